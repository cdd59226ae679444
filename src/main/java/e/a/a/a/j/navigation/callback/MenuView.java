package e.a.a.a.j.navigation.callback;

import app.viewmodel.MenuViewModel;

/**
 * isSession is passed with each result set in showResults.
 */
public interface MenuView extends BaseView {
    void showResults(final MenuViewModel result, final boolean isSession);
}
