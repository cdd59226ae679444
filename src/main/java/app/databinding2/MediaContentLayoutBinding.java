/*
 * Hands the component and root to BaseLayoutBinding and caches none of the layout's child views.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for media_content_layout; only the root is bound.
 */
public class MediaContentLayoutBinding extends BaseLayoutBinding {
    public MediaContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
