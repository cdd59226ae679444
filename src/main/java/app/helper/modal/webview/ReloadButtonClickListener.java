/*
 * Click listener that asks the activity's mWebView to reload its current page; it holds nothing
 * but the activity reference.
 */
package app.helper.modal.webview;

import android.view.View;

import jp.quatedor.emtghelperlib.modalWebVew.ModalWebViewActivity;

/**
 * Reloads the page of the modal web view.
 */
public class ReloadButtonClickListener implements View.OnClickListener {

    public final ModalWebViewActivity activity;

    public ReloadButtonClickListener(ModalWebViewActivity modalWebViewActivity) {
        activity = modalWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.mWebView.reload();
    }
}
