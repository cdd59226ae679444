/*
 * Intercepts navigation in ListFragment's WebView. One URL prefix becomes a call to the fragment's
 * onUrlChanged, and every other URL is left to the view.
 */
package app.calendar.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of ListFragment's hidden WebView. Pages load inside the view; the close URL hands its
 * sns_uid to the list, as MainActivity.navigateToTag does for the in-app browser.
 */
public class PageWebViewClient extends WebViewClient {
    public final ListFragment fragment;

    public PageWebViewClient(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix match is exact and case-sensitive. Returning true stops the WebView from
        // loading the close URL.
        if (url.startsWith("http://artistappwebviewclose/")) {
            int index = url.lastIndexOf("sns_uid=");
            // Takes everything after the last sns_uid=, so a URL ending in sns_uid=42&x=1 passes
            // 42&x=1. Without the marker, an empty string is passed.
            fragment.onUrlChanged(index >= 0 ? url.substring(index + "sns_uid=".length()) : "");
            return true;
        }
        // False lets the WebView load the URL itself.
        return false;
    }
}
