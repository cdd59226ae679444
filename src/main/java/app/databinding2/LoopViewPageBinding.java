/*
 * Data-binding base for the fragment_loop_view_page layout, exposing the included home header
 * binding and the LoopViewPager that the subclass passes in.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.LoopViewPager;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public abstract class LoopViewPageBinding extends ViewDataBinding {
    public final HomeHeaderLayoutBinding headerBinding;
    /**
     * Same object as headerBinding, reachable under a second name.
     */
    public final HomeHeaderLayoutBinding header;
    public final LoopViewPager pager;

    public LoopViewPageBinding(Object _bindingComponent, View _root, int _localFieldCount, HomeHeaderLayoutBinding headerBinding, LoopViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        // Registers the header as a contained binding so that it is tied to this binding as its
        // parent.
        setContainedBinding(this.headerBinding);
        this.header = headerBinding;
        this.pager = pager;
    }

    /**
     * Inflates fragment_loop_view_page through the data-binding library with the default
     * component, attaching it to root only when attachToRoot is true.
     */
    public static LoopViewPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_loop_view_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
