/*
 * Shows a screen with two domain fields, both filled with the same URL. The first is disabled and
 * serves only as a display, while the second stays editable. Cancel gets a FinishOnClickListener
 * bound to this activity, and Save gets a SaveDomainClickListener that is given only the editable
 * field.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.theoralcigarettes.R;

import app.ui.FinishOnClickListener;
import app.ui.SaveDomainClickListener;
import app.ui.TouchGuardActivity;

public class DevEnvListActivity extends TouchGuardActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dev_env);
        Button cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setVisibility(View.VISIBLE);
        Button saveButton = findViewById(R.id.btnSave);
        cancelButton.setVisibility(View.VISIBLE);
        TextView fixedDomainView = findViewById(R.id.npfDomain1);
        TextView editableDomainView = findViewById(R.id.npfDomain2);
        fixedDomainView.setText("https://portal.example");
        fixedDomainView.setEnabled(false);
        editableDomainView.setText("https://portal.example");
        cancelButton.setOnClickListener(new FinishOnClickListener(this));
        // Only the editable field is handed to the save listener; the disabled one is never passed
        // anywhere.
        saveButton.setOnClickListener(new SaveDomainClickListener(this, editableDomainView));
    }
}
