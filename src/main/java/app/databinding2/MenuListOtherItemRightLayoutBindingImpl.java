/*
 * Maps the right menu row into three slots, the root plus two views found by id, and hands the two
 * views to the base class. Each invalidation sets the single dirty bit and requests a rebind. A
 * pass only resets the flags, because no observable data is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Slot 0 is the root LinearLayout, slot 1 menu_list_item_view, and slot 2
 * menu_list_other_item_category.
 */
public class MenuListOtherItemRightLayoutBindingImpl extends MenuListOtherItemRightLayoutBinding {

  /**
   * No includes, so mapBindings builds no child binding.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_list_item_view, 1);
    sViewsWithIds.put(R.id.menu_list_other_item_category, 2);
  }
  @NonNull
  public final LinearLayout itemView;

  public MenuListOtherItemRightLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots = root + two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MenuListOtherItemRightLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so 0x1 is the invalidate-all bit.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[2]
        );
    // A root that is not a LinearLayout would throw ClassCastException, and a null slot would make
    // setTag throw NullPointerException.
    this.itemView = (android.widget.LinearLayout) bindings[0];
    this.itemView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass runs.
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
    // Reports pending from construction until the first pass clears the flags.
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
    // Swap under the lock so a concurrent invalidateAll lands in this pass or the next.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
