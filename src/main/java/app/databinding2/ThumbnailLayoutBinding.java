/*
 * Binds thumbnail_layout by forwarding the component and root view to BaseLayoutBinding, with no
 * fields or logic of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for thumbnail_layout; only the root is bound.
 */
public class ThumbnailLayoutBinding extends BaseLayoutBinding {
    public ThumbnailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
