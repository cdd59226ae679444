/*
 * Moves a page's fullscreen custom view, such as video, into the fragment's web container and back
 * again. onShowCustomView hides the web view and bottom bar, lets orientation follow the sensor,
 * and stores the view in fragment.customView. onHideCustomView reverses each step and locks the
 * screen to portrait.
 */
package app.ticket.web;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class FullscreenChromeClient extends WebChromeClient {

    public final BaseWebFragment fragment;
    public final WebView webView;

    public FullscreenChromeClient(BaseWebFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (fragment.getBottomBar() != null) {
            fragment.getBottomBar().setVisibility(View.VISIBLE);
        }
        fragment.getWebContainer().removeView(fragment.customView);
        // Clearing the field lets the next onShowCustomView pass its guard.
        fragment.customView = null;

        webView.setVisibility(View.VISIBLE);
        try {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A request that arrives while a custom view is still stored is refused at once by
        // reporting it hidden, so the showing view is not replaced.
        if (fragment.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // A failed orientation change is ignored, so the custom view is still shown.
        try {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } catch (IllegalStateException ignored) {
        }

        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fragment.customView = view;
        fragment.getWebContainer().bringToFront();
        webView.setVisibility(View.GONE);
        fragment.getWebContainer().setVisibility(View.VISIBLE);

        if (fragment.getBottomBar() != null) {
            fragment.getBottomBar().setVisibility(View.GONE);
        }
        fragment.getWebContainer().addView(view);
        fragment.setCustomViewCallback(callback);
    }
}
