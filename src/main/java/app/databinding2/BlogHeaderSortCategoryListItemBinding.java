/*
 * Keeps no child views of blog_header_sort_category_list_item. Construction passes the component
 * and root view on to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for blog_header_sort_category_list_item; only the root is bound.
 */
public class BlogHeaderSortCategoryListItemBinding extends BaseLayoutBinding {
    public BlogHeaderSortCategoryListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
