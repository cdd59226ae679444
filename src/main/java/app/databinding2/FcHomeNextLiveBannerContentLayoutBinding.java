/*
 * Declares nothing for fc_home_next_live_banner_content_layout. Its constructor passes the
 * component and root view unchanged to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for fc_home_next_live_banner_content_layout; only the root is bound.
 */
public class FcHomeNextLiveBannerContentLayoutBinding extends BaseLayoutBinding {
    public FcHomeNextLiveBannerContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
