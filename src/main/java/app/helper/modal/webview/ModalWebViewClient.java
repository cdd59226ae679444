/*
 * Web view client that copies the web view's title into the activity's mTitle label once a page
 * finishes loading. The base handler runs first, then the label is set.
 */
package app.helper.modal.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.quatedor.emtghelperlib.modalWebVew.ModalWebViewActivity;

/**
 * Shows the title of each loaded page in the modal's title label.
 */
public class ModalWebViewClient extends WebViewClient {

    public final ModalWebViewActivity activity;

    public ModalWebViewClient(ModalWebViewActivity modalWebViewActivity) {
        activity = modalWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mTitle.setText(view.getTitle());
    }
}
