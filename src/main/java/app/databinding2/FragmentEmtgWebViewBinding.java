/*
 * Abstract binding that holds the web view container and the tool bar as typed fields, set once by
 * the constructor. A subclass supplies those views, and the static inflate builds one from
 * fragment_emtg_web_view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding for fragment_emtg_web_view: the Cordova web view container and the web tool bar.
 */
public abstract class FragmentEmtgWebViewBinding extends ViewDataBinding {
    public final LinearLayout webViewLayout;
    public final WebViewToolBar toolbar;

    /**
     * _localFieldCount is the count of observed fields handed to the library; the Impl subclass
     * passes 0.
     */
    public FragmentEmtgWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout webViewLayout, WebViewToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webViewLayout = webViewLayout;
        this.toolbar = toolbar;
    }

    /**
     * With attachToRoot true the inflated views are added to root. The binding uses the default
     * component from DataBindingUtil.
     */
    public static FragmentEmtgWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentEmtgWebViewBinding>inflateInternal(inflater, R.layout.fragment_emtg_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
