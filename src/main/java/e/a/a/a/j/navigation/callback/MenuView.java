/*
 * View contract that receives the loaded menu model along with a flag saying where it came from.
 */
package e.a.a.a.j.navigation.callback;

import app.viewmodel.MenuViewModel;

/**
 * fallback is true when the menu is the built-in list used after a failed request.
 */
public interface MenuView extends BaseView {
    void showResults(final MenuViewModel result, final boolean fallback);
}
