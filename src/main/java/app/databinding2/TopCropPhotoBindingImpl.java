/*
 * Creates the binding for a layout holding a TopCropImageView inside a relative layout.
 * mapBindings fills two slots, and both go to the base, which keeps the root as rootLayout. No
 * expressions are bound, so the dirty flag alone tracks pending work: invalidateAll sets bit 0 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

import androidx.databinding.DataBindingComponent;

/**
 * Uses two slots: 0 is the root layout, kept in the base class, and 1 is photo_detail_image.
 */
public class TopCropPhotoBindingImpl extends TopCropPhotoBinding {
    /**
     * Passed to mapBindings as null, so no slot is built as an included binding.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1, so every bit reads dirty until the constructor's invalidateAll stores 1.
     */
    public long dirtyFlags = -1L;
    
    static {
        // This layout has no included layouts.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.photo_detail_image, 1);
    }
    
    public TopCropPhotoBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, TopCropPhotoBindingImpl.sIncludes, TopCropPhotoBindingImpl.sViewsWithIds));
    }

    private TopCropPhotoBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 0 leaves bit 0 as the only flag bit.
        super(bindingComponent, root, 0, (RelativeLayout)bindings[0], (TopCropImageView)bindings[1]);
        // The root layout has no mapped id; its tag is cleared after capture.
        super.rootLayout.setTag(null);
        // Registers the binding on the root after its tag is cleared, so a later lookup from that
        // view returns this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flag is the whole rebind.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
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
