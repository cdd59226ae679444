/*
 * Binds the list screen layout. A single mapBindings walk fills seven slots: the RelativeLayout
 * root at 0, then six views found by id. The private constructor casts them into the parent
 * constructor and keeps the root in rootLayout, and invalidateAll then starts the first rebind.
 * All access to mDirtyFlags goes through synchronized(this), which keeps invalidateAll,
 * hasPendingBindings and executeBindings consistent across threads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class FragmentRecyclerBaseBindingImpl extends FragmentRecyclerBaseBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers follow the order of the ids in this table: header 1, parent layout 2, swipe
    // refresh 3, list 4, footer 5, overlay 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.recycler_parent_layout, 2);
    sViewsWithIds.put(R.id.recycler_swipe_refresh, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.footer_layout, 5);
    sViewsWithIds.put(R.id.list_over_layer, 6);
  }
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  public FragmentRecyclerBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 7 must be one more than the highest slot in sViewsWithIds, because slot 0 is the
    // root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentRecyclerBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Footer comes from slot 5 and header from slot 1, because the parent lists footer first;
    // swapping these would put the header view in footerLayout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Removes the layout's mapping tag from the root so that it does not remain on the live view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The last constructor step; up to here mDirtyFlags holds the all-ones initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any earlier value rather than OR-ing into it, which gives the same result
        // because only bit 0 is used.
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
    // Swapping to 0 under the lock pairs with the check in hasPendingBindings; for example, after
    // construction the flags are 0x1, and after one pass they are 0.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
