/*
 * Data-binding base for the menu list fragment screen. Its constructor takes the error view,
 * loading overlay, menu list and update button that the subclass maps from the layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;

public abstract class MenuListFragmentBinding extends ViewDataBinding {
    public MenuListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView errorView, FrameLayout nowLoading, RecyclerView recyclerViewMenu, CustomButton updateBtn) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
