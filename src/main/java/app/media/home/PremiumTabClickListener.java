/*
 * When clicked, switches the bottom navigation to the HOME tab at the BKW_Premium_Members_TOP
 * sub-tab. Like HomeTabClickListener, it needs the fragment to be attached to a MainActivity.
 */
package app.media.home;

import android.view.View;

import app.calendar.ui.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public class PremiumTabClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public PremiumTabClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        ((MainActivity) fragment.getActivity()).selectTabItem(CustomBottomNavigationViewBar.Tab.HOME, HomeTabsFragment.HomeTab.BKW_Premium_Members_TOP.index);
    }
}
