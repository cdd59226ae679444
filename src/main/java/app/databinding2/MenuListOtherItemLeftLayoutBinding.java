/*
 * Declares no fields or methods, so all state and binding logic for the left menu row live in
 * MenuListOtherItemLeftLayoutBindingImpl; its constructor is shaped to fit that subclass's super
 * call.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class MenuListOtherItemLeftLayoutBinding extends ViewDataBinding {
    /**
     * Receives the root FrameLayout and message view, but passes only the binding component, root
     * and field count to ViewDataBinding.
     */
    public MenuListOtherItemLeftLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout, CustomTextView messageTextView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
