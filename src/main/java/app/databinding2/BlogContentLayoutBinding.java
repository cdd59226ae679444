/*
 * Declares no fields for blog_content_layout. Its constructor forwards the component and root to
 * BaseLayoutBinding unchanged.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for blog_content_layout; only the root is bound.
 */
public class BlogContentLayoutBinding extends BaseLayoutBinding {
    public BlogContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
