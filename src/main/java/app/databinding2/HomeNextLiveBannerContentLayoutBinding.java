/*
 * Keeps nothing but what BaseLayoutBinding takes, the component and root; no children are mapped,
 * so any lookup inside the layout starts from the root.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_next_live_banner_content_layout; only the root is bound.
 */
public class HomeNextLiveBannerContentLayoutBinding extends BaseLayoutBinding {
    public HomeNextLiveBannerContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
