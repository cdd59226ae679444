/*
 * Dismisses the coach overlay on click and then opens the menu. It detaches both coach listeners,
 * clears the container and saves coach_view_shown as false, then switches the main activity to the
 * menu tab.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public class CoachDismissToMenuListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View coachBaseLayout;
    public final View coachMenuIcon;
    public final ViewGroup container;

    public CoachDismissToMenuListener(MainActivity activity, View coachBaseLayout, View coachMenuIcon, ViewGroup container) {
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
        editor.commit();

        // The tab switch happens after the preference is committed, so the stored flag is already
        // written when the menu tab is shown.
        activity.selectTab(CustomBottomNavigationViewBar.Tab.MENU);
    }
}
