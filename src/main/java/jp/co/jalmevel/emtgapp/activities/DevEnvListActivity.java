package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.theoralcigarettes.R;

import app.ui.FinishOnClickListener;
import app.ui.SaveDomainClickListener;
import app.ui.TouchGuardActivity;

/**
 * Portal domain screen. The first field is fixed and disabled. The second can be edited and is
 * handed to SaveDomainClickListener. Cancel finishes.
 */
public class DevEnvListActivity extends TouchGuardActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dev_env);
        Button button = (Button) findViewById(R.id.btnCancel);
        button.setVisibility(0);
        Button button2 = (Button) findViewById(R.id.btnSave);
        button.setVisibility(0);
        TextView textView = (TextView) findViewById(R.id.npfDomain1);
        TextView textView2 = (TextView) findViewById(R.id.npfDomain2);
        getApplicationContext();
        textView.setText("https://portal.example");
        textView.setEnabled(false);
        textView2.setText("https://portal.example");
        button.setOnClickListener(new FinishOnClickListener(this));
        button2.setOnClickListener(new SaveDomainClickListener(this, textView2));
    }
}
