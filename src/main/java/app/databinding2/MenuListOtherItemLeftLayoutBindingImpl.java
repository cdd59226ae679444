/*
 * Binds a LinearLayout row whose FrameLayout and CustomTextView are found by id and handed to the
 * base class. Construction maps three slots, clears the root's binding tag, tags the root with
 * this binding and invalidates it. The binding has no observable fields, so each pass only swaps
 * the dirty flags to zero and updates no view.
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
 * Slot 0 is the root LinearLayout. The FrameLayout in slot 1 and the CustomTextView in slot 2 go
 * to MenuListOtherItemLeftLayoutBinding.
 */
public class MenuListOtherItemLeftLayoutBindingImpl extends MenuListOtherItemLeftLayoutBinding {

  /**
   * Null because the layout includes no other layout, so mapBindings creates no child bindings.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are view ids and values are bindings-array slots. Slot 0 is kept for the root, so the
   * array needs 3 entries.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_list_item_view, 1);
    sViewsWithIds.put(R.id.menu_list_other_item_category, 2);
  }
  @NonNull
  public final LinearLayout itemView;

  public MenuListOtherItemLeftLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MenuListOtherItemLeftLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so the invalidate-all bit is 1<<0 = 0x1, the value that invalidateAll
    // writes.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[2]
        );
    // Slot 0 must hold a LinearLayout; a different root type would throw ClassCastException here.
    this.itemView = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to locate this view.
    this.itemView.setTag(null);
    setRootTag(root);
    // Sets one dirty bit so the first rebind pass runs.
    invalidateAll();
  }

  /**
   * Also runs from the constructor, after the field initializer has set mDirtyFlags to all ones,
   * so it leaves exactly 0x1.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending. After executeBindings clears the flags this is false until
    // the next invalidateAll.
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
    // Flags are read and cleared under one lock, so an invalidateAll from another thread lands
    // either before this pass or in the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
