/*
 * Concrete binding for the web view fragment. The public constructor maps views into three slots
 * by id, and the private one casts them into typed fields and registers itself on the view.
 * dirtyFlags records pending work under the instance lock: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public class FragmentEmtgWebViewBindingImpl extends FragmentEmtgWebViewBinding {

    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized(this) blocks.
     */
    public long dirtyFlags;
    public final FrameLayout root;

    public FragmentEmtgWebViewBindingImpl(@NonNull final DataBindingComponent component, @NonNull final View view) {
        // Three slots: index 0 is the root view, and indexes 1 and 2 are the views listed in
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    // bindings[0] is the root view, [1] and [2] are the views registered in sViewsWithIds
    private FragmentEmtgWebViewBindingImpl(final DataBindingComponent component, final View view, final Object[] bindings) {
        // Passes 0 local fields, as the binding observes no variables.
        super(component, view, 0, (LinearLayout) bindings[1], (WebViewToolBar) bindings[2]);
        // Every bit starts set, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        dirtyFlags = -1L;
        root = (FrameLayout) bindings[0];
        // Clears the plain tag. The keyed dataBinding tag set below is stored separately.
        root.setTag(null);
        // Tagging the view with this binding lets a later lookup on the same view return this
        // instance.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces -1 with 1. Both are nonzero, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so the library is not entered while this instance's
        // lock is held.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // This binding has no variables, so running it only clears the flags.
            // hasPendingBindings then returns false.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        // The values 1 and 2 are the bindings slots cast in the constructor. Renumbering them
        // means changing those casts too.
        sViewsWithIds = new SparseIntArray();
        FragmentEmtgWebViewBindingImpl.sViewsWithIds.put(R.id.emtghelperlib_webview, 1);
        FragmentEmtgWebViewBindingImpl.sViewsWithIds.put(R.id.toolbar, 2);
        sIncludes = null;
    }
}
