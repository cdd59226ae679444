/*
 * Creates the binding for a redirect web screen. One mapBindings pass fills three slots, the base
 * takes the web view container and the toolbar, and this class keeps the root frame. Nothing is
 * bound by expression, so the only state is the dirty flag, set to 1 by invalidateAll before it
 * schedules a pass and cleared by executeBindings. hasPendingBindings reports whether the flag is
 * non-zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

import androidx.databinding.DataBindingComponent;

/**
 * Uses three slots: 0 is the root frame, 1 the web view container (emtghelperlib_webview_r), and 2
 * the toolbar.
 */
public class RedirectWebViewBindingImpl extends RedirectWebViewBinding {
    /**
     * This layout has no included layouts.
     */
    public static final IncludedLayouts sIncludes = null;
    /**
     * Static, so the two id lookups are stored once and shared by every instance.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The int literal -1 widens to a long with every bit set, so the binding counts as dirty until
     * the constructor's invalidateAll stores 1.
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootFrame;

    static {
        sViewsWithIds.put(R.id.emtghelperlib_webview_r, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public RedirectWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RedirectWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means there are no observed fields, so bit 0 is the only flag.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (WebViewToolBar) bindings[2]);
        this.rootFrame = (FrameLayout) bindings[0];
        // The root frame has no mapped id; its tag is cleared after capture.
        this.rootFrame.setTag(null);
        // Lets the binding be looked up from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no expressions, resetting the flags under the lock is the whole rebind.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the full-rebind bit when there are no local fields.
            this.dirtyFlags = 1;
        }

        // Runs after the lock is released, so scheduling never holds this binding's monitor.
        this.requestRebind();
    }
}
