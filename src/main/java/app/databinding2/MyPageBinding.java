/*
 * Exposes a single LinearLayout of the my-page layout through rootLayout. The static inflate
 * method inflates fragment_my_page, and the concrete binding passes in the view it located by id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public abstract class MyPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout receives the view from slot 1 of the subclass's mapping, which is not the layout's
   * outermost view.
   */
  public MyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null and attachToRoot is false, the inflated tree is returned without parent
    // layout parameters.
    return ViewDataBinding.<MyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
