/*
 * When clicked, switches the bottom navigation to the HOME tab at its TOP sub-tab. The cast
 * requires the fragment to be attached to a MainActivity, since getActivity() returns null once
 * the fragment is detached.
 */
package app.media.home;

import android.view.View;

import app.calendar.ui.HomeTabsFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public class HomeTabClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public HomeTabClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        ((MainActivity) fragment.getActivity()).selectTabItem(CustomBottomNavigationViewBar.Tab.HOME, HomeTabsFragment.HomeTab.TOP.index);
    }
}
