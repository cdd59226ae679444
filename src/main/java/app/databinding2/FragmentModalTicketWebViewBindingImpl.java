/*
 * Builds the binding for the modal ticket web view layout. The public constructor has the library
 * walk the inflated view tree once into an array indexed by sViewsWithIds, then hands the views
 * found by id to the parent constructor. Binding state is one dirty-flag word guarded by the
 * instance lock. invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class FragmentModalTicketWebViewBindingImpl extends FragmentModalTicketWebViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view, which
    // mapBindings places there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emtghelperlib_webview_modal, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
  }
  @NonNull
  public final android.widget.FrameLayout webViewModal;

  public FragmentModalTicketWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 3 covers the root in slot 0 plus the web view layout and toolbar in slots 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentModalTicketWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar) bindings[2]
        );
    this.webViewModal = (android.widget.FrameLayout) bindings[0];
    // Clears the tag the layout put on the root for mapping; setRootTag then links the root view
    // back to this binding.
    this.webViewModal.setTag(null);
    setRootTag(root);
    // Runs after the mDirtyFlags initializer, so it replaces the all-ones start value with 0x1 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Reading and resetting in one locked step means a later invalidateAll sets the flag again
        // and hasPendingBindings turns true once more.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
