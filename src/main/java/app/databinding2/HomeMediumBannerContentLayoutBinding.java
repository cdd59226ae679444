/*
 * Forwards the component and root to BaseLayoutBinding unchanged; with no id map or field, this
 * class finds nothing inside the banner layout.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_medium_banner_content_layout; only the root is bound.
 */
public class HomeMediumBannerContentLayoutBinding extends BaseLayoutBinding {
    public HomeMediumBannerContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
