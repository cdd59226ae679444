/*
 * Binding for the fullscreen photo layout. It exposes a close icon and a ViewPager as final
 * fields, set once by the constructor, and its static inflate builds an instance from the layout
 * resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.theoralcigarettes.R;

import androidx.databinding.DataBindingUtil;

public abstract class PhotoDetailFullscreenBinding extends ViewDataBinding {
    public final ImageView closeIcon;
    public final ViewPager photoPager;

    /**
     * Uses the library's default binding component. When attachToRoot is true the inflated view is
     * added to root; otherwise root only supplies layout parameters.
     */
    public static PhotoDetailFullscreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PhotoDetailFullscreenBinding>inflateInternal(inflater, R.layout.photo_detail_fullscreen_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public PhotoDetailFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView closeIcon, ViewPager photoPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.photoPager = photoPager;
    }
}
