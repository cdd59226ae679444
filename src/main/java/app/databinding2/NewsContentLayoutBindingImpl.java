/*
 * Binds the news row: mapBindings fills seven slots from the include table and the id map, the
 * base receives the root and five views, and the included thumbnail binding is kept here and
 * registered as a child. invalidateAll marks this binding and invalidates the thumbnail, and
 * hasPendingBindings reports pending work on either. executeBindings clears this binding's flags
 * and then runs the thumbnail's.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class NewsContentLayoutBindingImpl extends NewsContentLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the 7 slots passed to mapBindings. The include sits under slot 0 (the root), is
    // tagged thumbnail_layout, and fills slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[]{"thumbnail_layout"}, new int[]{1}, new int[]{R.layout.thumbnail_layout});
    // Mapped ids take slots 2 to 6. Root, include and five views make the count of 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.start_time_base, 3);
    sViewsWithIds.put(R.id.start_time, 4);
    sViewsWithIds.put(R.id.haihun, 5);
    sViewsWithIds.put(R.id.category_name, 6);
  }
  /**
   * Marked nullable, yet invalidateAll, hasPendingBindings and executeBindings all dereference it,
   * so the layout must contain the thumbnail include.
   */
  @Nullable
  public final ThumbnailLayoutBinding includedLayout;

  public NewsContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NewsContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots reach the base in reverse id order: bindings[6], the category_name view, becomes
    // categoryName, and bindings[2], the title view, becomes title. Local field count 0 makes 0x1
    // the invalidate-all bit.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[6]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[5]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[2]
        );
    // root was set by the base constructor from bindings[0], so its binding tag can be cleared
    // here.
    this.root.setTag(null);
    // This must be assigned before the invalidateAll call below, because that call dereferences
    // includedLayout.
    this.includedLayout = (app.databinding2.ThumbnailLayoutBinding) bindings[1];
    // Registers this binding as the container of the thumbnail binding.
    setContainedBinding(this.includedLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so a full rebind also refreshes the thumbnail.
    includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checked first under the lock; the thumbnail is asked only when this binding's flags are 0.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending if either this binding or the thumbnail still has dirty flags.
    if (includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The child's bindings run as part of this pass, after this binding's flags were cleared.
    androidx.databinding.ViewDataBinding.executeBindingsOn(includedLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
