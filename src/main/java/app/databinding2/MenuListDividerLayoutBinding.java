/*
 * Forwards the component and root to BaseLayoutBinding; none of the divider layout's children get
 * a field.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for menu_list_divider_layout; only the root is bound.
 */
public class MenuListDividerLayoutBinding extends BaseLayoutBinding {
    public MenuListDividerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
