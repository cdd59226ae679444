/*
 * Declares the abstract binding for the secondary photo content layout, keeping a container frame,
 * a content layout and three included thumbnail bindings while discarding the three text views and
 * the overlay view passed in. The constructor stores each thumbnail before registering it as
 * contained, so the parent's rebinds reach it. Registration is skipped for any null thumbnail.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base for layouts with a container frame, three thumbnail includes and a content layout.
 * Subclasses pass the included bindings already built by mapBindings.
 */
public abstract class PhotoContentSecondaryLayoutBinding extends ViewDataBinding {
    /**
     * Holds slot 0 in PhotoContentSecondaryLayoutBindingImpl, where its tag is cleared after
     * capture.
     */
    public final FrameLayout containerFrame;
    public final PhotoThumbnailLayoutBinding firstThumbnail;
    public final PhotoThumbnailLayoutBinding secondThumbnail;
    public final PhotoThumbnailLayoutBinding thirdThumbnail;
    public final LinearLayout contentLayout;
    
    /**
     * Argument order differs from slot order: the subclass passes slots 4, 10, 5 and 6 as the
     * first thumbnail, start time, second and third thumbnails.
     */
    public PhotoContentSecondaryLayoutBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final FrameLayout containerFrame, final PhotoThumbnailLayoutBinding firstThumbnail, final CustomTextView startTime, final PhotoThumbnailLayoutBinding secondThumbnail, final PhotoThumbnailLayoutBinding thirdThumbnail, final LinearLayout contentLayout, final CustomTextView subTitle, final View thumbnailOverlay, final CustomTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFrame = containerFrame;
        // included layouts point back to this binding as their container
        this.firstThumbnail = firstThumbnail;
        // The null checks let a subclass pass an absent include without failing here.
        if (this.firstThumbnail != null) {
            setContainedBinding(this.firstThumbnail);
        }
        this.secondThumbnail = secondThumbnail;
        if (this.secondThumbnail != null) {
            setContainedBinding(this.secondThumbnail);
        }
        this.thirdThumbnail = thirdThumbnail;
        if (this.thirdThumbnail != null) {
            setContainedBinding(this.thirdThumbnail);
        }
        this.contentLayout = contentLayout;
    }
}
