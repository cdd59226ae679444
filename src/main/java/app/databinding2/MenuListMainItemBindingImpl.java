/*
 * Concrete binding for a menu list main item. The root frame takes slot 0, and four child views
 * are mapped by id into slots 1 to 4 and then handed to the base constructor. A single dirty flag
 * is raised by invalidateAll and cleared by executeBindings, which binds nothing else.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public class MenuListMainItemBindingImpl extends MenuListMainItemBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // Image 1, category 2, new-arrivals text 3, members-only icon 4.
        idToIndex.put(R.id.menu_list_main_item_image, 1);
        idToIndex.put(R.id.menu_list_main_item_category, 2);
        idToIndex.put(R.id.menu_list_main_item_new_arrivals, 3);
        idToIndex.put(R.id.menu_list_main_item_members_only, 4);
    }

    public long dirtyFlags = -1L;

    public MenuListMainItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, idToIndex));
    }

    private MenuListMainItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (CustomTextView) bindings[2]
                , (TopCropImageView) bindings[1], (CustomTextView) bindings[4], (ImageView) bindings[3]);
        // rootLayout was set by the base constructor from slot 0, so it is usable here. Clearing
        // its tag drops the marker left on it by inflation.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
