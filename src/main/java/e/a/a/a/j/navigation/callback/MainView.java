/*
 * Contract between the main screen and its presenter: show or hide fragments with a chosen
 * transition, check URIs, and display add-point results. NavigationTab pairs each tab id with a
 * bottom-bar tab, and TransitionType lists the transitions a screen change can ask for.
 */
package e.a.a.a.j.navigation.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.viewmodel.AddPointViewModel;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * Screen contract. showScreen and hideScreen take the fragment and a TransitionType.
 */
public interface MainView extends Presentable {
    void showScreen(final Fragment fragment, final TransitionType transitionType);

    void hideScreen(final Fragment fragment, final TransitionType transitionType);

    boolean canHandleUri(final Uri uri);

    void showAddPointResult(final AddPointViewModel addPointViewModel);

    /**
     * Ids run from 1 to 4 for real tabs. INVALID has id -1 but maps to the HOME bar tab, so getTab
     * is never null for any constant.
     */
    enum NavigationTab {
        HOME(1, CustomBottomNavigationViewBar.Tab.HOME),
        TICKET(2, CustomBottomNavigationViewBar.Tab.TICKET),
        MY_PAGE(3, CustomBottomNavigationViewBar.Tab.MY_PAGE),
        MENU(4, CustomBottomNavigationViewBar.Tab.MENU),
        /**
         * Use INVALID for an id that matches no tab; it still resolves to the home bar tab.
         */
        INVALID(-1, CustomBottomNavigationViewBar.Tab.HOME);

        /**
         * Set once by the constructor. getTab reads tab, while id is read directly.
         */
        public int id;
        public CustomBottomNavigationViewBar.Tab tab;

        private NavigationTab(final int id, final CustomBottomNavigationViewBar.Tab tab) {
            this.id = id;
            this.tab = tab;
        }

        /**
         * Returns the bar tab fixed at construction. INVALID yields HOME.
         */
        public CustomBottomNavigationViewBar.Tab getTab() {
            return tab;
        }
    }

    /**
     * NONE is the only constant that names no slide or fade.
     */
    enum TransitionType {
        NONE,
        SLIDE_RIGHT,
        SLIDE_BOTTOM,
        SLIDE_RIGHT_LEFT,
        FADE_IN_OUT
    }
}
