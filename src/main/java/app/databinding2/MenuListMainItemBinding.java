/*
 * Data-binding base for one main item of the menu list. It takes the item's root frame, category
 * and new-arrivals texts, cropped image and members-only icon, and keeps the root frame as a field
 * for the subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public abstract class MenuListMainItemBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;

    public MenuListMainItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout, CustomTextView menuListMainItemCategory, TopCropImageView menuListMainItemImage, CustomTextView menuListMainItemNewArrivals, ImageView menuListMainItemMembersOnly) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
