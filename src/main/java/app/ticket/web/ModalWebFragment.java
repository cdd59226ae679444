/*
 * Adds pause, resume and back behavior that depends on whether a custom view is showing: a dialog
 * is dismissed on pause and the page is reloaded on resume.
 */
package app.ticket.web;

import app.ui.helper.DialogManager;

public class ModalWebFragment extends WebPageFragment {

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        if (isCustomViewShown()) {
            DialogManager.INSTANCE.dismissCurrentDialog();
        }
    }

    @Override
    public boolean handleBackPress() {
        if (isCustomViewShown()) {
            getActivity().finish();
        }
        // Back is always reported as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCustomViewShown()) {
            reloadPage();
        }
    }
}
