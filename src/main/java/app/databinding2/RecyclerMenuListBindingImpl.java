/*
 * Creates the binding for a menu screen with two recycler views, header views and a row of
 * sns_logo frames. One mapBindings walk fills twelve slots. The private constructor casts nine of
 * them into the base in its parameter order and keeps the scroll view and two linear layouts
 * itself. Without variables, the dirty flag is the only state: invalidateAll sets it to 1 and then
 * schedules a pass, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import androidx.databinding.DataBindingComponent;

/**
 * Binds a scroll view, two linear layouts and nine id-mapped views. It declares no variables, so a
 * rebind only resets the flag.
 */
public class RecyclerMenuListBindingImpl extends RecyclerMenuListBinding {
    /**
     * Null, so mapBindings builds no slot as an included binding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Built once per class load; the ids fill slots 3 to 11, right after the three untagged views
     * in slots 0 to 2.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Begins at -1 so all bits read dirty; invalidateAll in the constructor resets it to 1.
     */
    public long dirtyFlags = -1L;
    /**
     * Slots 1 and 2; these and the scroll view are held so their tags can be cleared, and no
     * method here reads them afterwards.
     */
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final NestedScrollView scrollView;
    
    static {
        // This layout has no included layouts.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.header_layout, 3);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.secondary_header_layout, 4);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.primary_recycler_view, 5);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.sns_logo, 6);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.sns_logo_twitter, 7);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.sns_logo_instagram, 8);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.sns_logo_facebook, 9);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.sns_logo_line, 10);
        RecyclerMenuListBindingImpl.sViewsWithIds.put(R.id.secondary_recycler_view, 11);
    }
    
    public RecyclerMenuListBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Uses 12 slots: 0 is the scroll view, 1 the top layout, 2 the bottom layout, and 3–11
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, RecyclerMenuListBindingImpl.sIncludes, RecyclerMenuListBindingImpl.sViewsWithIds));
    }

    private RecyclerMenuListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 9
        // (sns_logo_facebook) goes to snsLogoFacebook ahead of slot 7 (sns_logo_twitter).
        super(bindingComponent, root, 0, (View)bindings[3], (RecyclerView)bindings[5], (View)bindings[4], (RecyclerView)bindings[11], (LinearLayout)bindings[6], (FrameLayout)bindings[9], (FrameLayout)bindings[8], (FrameLayout)bindings[10], (FrameLayout)bindings[7]);
        this.scrollView = (NestedScrollView)bindings[0];
        // These untagged views were already captured by mapBindings, so their tags are cleared.
        this.scrollView.setTag(null);
        this.topLayout = (LinearLayout)bindings[1];
        this.topLayout.setTag(null);
        this.bottomLayout = (LinearLayout)bindings[2];
        this.bottomLayout.setTag(null);
        // Registered on the root after the view tags are cleared and before invalidateAll, so a
        // lookup from the root finds this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        // With no expressions to evaluate, clearing the flag is the whole rebind.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll use to write the
            // flags.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0: with zero local fields, bit 0 is the full-rebind bit.
            this.dirtyFlags = 1L;
        }
        // Scheduled outside the lock, so the rebind request never runs while this binding's
        // monitor is held.
        this.requestRebind();
    }
}
