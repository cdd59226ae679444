/*
 * Binds the vertical photo detail content layout by handing the component and root straight to
 * BaseLayoutBinding, adding no fields or behaviour of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for photo_detail_vertical_content_layout; only the root is bound.
 */
public class PhotoDetailVerticalContentLayoutBinding extends BaseLayoutBinding {
    public PhotoDetailVerticalContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
