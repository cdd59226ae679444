/*
 * Binds the radio content layout by forwarding the component and root view to BaseLayoutBinding,
 * with no fields or logic of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for radio_content_layout; only the root is bound.
 */
public class RadioContentLayoutBinding extends BaseLayoutBinding {
    public RadioContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
