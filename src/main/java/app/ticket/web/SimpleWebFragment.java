/*
 * Shows a helper-driven web page with its own toolbar. onViewCreated takes the start URL from the
 * "initial_url_string" argument on first creation and wires close and refresh, then openWebPage
 * hands the URL to a lazily created EmtgHelper. Both close controls finish the whole activity, and
 * refresh reopens the page through the same helper.
 */
package app.ticket.web;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding2.FragmentModalTicketWebViewBinding;
import app.databinding2.ViewWebFragmentToolBarBinding;
import app.calendar.ui.BaseFragment;
import app.ui.helper.AppConfig;
import g.logging.LogRegistry;

import jp.quatedor.emtghelperlib.EmtgHelper;

/**
 * チケット発券用WebViewのフラグメント。
 */
public class SimpleWebFragment extends BaseFragment {

    static {
        SimpleWebFragment.class.getSimpleName();
    }

    public FragmentModalTicketWebViewBinding binding;

    public EmtgHelper helper;
    public Uri uri;

    public final void openWebPage() {
        // チケット発券サイトに遷移する
        if (helper == null) {
            // Created once and kept, so refresh and refreshPage reuse the same helper and its
            // listeners.
            helper = new EmtgHelper(getFragmentManager(), getContext());
            helper.setOnLoadInterface(() -> {
                // ここはコールバック来ても何もしない
            });
            helper.setPluginInterface(new SimpleWebSmsFinishListener(this));
        }

        String versionName = AppConfig.getVersionName();
        getActivity().getApplicationContext();
        // A missing uri opens the empty string as its URL.
        helper.openWebView(binding.webViewLayout,
                           null,
                           (uri == null ? Uri.parse("") : uri).toString(), // URL
                           1,
                           new Point(0, 0),
                           "https://helper.ticket-site.example",
                           "ja", // lang
                           versionName,
                           "sampleartist");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = FragmentModalTicketWebViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        // The argument is read only on first creation while uri is unset, so an existing uri is
        // not replaced.
        if (savedInstanceState == null && uri == null) {
            Bundle args = getArguments();
            if (args != null) {
                String url = args.getString("initial_url_string");
                if (! TextUtils.isEmpty(url)) {
                    LogRegistry.d("url = " + url);
                    uri = Uri.parse(url);
                }
            }
        }

        ViewWebFragmentToolBarBinding b = binding.toolBar.getViewWebFragmentToolBar();
        b.closeButton.setVisibility(View.VISIBLE);
        // The button and the knob both finish the whole activity, not just this fragment.
        b.closeButton.setOnClickListener(v -> {
            LogRegistry.d("closeButton click!");
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        b.closeKnob.setOnClickListener(v -> {
            LogRegistry.d("closeKnob click!");
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        b.menuArea.setVisibility(View.GONE);
        // Refresh calls openWebPage again instead of reloading a WebView.
        b.btnUpdate.setOnClickListener(view1 -> openWebPage());

        openWebPage();
    }

    public static void refreshPage(SimpleWebFragment f) {
        f.openWebPage();
    }
}
