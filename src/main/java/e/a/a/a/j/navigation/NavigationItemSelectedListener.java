/*
 * Turns bottom-navigation item clicks into tab changes on the CustomBottomNavigationViewBar given
 * at construction. Each recognised item calls the bar's static setTab and then selectTab, then
 * returns true, which makes the navigation view show the item as selected. Unrecognised ids return
 * false.
 */
package e.a.a.a.j.navigation;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public class NavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final CustomBottomNavigationViewBar bottomBar;

    public NavigationItemSelectedListener(final CustomBottomNavigationViewBar parentBottomBar) {
        bottomBar = parentBottomBar;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bottom_navigation_bar_item_ticket:
                CustomBottomNavigationViewBar.setTab(bottomBar, CustomBottomNavigationViewBar.Tab.TICKET);
                CustomBottomNavigationViewBar.selectTab(bottomBar, CustomBottomNavigationViewBar.Tab.TICKET, false);
                return true;
            case R.id.bottom_navigation_bar_item_my_page:
                CustomBottomNavigationViewBar.setTab(bottomBar, CustomBottomNavigationViewBar.Tab.MY_PAGE);
                CustomBottomNavigationViewBar.selectTab(bottomBar, CustomBottomNavigationViewBar.Tab.MY_PAGE, false);
                return true;
            case R.id.bottom_navigation_bar_item_menu:
                // The menu item depends on bar.menuOpen. When it is true, setTab gets MENU and
                // selectTab gets HOME. Otherwise setTab gets CLOSE and selectTab gets MENU. In
                // both branches the two tabs differ, unlike the ticket and my-page cases.
                CustomBottomNavigationViewBar.Tab backTab, selectedTab;
                if (bottomBar.menuOpen) {
                    backTab = CustomBottomNavigationViewBar.Tab.HOME;
                    selectedTab = CustomBottomNavigationViewBar.Tab.MENU;
                } else {
                    backTab = CustomBottomNavigationViewBar.Tab.MENU;
                    selectedTab = CustomBottomNavigationViewBar.Tab.CLOSE;
                }
                CustomBottomNavigationViewBar.setTab(bottomBar, selectedTab);
                CustomBottomNavigationViewBar.selectTab(bottomBar, backTab, false);
                return true;
            default:
                return false;
        }
    }
}
