/*
 * Opens a ticket page through EmtgHelper inside one of two layered layouts. onViewCreated takes
 * the start URL from the "initial_url_string" argument, hides the toolbar and calls openPage.
 * openPage creates the helper once, shares it with MainActivity and picks the container from the
 * URI. getUri prefers an "mUri" argument over the parsed field.
 */
package app.ticket.web;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.databinding2.FragmentEmtgWebViewBinding;
import app.databinding2.MyPageBinding;
import app.calendar.ui.SchemeFragment;
import app.calendar.ui.UrlFragment;
import app.ui.helper.AppConfig;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import g.logging.LogRegistry;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.quatedor.emtghelperlib.EmtgHelper;

public class TicketWebFragment extends UrlFragment implements BackPressHandler {

    static {
        TicketWebFragment.class.getSimpleName();
    }

    public FragmentEmtgWebViewBinding toolbarBinding;
    public MyPageBinding ticketBinding;

    public LinearLayout container;

    /**
     * Set only when the helper is first created; it needs the host to be MainActivity.
     */
    public MainActivity activity;

    public EmtgHelper helper;

    public Uri uri;

    /**
     * Hides the toolbar root while its webViewLayout stays in use as a container.
     */
    public void hideToolbarPart(FragmentEmtgWebViewBinding toolbarBinding) {
        toolbarBinding.toolbar.getViewWebFragmentToolBar().getRoot().setVisibility(View.GONE);
    }

    public void openPage() {
        // チケット発券サイトに遷移する
        if (helper == null) {
            // Created once and also stored on MainActivity. Later calls from the SMS plugin
            // listener reuse this helper.
            helper = new EmtgHelper(getFragmentManager(), getContext());
            helper.setOnLoadInterface(new PageLoadedListener(this));
            helper.setPluginInterface(new SmsFinishPluginListener(this));
            activity = (MainActivity) getActivity();
            activity.emtgHelper = helper;
        }

        String versionName = AppConfig.getVersionName();
        // A URI containing "myticket" loads into the toolbar binding's webViewLayout; any other
        // loads into the overlaid rootLayout.
        if (getUri().toString().contains("myticket")) {
            // マイチケットの場合
            container = toolbarBinding.webViewLayout;
        } else {
            // トップ画面の場合
            container = ticketBinding.rootLayout;
        }

        // The container was chosen above, so each call can load into a different layout.
        helper.openWebView(container,
                null,
                getUri().toString(),
                1,
                new Point(0, 0),
                getExtraParam(),
                "ja",
                versionName,
                "sampleartist");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle bundle) {
        toolbarBinding = FragmentEmtgWebViewBinding.inflate(inflater, container, false);
        // Laid over the toolbar layout, so a page without "myticket" shows in its rootLayout.
        ticketBinding = MyPageBinding.inflate(inflater, (ViewGroup) toolbarBinding.getRoot(), true);
        return toolbarBinding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedState) {
        // The argument is read only on first creation while uri is unset.
        if (savedState == null && uri == null) {
            Bundle args = getArguments();
            if (args != null) {
                final String url = args.getString("initial_url_string");
                if (! TextUtils.isEmpty(url)) {
                    LogRegistry.d("url = " + url);
                    uri = Uri.parse(url);
                }
            }
        }

        hideToolbarPart(toolbarBinding);
        openPage();
    }

    /**
     * Returns "" here and is passed to openWebView in the slot where SimpleWebFragment passes a
     * fixed address.
     */
    public String getExtraParam() {
        return "";
    }

    @Override
    public void initialize(Context context) {
        Bundle args = new Bundle();
        args.putString("initial_url_string", "myapp://ticketsdk/cordova_js_android?oem=aaaaa&session_id=abc1243");

        // This replaces the whole Bundle, so any "mUri" set earlier is gone and getUri falls back
        // to the parsed initial URL.
        setArguments(args);
    }

    @Override
    public void handleScheme(final SchemeFragment.SchemeType type, final String pk, final String day) {

    }

    @Override
    public boolean handleBackPress() {
        // Always returns false, so the host handles every back press.
        return false;
    }

    @NonNull
    public Uri getUri() {
        final String uri;
        // Without an "mUri" argument, an unset uri yields an empty Uri.
        if (getArguments() == null || ! getArguments().containsKey("mUri")) {
            // initialize's own page: onViewCreated parsed it from "initial_url_string".
            uri = this.uri == null ? "" : this.uri.toString();
        } else {
            uri = getArguments().getString("mUri");
        }

        return Uri.parse(uri);
    }
}
