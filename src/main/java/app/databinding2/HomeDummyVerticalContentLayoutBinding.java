/*
 * Hands the component and root view to BaseLayoutBinding and looks up no child views, so the
 * layout is reached only through its root.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_dummy_vertical_content_layout; only the root is bound.
 */
public class HomeDummyVerticalContentLayoutBinding extends BaseLayoutBinding {
    public HomeDummyVerticalContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
