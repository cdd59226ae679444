/*
 * Declares no fields or methods of its own: ViewDataBinding receives the component, root and local
 * field count, and everything else about the middle menu row lives in
 * MenuListOtherItemMiddleLayoutBindingImpl.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class MenuListOtherItemMiddleLayoutBinding extends ViewDataBinding {

  /**
   * Both views are taken to match the subclass's super call, but no field keeps them.
   */
  public MenuListOtherItemMiddleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout menuListItemView, CustomTextView menuListOtherItemCategory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
}
