/*
 * Hosts a web view driven by an EmtgHelper inside a fragment, and tracks whether a login finished.
 * When the view is created, the helper is built once, wired to PageLoadedCallback and
 * PluginResultHandler, and opened with the load_url argument. The toolbar then shows either a
 * close button or a header, depending on is_modal. PluginResultHandler reaches back through the
 * static accessors to read the owner in mParentFragment and to set loginFinished, so those two
 * fields are the state the classes share.
 */
package app.ticket.web;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.databinding2.RedirectWebViewBinding;
import app.databinding2.ViewWebFragmentToolBarBinding;
import app.ui.helper.AppConfig;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import app.calendar.ui.BaseFragment;

import g.logging.LogRegistry;

import jp.quatedor.emtghelperlib.EmtgHelper;

public class EmtgWebFragment extends BaseFragment implements BackPressHandler {

    /**
     * Starts false and only becomes true through setLoginFinished; nothing in this class resets
     * it.
     */
    public boolean loginFinished = false;

    public EmtgHelper webHelper;
    public RedirectWebViewBinding binding;

    public Uri loadUri;

    /**
     * PluginResultHandler checks this owner for LoadingIndicator and ClickListener. It stays null
     * unless assigned from outside, and while null a login result changes nothing.
     */
    public Fragment mParentFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RedirectWebViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean isModal = false;
        // loadUri is read from the arguments only on a fresh creation; after a restore it keeps
        // its current value. isModal is read from them every time.
        if (savedInstanceState == null && getArguments() != null) {
            if (loadUri == null) {
                final String url = getArguments().getString("load_url");
                if (!TextUtils.isEmpty(url)) {
                    LogRegistry.forest.logDebug("url = " + url, new Object[0]);
                    loadUri = Uri.parse(url);
                }
            }
        }
        if (getArguments() != null) {
            isModal = getArguments().getBoolean("is_modal", false);
        }
        // The field outlives view recreation, so the helper and its load callback are created only
        // for the first view this instance builds.
        if (webHelper == null) {
            webHelper = new EmtgHelper(getFragmentManager(), this.getContext());
            webHelper.setOnLoadInterface(new PageLoadedCallback(this));
            webHelper.setPluginInterface(new PluginResultHandler(this));
        }
        // ビューを開く
        String version = AppConfig.getVersionName();
        getActivity().getApplicationContext();
        // The URL comes from the arguments through getUrlArg, which falls back to an empty string
        // when load_url is absent.
        webHelper.openWebView(binding.webViewContainer, null
                , Uri.parse(getUrlArg()).toString()
                , 1.0f, new Point(0, 0), "https://ticket-api.example", "ja", version, "sampleartist");


        final ViewWebFragmentToolBarBinding bindingTBar = binding.toolbar.getViewWebFragmentToolBar();
        // In modal mode both close controls go through the activity's back handling and the header
        // is hidden; otherwise the whole close area is hidden.
        if (isModal) {
            bindingTBar.closeText.setVisibility(View.VISIBLE);
            bindingTBar.closeIcon.setVisibility(View.VISIBLE);
            bindingTBar.headerView.setVisibility(View.GONE);
            bindingTBar.closeIcon.setOnClickListener((view1) -> {
                getActivity().onBackPressed();
            });
            bindingTBar.closeText.setOnClickListener((view1) -> {
                getActivity().onBackPressed();
            });
        } else {
            bindingTBar.closeArea.setVisibility(View.GONE);
        }
        webHelper.setPluginInterface(new PluginResultHandler(this));
    }

    private String getUrlArg() {
        return getArguments() != null && getArguments().containsKey("load_url") ? getArguments().getString("load_url") : "";
    }

    public static boolean isLoginFinished(EmtgWebFragment fragment) {
        return fragment.loginFinished;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static boolean setLoginFinished(EmtgWebFragment fragment, boolean loginFinished) {
        fragment.loginFinished = loginFinished;
        return loginFinished;
    }

    public static Fragment getOwnerFragment(EmtgWebFragment fragment) {
        return fragment.mParentFragment;
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }
}
