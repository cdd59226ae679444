/*
 * Passes the component and root up to BaseLayoutBinding and maps no child views of the right link
 * item.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for menu_list_link_item_right_layout; only the root is bound.
 */
public class MenuListLinkItemRightLayoutBinding extends BaseLayoutBinding {
    public MenuListLinkItemRightLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
