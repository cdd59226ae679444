/*
 * Runs after a helper-driven page load: if EmtgWebFragment reports a finished login for the page,
 * it fires the owner fragment's onClick, then always clears the flag.
 */
package app.ticket.web;

import e.a.a.a.j.navigation.callback.ClickListener;

import jp.quatedor.emtghelperlib.EmtgHelperInterface;

public class PageLoadedCallback implements EmtgHelperInterface.OnLoadInterface {

    public final EmtgWebFragment page;

    public PageLoadedCallback(EmtgWebFragment page) {
        this.page = page;
    }

    @Override
    public void pageLoaded() {
        if (EmtgWebFragment.isLoginFinished(page)) {
            ((ClickListener) EmtgWebFragment.getOwnerFragment(page)).onClick();
        }
        // Cleared on every load, so a single finished login triggers onClick at most once.
        EmtgWebFragment.setLoginFinished(page, false);
    }
}
