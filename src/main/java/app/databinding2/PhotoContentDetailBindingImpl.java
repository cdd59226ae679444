/*
 * Binds the photo detail layout. One mapBindings pass fills seven slots: the outer LinearLayout at
 * 0 and six views found by id at 1 to 6. The private constructor casts them into the parent
 * constructor, keeps the root in photoDetailHeaderLayout, and calls invalidateAll. The dirty flag
 * is the only binding state and is read and written only inside synchronized blocks.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class PhotoContentDetailBindingImpl extends PhotoContentDetailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Header 1, close icon 2, title 3, start time 4, list 5, footer 6; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo_detail_header_layout, 1);
    sViewsWithIds.put(R.id.close_icon, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.start_time, 4);
    sViewsWithIds.put(R.id.photo_detail_recycler_view, 5);
    sViewsWithIds.put(R.id.photo_detail_footer_layout, 6);
  }
  @NonNull
  public final android.widget.LinearLayout photoDetailHeaderLayout;

  public PhotoContentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 7 is the root plus the six mapped ids, which gives slots 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PhotoContentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read as 2, 6, 1, 5, 3, 4 to fit the parent's parameter order; each cast depends on
    // the view type used at that id in the layout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[3]
        , (jp.co.jalmevel.emtgapp.views.custom.CustomTextView) bindings[4]
        );
    // This field holds the root from slot 0, while the view with id photo_detail_header_layout is
    // the one in slot 1.
    this.photoDetailHeaderLayout = (android.widget.LinearLayout) bindings[0];
    this.photoDetailHeaderLayout.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings, which clears the flag set here.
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
    // Returns true from construction until the first executeBindings pass, and again after each
    // invalidateAll.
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
        // The flag is cleared before any binding work would run, so an invalidateAll arriving
        // during that work still leaves a pending rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
