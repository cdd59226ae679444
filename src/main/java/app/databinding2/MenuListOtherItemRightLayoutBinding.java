/*
 * Declares nothing beyond a constructor that matches the Impl's super call. ViewDataBinding gets
 * only the component, root and field count, and the right menu row's state and methods live in the
 * Impl.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class MenuListOtherItemRightLayoutBinding extends ViewDataBinding {

  /**
   * Both views are accepted to match the subclass call but are kept in no field.
   */
  public MenuListOtherItemRightLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout menuListItemView, CustomTextView menuListOtherItemCategory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
}
