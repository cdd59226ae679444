/*
 * Passes the component and root to BaseLayoutBinding and adds no fields, id map or binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_sample_content_layout; only the root is bound.
 */
public class HomeSampleContentLayoutBinding extends BaseLayoutBinding {
    public HomeSampleContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
