/*
 * Saves the text typed into the view under NPF_DOMAIN in the private EmtgPreferences file, then
 * closes the developer environment list activity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import jp.co.jalmevel.emtgapp.activities.DevEnvListActivity;

public class SaveDomainClickListener implements View.OnClickListener {
    public final DevEnvListActivity activity;
    public final TextView textView;

    public SaveDomainClickListener(DevEnvListActivity activity, TextView textView) {
        super();
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        final String domain = textView.getText().toString();
        final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);

        // apply writes to disk in the background, so finish does not wait for the disk write,
        // while the in-memory preferences already hold the value.
        prefs.edit().putString("NPF_DOMAIN", domain).apply();
        activity.finish();
    }
}
