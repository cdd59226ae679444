/*
 * Binds the full-screen movie layout. mapBindings fills three slots: the root FrameLayout at 0,
 * the player view at 1 and the toolbar at 2. Unlike the sibling bindings, the root is passed up as
 * the parent's container field instead of being kept in a field of its own. The dirty-flag methods
 * share the usual locked lifecycle of invalidate, check and clear.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class MovieFullScreenBindingImpl extends MovieFullScreenBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No entry for the container is needed, because mapBindings always puts the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.movie_fullscreen_player_view, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
  }

  public MovieFullScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MovieFullScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root and becomes container; the other two slots are cast to the player
    // view and toolbar types.
    super(bindingComponent, root, 0
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (jp.co.jalmevel.emtgapp.views.custom.MovieToolBar) bindings[2]
        );
    // container is already set by the parent constructor at this point, so clearing its tag here
    // is safe from null.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // After this, hasPendingBindings returns true until executeBindings runs.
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
