/*
 * Binds the shows content layout by forwarding the component and root view to BaseLayoutBinding,
 * with no fields or logic of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for shows_content_layout; only the root is bound.
 */
public class ShowsContentLayoutBinding extends BaseLayoutBinding {
    public ShowsContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
