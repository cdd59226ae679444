/*
 * Holds no child views of activity_photo_detail_fullscreen. Its constructor forwards the component
 * and root view to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_photo_detail_fullscreen; only the root is bound.
 */
public class ActivityPhotoDetailFullscreenBinding extends BaseLayoutBinding {
    public ActivityPhotoDetailFullscreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
