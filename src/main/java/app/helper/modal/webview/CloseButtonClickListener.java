/*
 * Click listener that ends the modal web view screen by calling finish on the activity it was
 * given; it keeps no other state.
 */
package app.helper.modal.webview;

import android.view.View;

import jp.quatedor.emtghelperlib.modalWebVew.ModalWebViewActivity;

/**
 * Closes the modal web view.
 */
public class CloseButtonClickListener implements View.OnClickListener {

    public final ModalWebViewActivity activity;

    public CloseButtonClickListener(ModalWebViewActivity modalWebViewActivity) {
        activity = modalWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
