/*
 * Base for screens that open links. openUrl first lets BaseWebFragment.shouldLaunchBrowser take
 * the URL, checked against the configured whitelist. It then routes the URL by
 * ActivityLauncher.getUrlType to a ticket screen, an in-app WebPageFragment or an error log. The
 * class implements ContextInitializer so ContainerFragment can create it, and Refreshable so
 * containers can refresh it.
 */
package app.calendar.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import e.a.a.a.j.navigation.callback.ContextInitializer;
import e.a.a.a.j.navigation.callback.Refreshable;
import app.ticket.web.BaseWebFragment;
import app.ticket.web.WebPageFragment;
import app.ui.helper.ActivityLauncher;
import app.ui.helper.AppConfig;
import g.logging.LogRegistry;

import java.util.List;

public abstract class UrlFragment extends SchemeFragment implements ContextInitializer, Refreshable {

    public void openUrl(String url) {
        openUrl(url, null);
    }

    public void openUrl(String url, String title) {

        // Empty, null and placeholder "#" links do nothing.
        if (TextUtils.isEmpty(url) || url.equals("#")) {
            return;
        }

        Uri uri = Uri.parse(url);

        List<String> externalUrlList = AppConfig.INSTANCE.getWhiteList();

        if (BaseWebFragment.shouldLaunchBrowser(getActivity(), externalUrlList, uri, null)) {
            return;
        }

        int type = ActivityLauncher.getUrlType(url);

        if (0 == type) {
            ActivityLauncher.openTicket(getContext(), url);
        } else if (1 == type) {
            // Strips the webview scheme prefix so the page receives the embedded URL text.
            showFragment(WebPageFragment.newInstance(url.replace("com.theoralcigarettes:///webview/?url=", ""), null, true, null, null), TransitionType.SLIDE_BOTTOM, false);
        } else if (3 == type) {
            showFragment(WebPageFragment.newInstance(url, null, true, null, title), TransitionType.SLIDE_BOTTOM, true);
        } else {
            LogRegistry.forest.logError("Url scheme only. result url:" + url, new Object[0]);
        }
    }

    @Override
    public void initialize(Context context) {
        // Provides a non-null, empty arguments Bundle; a hosting ContainerFragment later replaces
        // it with its own.
        setArguments(new Bundle());
    }

    /**
     * No-op unless a subclass overrides it.
     */
    public void refresh() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
