package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public class CoachDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View firstView;
    public final View secondView;
    public final ViewGroup container;

    public CoachDismissListener(MainActivity activity, View firstView, View secondView, ViewGroup container) {
        super();
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Listeners are detached before the views are removed, so a further tap cannot repeat the
        // dismissal.
        firstView.setOnClickListener(null);
        secondView.setOnClickListener(null);
        container.removeAllViews();

        SharedPreferences.Editor editor = MainActivity.getPreferenceHelper(activity).prefs.edit();
        editor.putBoolean("coach_view_shown", false);
        // commit() writes synchronously and blocks the calling thread until the preference is
        // stored.
        editor.commit();
    }
}
