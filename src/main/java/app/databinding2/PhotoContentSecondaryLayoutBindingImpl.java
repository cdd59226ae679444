/*
 * Creates the secondary photo content binding. mapBindings walks the root once into 11 slots,
 * guided by the static id and include tables, and the private constructor casts those slots into
 * the base fields plus two local layouts. The dirty-flag word is read and written only under this
 * object's monitor. invalidateAll sets the full-rebind bit, cascades to all three thumbnails and
 * schedules a pass, and executeBindings clears the flags and runs the thumbnails in first, second,
 * third order. hasPendingBindings answers true if this binding or any thumbnail still has work.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

import androidx.databinding.DataBindingComponent;

/**
 * Has 11 view slots. Slot 0 is the container frame, 1 the photo frame, 2 the details layout and 3
 * the content layout. Slots 4–6 are thumbnails and 7–10 are id-mapped views.
 */
public class PhotoContentSecondaryLayoutBindingImpl extends PhotoContentSecondaryLayoutBinding {
    /**
     * Static and shared, so every instance maps the same slots; the static block fills it once.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones (-1), so hasPendingBindings reports work even before the constructor's
     * invalidateAll sets it to 8.
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 1, kept only so its tag can be cleared; no method here reads it later.
     */
    public final FrameLayout photoFrame;
    public final LinearLayout detailsLayout;
    
    static {
        // The size 11 must match mapBindings. Slot 2 (detailsLayout) hosts include slot 4, and
        // slot 3 (contentLayout) hosts slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        (sViewsWithIds = new SparseIntArray()).put(R.id.thumbnail_overlay, 7);
        PhotoContentSecondaryLayoutBindingImpl.sViewsWithIds.put(R.id.title, 8);
        PhotoContentSecondaryLayoutBindingImpl.sViewsWithIds.put(R.id.sub_title, 9);
        PhotoContentSecondaryLayoutBindingImpl.sViewsWithIds.put(R.id.start_time, 10);
        PhotoContentSecondaryLayoutBindingImpl.sIncludes.setIncludes(2, new String[] { "photo_thumbnail_layout" }, new int[] { 4 }, new int[] { R.layout.photo_thumbnail_layout });
        PhotoContentSecondaryLayoutBindingImpl.sIncludes.setIncludes(3, new String[] { "photo_thumbnail_layout", "photo_thumbnail_layout" }, new int[] { 5, 6 }, new int[] { R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout });
    }
    
    public PhotoContentSecondaryLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Every instance walks the root view once here, and the resulting array lives only until
        // the private constructor has copied out what it needs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, PhotoContentSecondaryLayoutBindingImpl.sIncludes, PhotoContentSecondaryLayoutBindingImpl.sViewsWithIds));
    }

    private PhotoContentSecondaryLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 3 reserves flag bits 0–2. Slots 4, 5 and 6 become the first, second
        // and third thumbnails.
        super(bindingComponent, root, 3, (FrameLayout)bindings[0], (PhotoThumbnailLayoutBinding)bindings[4], (CustomTextView)bindings[10], (PhotoThumbnailLayoutBinding)bindings[5], (PhotoThumbnailLayoutBinding)bindings[6], (LinearLayout)bindings[3], (CustomTextView)bindings[9], (View)bindings[7], (CustomTextView)bindings[8]);
        // These views were found without ids, so their tags are cleared once captured.
        super.containerFrame.setTag(null);
        this.photoFrame = (FrameLayout)bindings[1];
        this.photoFrame.setTag(null);
        this.detailsLayout = (LinearLayout)bindings[2];
        this.detailsLayout.setTag(null);
        super.contentLayout.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the thumbnails run, so an invalidation during their
            // execution is not lost.
            this.dirtyFlags = 0L;
        }
        // executeBindingsOn runs each thumbnail's pending work now, within this pass, instead of
        // leaving it to the thumbnail's own schedule.
        ViewDataBinding.executeBindingsOn(super.firstThumbnail);
        ViewDataBinding.executeBindingsOn(super.secondThumbnail);
        ViewDataBinding.executeBindingsOn(super.thirdThumbnail);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Thumbnails are checked outside this lock, and all three must be non-null.
        if (super.firstThumbnail.hasPendingBindings()) {
            return true;
        }
        if (super.secondThumbnail.hasPendingBindings()) {
            return true;
        }
        if (super.thirdThumbnail.hasPendingBindings()) {
            return true;
        }
        // Reached only when neither this binding nor any of the three thumbnails has dirty flags.
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, the full-rebind bit above the three local-field bits.
            this.dirtyFlags = 8L;
        }
        // Each thumbnail sets its own flags, so hasPendingBindings stays true until
        // executeBindings has run all three.
        super.firstThumbnail.invalidateAll();
        super.secondThumbnail.invalidateAll();
        super.thirdThumbnail.invalidateAll();
        // The rebind is scheduled after the children are marked dirty, so one pass covers all of
        // them.
        this.requestRebind();
    }
}
