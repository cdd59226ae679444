/*
 * Wraps the blog_header_layout root. Both constructor arguments go directly to BaseLayoutBinding,
 * and nothing else is kept.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for blog_header_layout; only the root is bound.
 */
public class BlogHeaderLayoutBinding extends BaseLayoutBinding {
    public BlogHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
