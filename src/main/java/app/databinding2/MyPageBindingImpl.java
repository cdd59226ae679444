/*
 * Binds the my-page layout. mapBindings fills a two-slot array. The outer FrameLayout in slot 0 is
 * kept here as webViewContainer, and the LinearLayout found by id in slot 1 goes to the parent's
 * rootLayout field. The constructor then tags the root and schedules the first rebind; later
 * rebinds only reset the dirty flags under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class MyPageBindingImpl extends MyPageBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Only one view is looked up by id; its slot 1 sits next to the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emtghelperlibWebviewMYPAGE, 1);
  }
  @NonNull
  public final android.widget.FrameLayout webViewContainer;

  public MyPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 is the root plus the single view listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MyPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        );
    // Despite the parent field being named rootLayout, the outermost view in slot 0 is this
    // FrameLayout.
    this.webViewContainer = (android.widget.FrameLayout) bindings[0];
    this.webViewContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag under the lock makes it visible to hasPendingBindings on other threads.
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
        // The local copy keeps the flags that were pending, and the field is left at 0 for the
        // next invalidateAll.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
