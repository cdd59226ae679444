/*
 * Binding for the redirect web view screen. It exposes a LinearLayout container and a
 * WebViewToolBar, both final and set by the constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

import androidx.databinding.DataBindingUtil;

public abstract class RedirectWebViewBinding extends ViewDataBinding {
    public final LinearLayout webViewContainer;
    public final WebViewToolBar toolbar;

    /**
     * Inflates the redirect layout with the default binding component. Through attachToRoot, the
     * caller decides whether the inflated view is added to root or only takes its layout
     * parameters.
     */
    public static RedirectWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RedirectWebViewBinding>inflateInternal(inflater, R.layout.fragment_redirect_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public RedirectWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout webViewContainer, WebViewToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webViewContainer = webViewContainer;
        this.toolbar = toolbar;
    }
}
