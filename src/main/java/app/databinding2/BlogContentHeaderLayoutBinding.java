/*
 * blog_content_header_layout gets no typed fields here. The constructor passes the component and
 * root straight to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for blog_content_header_layout; only the root is bound.
 */
public class BlogContentHeaderLayoutBinding extends BaseLayoutBinding {
    public BlogContentHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
