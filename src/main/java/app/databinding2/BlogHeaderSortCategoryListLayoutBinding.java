/*
 * Exposes no typed children of blog_header_sort_category_list_layout. The constructor hands the
 * component and root view to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for blog_header_sort_category_list_layout; only the root is bound.
 */
public class BlogHeaderSortCategoryListLayoutBinding extends BaseLayoutBinding {
    public BlogHeaderSortCategoryListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
