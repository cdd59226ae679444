/*
 * Binding that exposes only the RelativeLayout root of a top-crop photo layout. It has no inflate
 * helper, so instances come from the constructor alone.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public abstract class TopCropPhotoBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public TopCropPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RelativeLayout rootLayout, TopCropImageView photoDetailImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
