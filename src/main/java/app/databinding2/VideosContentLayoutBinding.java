/*
 * Wraps an inflated root view in a binding by passing the component and root straight to
 * BaseLayoutBinding; no child views are looked up.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for videos_content_layout; only the root is bound.
 */
public class VideosContentLayoutBinding extends BaseLayoutBinding {
    public VideosContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
