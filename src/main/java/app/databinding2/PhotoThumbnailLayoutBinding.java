/*
 * Binding used for each thumbnail include in the photo content layouts; it passes component and
 * root to BaseLayoutBinding and adds nothing.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for photo_thumbnail_layout; only the root is bound.
 */
public class PhotoThumbnailLayoutBinding extends BaseLayoutBinding {
    public PhotoThumbnailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
