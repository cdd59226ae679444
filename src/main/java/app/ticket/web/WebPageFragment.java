/*
 * Plain web page fragment that inflates its own layout and hands the loading, fullscreen, web,
 * empty and toolbar views to BaseWebFragment. Instances are built through newInstance, which
 * stores their settings as arguments.
 */
package app.ticket.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.WebViewBinding;

import java.util.ArrayList;

public class WebPageFragment extends BaseWebFragment {

    private static final String TAG = WebPageFragment.class.getSimpleName();

    public WebViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewBinding.inflate(inflater, container, false);
        setCloseKnob(binding.nowLoadingView);
        bindToolbar(savedInstanceState, binding.movieFullscreenView, binding.webView, binding.emptyView, binding.toolbar);
        // The update button reloads the current page.
        binding.updateButton.setOnClickListener(view -> reloadPage());
        return binding.getRoot();
    }

    @Override
    public boolean isPageFinished() {
        // Never reported as finished, so closing always hides the page first.
        return false;
    }

    public static WebPageFragment newInstance(String loadUrl, ArrayList<String> whiteList, boolean noCookie, LinkTransitionMode linkTransitionMode, String fragmentTag) {

        // A null linkTransitionMode becomes NONE, and the fourth flag is always false here. For
        // example, newInstance(url, list, true, null, tag) stores noCookie true with mode NONE.
        Bundle arguments = BaseWebFragment.createArguments(loadUrl, whiteList, noCookie, false, linkTransitionMode == null ? LinkTransitionMode.NONE : linkTransitionMode, fragmentTag);

        final WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
