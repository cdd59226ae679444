/*
 * Binds the QR layout. One mapBindings pass fills a five-slot array, with the root in slot 0 and
 * four views found by id in slots 1 to 4. The private constructor casts those slots into the
 * parent constructor, keeps the root in rootLayout, and starts the first rebind. The dirty flags
 * follow the same lifecycle as the other bindings here: set by invalidateAll, cleared under the
 * lock by executeBindings, and tested by hasPendingBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class FragmentQrLayoutBindingImpl extends FragmentQrLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 4 hold the barcode view, the finder image, the close button and the light button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.qr_decorated_barcode_view, 1);
    sViewsWithIds.put(R.id.qr_finder_view, 2);
    sViewsWithIds.put(R.id.qr_close_button, 3);
    sViewsWithIds.put(R.id.qr_light_button, 4);
  }
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public FragmentQrLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 is the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentQrLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read as 3, 1, 2, 4 to fit the parent order close, barcode, finder, light. A cast
    // throws ClassCastException if the view type behind an id changes in the layout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Must come after the fields are set, so that a lookup from the root view finds a fully built
    // binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit used, because this layout has no bound expressions.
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
    // Nothing is bound from the flags, so a pass only resets them to 0.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
