/*
 * Forwards the component and root to BaseLayoutBinding; no views below the root are mapped or
 * cached here.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_vertical_content_layout; only the root is bound.
 */
public class HomeVerticalContentLayoutBinding extends BaseLayoutBinding {
    public HomeVerticalContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
