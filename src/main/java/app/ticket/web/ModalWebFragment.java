package app.ticket.web;

import androidx.fragment.app.Fragment;

import app.ui.helper.DialogManager;

public class ModalWebFragment extends WebPageFragment {

    public Fragment mParentFragment;

    @Override
    public void onPause() {
        // While a custom view is shown, the current dialog is dismissed when the fragment pauses.
        super.onPause();
        webView.onPause();
        if (isCustomViewShown()) {
            DialogManager.INSTANCE.dismissCurrentDialog();
        }
    }

    @Override
    public boolean isDismissed() {
        // With a custom view shown, dismissing finishes the whole activity.
        if (isCustomViewShown()) {
            getActivity().finish();
        }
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
