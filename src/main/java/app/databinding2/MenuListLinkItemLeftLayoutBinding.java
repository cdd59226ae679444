/*
 * Passes the component and root up to BaseLayoutBinding and maps no child views of the left link
 * item.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for menu_list_link_item_left_layout; only the root is bound.
 */
public class MenuListLinkItemLeftLayoutBinding extends BaseLayoutBinding {
    public MenuListLinkItemLeftLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
