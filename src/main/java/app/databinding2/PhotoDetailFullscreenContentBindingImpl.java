/*
 * Creates the binding for one full-screen photo page made of a PhotoView and a caption text view
 * inside a relative layout. mapBindings fills three slots from the root and the two mapped ids;
 * the base takes the caption and the image, and this class keeps the root. There are no bound
 * expressions, so the dirty flag is the only state: invalidateAll sets bit 0 and schedules a pass,
 * executeBindings clears it, and hasPendingBindings returns whether it is non-zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

import androidx.databinding.DataBindingComponent;

/**
 * Uses three slots: 0 is the root layout, 1 the image (photo_detail_image), and 2 the caption
 * (photo_detail_caption).
 */
public class PhotoDetailFullscreenContentBindingImpl extends PhotoDetailFullscreenContentBinding {
    /**
     * This layout has no included layouts.
     */
    public static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block before any instance exists, so every constructor sees the
     * complete table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set to -1 so every bit reads dirty until invalidateAll replaces it with 1 during
     * construction.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.photo_detail_image, 1);
        sViewsWithIds.put(R.id.photo_detail_caption, 2);
    }

    public PhotoDetailFullscreenContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three slots cover the root plus the two ids in sViewsWithIds; the private
        // constructor consumes the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoDetailFullscreenContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in base order, caption then image, so slot 2 comes before slot 1. Local
        // field count 0 leaves only bit 0 as a flag.
        super(bindingComponent, root, 0, (CustomTextView) bindings[2], (PhotoView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root layout has no mapped id; its tag is cleared after capture.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no expressions, clearing the flags is the whole rebind.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the full-rebind bit.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
