/*
 * Creates the binding for a full-screen photo detail screen holding a pager and a close icon.
 * mapBindings fills three slots, the base receives the icon and the pager, and this class keeps
 * the root frame. No expressions are bound, so the dirty flag only tracks whether a pass is
 * pending: invalidateAll sets bit 0 and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.theoralcigarettes.R;

import androidx.databinding.DataBindingComponent;

/**
 * Uses three slots: 0 is the root frame, 1 the pager (photo_view_pager), and 2 the close icon.
 */
public class PhotoDetailFullscreenBindingImpl extends PhotoDetailFullscreenBinding {
    /**
     * This layout has no included layouts.
     */
    public static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below, so the id lookups run once per class load.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All ones at first; the constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout rootFrame;

    static {
        sViewsWithIds.put(R.id.photo_view_pager, 1);
        sViewsWithIds.put(R.id.close_icon, 2);
    }

    public PhotoDetailFullscreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings must be given the slot count 3 that the casts below rely on; a smaller count
        // would leave bindings[2] out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoDetailFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the close icon first, so slot 2 precedes slot 1. Local field count 0
        // leaves bit 0 as the only flag.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ViewPager) bindings[1]);
        this.rootFrame = (FrameLayout) bindings[0];
        // The root frame has no mapped id; its tag is cleared after capture.
        this.rootFrame.setTag(null);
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
