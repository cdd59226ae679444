/*
 * Binding for the web view screen: a NestedWebView and its toolbar, two FrameLayouts, a scrollable
 * empty view and an update button. All six exposed views are final and set once in the
 * constructor, and its static inflate builds the binding from the web view layout resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

import androidx.databinding.DataBindingUtil;

public abstract class WebViewBinding extends ViewDataBinding {
    public final NestedScrollView emptyView;
    public final FrameLayout movieFullscreenView;
    public final FrameLayout nowLoadingView;
    public final WebViewToolBar toolbar;
    public final CustomButton updateButton;
    public final NestedWebView webView;

    /**
     * Inflates with the default binding component. When attachToRoot is false, root only provides
     * layout parameters and is not given the view.
     */
    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Arguments are positional and two of them share a type (the FrameLayouts), so a swap compiles
     * but binds the wrong views; the order must match the layout's views.
     */
    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          NestedScrollView emptyView, FrameLayout movieFullscreenView,
                          FrameLayout nowLoadingView, LinearLayout rootView,
                          WebViewToolBar toolbar, CustomButton updateButton, NestedWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.movieFullscreenView = movieFullscreenView;
        this.nowLoadingView = nowLoadingView;
        this.toolbar = toolbar;
        this.updateButton = updateButton;
        this.webView = webView;
    }
}
