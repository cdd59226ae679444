/*
 * Binds the web view screen layout. The public constructor maps eight views into a slot array, and
 * the private one hands seven of them to the WebViewBinding base in its argument order while
 * keeping slot 0 as the root frame. The layout has no binding expressions, so dirtyFlags alone
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it. All three touch dirtyFlags only while holding this
 * object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

import androidx.databinding.DataBindingComponent;

/**
 * Uses eight slots: 0 is the root frame and 1–7 are found by id. For example, slot 4 is web_view
 * and slot 7 is now_loading.
 */
public class WebViewBindingImpl extends WebViewBinding {
    /**
     * This layout has no included layouts.
     */
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout rootFrame;

    static {
        sViewsWithIds.put(R.id.movie_fullscreen_view, 1);
        sViewsWithIds.put(R.id.root_view, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.empty, 5);
        sViewsWithIds.put(R.id.updateButton, 6);
        sViewsWithIds.put(R.id.now_loading, 7);
    }

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: empty (5), fullscreen (1), loading (7),
        // root view (2), toolbar (3), button (6), web view (4).
        super(bindingComponent, root, 0, (NestedScrollView) bindings[5], (FrameLayout) bindings[1], (FrameLayout) bindings[7],
                (LinearLayout) bindings[2], (WebViewToolBar) bindings[3], (CustomButton) bindings[6], (NestedWebView) bindings[4]);
        this.rootFrame = (FrameLayout) bindings[0];
        // The root frame has no mapped id; its tag is cleared once captured.
        this.rootFrame.setTag(null);
        // Stores this binding in the root's data binding tag so the library can find it from the
        // view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-rebind bit and schedules a rebind once construction is done.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, resetting the flags under the lock is the whole rebind.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the full-rebind bit when there are no local fields.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

}
