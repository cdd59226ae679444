/*
 * Builds the concrete binding for the primary photo content layout by walking the root view once
 * with mapBindings into an 11-slot array. The private constructor casts those slots into the base
 * constructor and keeps two extra untagged layouts. The static tables tell mapBindings which ids
 * go to which slot and which parent layouts hold thumbnail includes. A dirty-flag word guarded by
 * this object's monitor records whether a rebind is due: invalidateAll sets it and cascades to the
 * three thumbnails, and executeBindings clears it and then runs each thumbnail's bindings. No
 * variables are bound, so the thumbnails carry all the work.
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
 * Has 11 view slots. Slots 0–3 are layouts found without ids, 4–6 are three photo_thumbnail_layout
 * includes, and 7–10 are views found by the ids in sViewsWithIds.
 */
public class PhotoContentPrimaryLayoutBindingImpl extends PhotoContentPrimaryLayoutBinding {
    /**
     * Shared by every instance; mapBindings reads it to create the included thumbnail bindings in
     * slots 4 to 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot index mapBindings stores that view in; thumbnail_overlay, for
     * example, lands in slot 7.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        // The size 11 must match the slot count passed to mapBindings. Slot 2 hosts include slot
        // 6, and slot 3 hosts include slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        (sViewsWithIds = new SparseIntArray()).put(R.id.thumbnail_overlay, 7);
        PhotoContentPrimaryLayoutBindingImpl.sViewsWithIds.put(R.id.title, 8);
        PhotoContentPrimaryLayoutBindingImpl.sViewsWithIds.put(R.id.sub_title, 9);
        PhotoContentPrimaryLayoutBindingImpl.sViewsWithIds.put(R.id.start_time, 10);
        PhotoContentPrimaryLayoutBindingImpl.sIncludes.setIncludes(2, new String[] { "photo_thumbnail_layout" }, new int[] { 6 }, new int[] { R.layout.photo_thumbnail_layout });
        PhotoContentPrimaryLayoutBindingImpl.sIncludes.setIncludes(3, new String[] { "photo_thumbnail_layout", "photo_thumbnail_layout" }, new int[] { 4, 5 }, new int[] { R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout });
    }
    
    /**
     * Every bit starts set; the invalidateAll call at the end of the constructor replaces it.
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 1; kept so its tag can be cleared, and none of this class's methods read it after
     * construction.
     */
    public final FrameLayout photoFrame;
    public final LinearLayout detailsLayout;
    
    public PhotoContentPrimaryLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The view walk runs once here and the array goes to the private constructor, because a
        // constructor must call this(...) first and cannot hold the array in a local.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, PhotoContentPrimaryLayoutBindingImpl.sIncludes, PhotoContentPrimaryLayoutBindingImpl.sViewsWithIds));
    }

    private PhotoContentPrimaryLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 3 reserves flag bits 0–2. Arguments follow the base constructor's
        // order rather than slot order, so slot 6 comes before slots 4 and 5.
        super(bindingComponent, root, 3, (FrameLayout)bindings[0], (PhotoThumbnailLayoutBinding)bindings[6], (CustomTextView)bindings[10], (PhotoThumbnailLayoutBinding)bindings[4], (PhotoThumbnailLayoutBinding)bindings[5], (LinearLayout)bindings[3], (CustomTextView)bindings[9], (View)bindings[7], (CustomTextView)bindings[8]);
        // mapBindings has already captured these untagged views, so their tags are cleared and
        // left free.
        super.container.setTag(null);
        this.photoFrame = (FrameLayout)bindings[1];
        this.photoFrame.setTag(null);
        this.detailsLayout = (LinearLayout)bindings[2];
        this.detailsLayout.setTag(null);
        super.contentLayout.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the included bindings run, so an invalidation that arrives
            // meanwhile stays pending.
            this.dirtyFlags = 0L;
        }
        // Each call runs a child's pending bindings now, inside this pass, in the order first sub,
        // second sub, then main.
        ViewDataBinding.executeBindingsOn(super.subFirstThumbnail);
        ViewDataBinding.executeBindingsOn(super.subSecondThumbnail);
        ViewDataBinding.executeBindingsOn(super.mainThumbnail);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Included bindings are queried outside this binding's lock, so its monitor is never held
        // while a child's is taken.
        if (super.subFirstThumbnail.hasPendingBindings()) {
            return true;
        }
        if (super.subSecondThumbnail.hasPendingBindings()) {
            return true;
        }
        if (super.mainThumbnail.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, the bit just above the three local-field bits, and it marks a full
            // rebind.
            this.dirtyFlags = 8L;
        }
        // Included bindings are invalidated too; all three must be non-null here.
        super.subFirstThumbnail.invalidateAll();
        super.subSecondThumbnail.invalidateAll();
        super.mainThumbnail.invalidateAll();
        // Called last, after this flag and all three children are marked, so whatever pass it
        // schedules finds everything dirty.
        this.requestRebind();
    }
}
