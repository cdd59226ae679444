/*
 * Closes the coach overlay on click. It detaches the click listeners from both coach views,
 * removes every view from the container and records the coach preference flag.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public class CoachDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View coachBaseLayout;
    public final View coachMenuIcon;
    public final ViewGroup container;

    public CoachDismissListener(MainActivity activity, View coachBaseLayout, View coachMenuIcon, ViewGroup container) {
        super();
        this.activity = activity;
        this.coachBaseLayout = coachBaseLayout;
        this.coachMenuIcon = coachMenuIcon;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        coachBaseLayout.setOnClickListener(null);
        coachMenuIcon.setOnClickListener(null);
        container.removeAllViews();

        SharedPreferences.Editor editor = MainActivity.getPreferenceHelper(activity).prefs.edit();
        editor.putBoolean("coach_view_shown", false);
        // commit writes synchronously on the calling thread, so the value is stored before onClick
        // returns.
        editor.commit();
    }
}
