/*
 * Wraps the root view through BaseLayoutBinding only; no child of the icon layout gets a field, so
 * views inside it are found from the root.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_show_icon_content_layout; only the root is bound.
 */
public class HomeShowIconContentLayoutBinding extends BaseLayoutBinding {
    public HomeShowIconContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
