/*
 * Click listener that closes the developer environment list activity it was created with by
 * calling finish on it.
 */
package app.ui;

import android.view.View;

import jp.co.jalmevel.emtgapp.activities.DevEnvListActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final DevEnvListActivity activity;

    public FinishOnClickListener(DevEnvListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
