/*
 * Holds the header, footer, swipe-to-refresh and list views of a shared list screen layout, so
 * screens built on it can fill the header and footer and attach an adapter. The static inflate
 * method inflates fragment_recycler_base_layout. The concrete binding then passes in every located
 * view, including ones this class does not keep as fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.theoralcigarettes.R;

public abstract class FragmentRecyclerBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the six located views in this fixed order, which differs from their slot
   * numbers.
   */
  public FragmentRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout footerLayout, FrameLayout headerLayout, FrameLayout listOverLayer,
      RelativeLayout recyclerParentLayout, SwipeRefreshLayout swipeRefresh,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentRecyclerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The generic parameter fixes the return type, so no cast is needed at the call site.
    return ViewDataBinding.<FragmentRecyclerBaseBinding>inflateInternal(inflater, R.layout.fragment_recycler_base_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
