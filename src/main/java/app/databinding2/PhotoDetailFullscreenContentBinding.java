/*
 * Binding for the fullscreen photo content layout. It holds a caption text view and a PhotoView
 * image, both final and set once by the constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class PhotoDetailFullscreenContentBinding extends ViewDataBinding {
    public final CustomTextView caption;
    public final PhotoView image;

    /**
     * Inflates the content layout with the default component and returns the library's result
     * typed as this class. Under LayoutInflater rules, root may be null only when attachToRoot is
     * false.
     */
    public static PhotoDetailFullscreenContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PhotoDetailFullscreenContentBinding>inflateInternal(inflater, R.layout.photo_detail_fullscreen_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public PhotoDetailFullscreenContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               CustomTextView caption, PhotoView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.image = image;
    }
}
