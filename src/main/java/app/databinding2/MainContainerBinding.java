/*
 * Data-binding base for the fragment_main_container layout, with a static inflate entry point. The
 * subclass maps the root frame and the sub_contents frame and passes the sub_contents frame in.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public abstract class MainContainerBinding extends ViewDataBinding {
    /**
     * Uses the library's default binding component.
     */
    public static MainContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public MainContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout subContentsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
