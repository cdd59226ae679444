/*
 * Maps a layout of two LinearLayouts and one included menu item into three slots, passes the
 * included binding to the base class, and drives that binding from this one's dirty-flag cycle.
 * invalidateAll marks this binding, invalidates the child and schedules a rebind.
 * hasPendingBindings checks both bindings. executeBindings clears the flags under the lock and
 * then runs the child's bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Same layout mapping as MenuListMainItemRightLayoutBindingImpl, but built on MenuListMainItemLeftLayoutBinding, with invalidation and
 * rebinding forwarded to menuItemBinding.
 */
public class MenuListMainItemLeftLayoutBindingImpl extends MenuListMainItemLeftLayoutBinding {
    public static final IncludedLayouts includes = new IncludedLayouts(3);
    static {
        // The view at index 1 includes menu_list_main_item_view, and its binding lands in slot 2.
        includes.setIncludes(1, new String[] {"menu_list_main_item_view"}, new int[] {2}, new int[] {R.layout.menu_list_main_item_view});
    }
    public static final SparseIntArray idToIndex = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * pass runs.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public MenuListMainItemLeftLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: two LinearLayouts (0, 1) and the included item binding (2).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, idToIndex));
    }

    private MenuListMainItemLeftLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, with slot 2 cast to the item binding. The base stores it before the
        // lines below run, so invalidateAll can dereference menuItemBinding.
        super(bindingComponent, root, 1, (MenuListMainItemBinding) bindings[2]);
        this.firstLayout = (LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One local field, so the invalidate-all bit is 1<<1 = 0x2.
                dirtyFlags = 0x2L;
        }
        menuItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // For example, right after executeBindings has set the flags to 0, a child with pending
        // work still makes this return true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this binding's flags or menuItemBinding's are.
        if (menuItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Read and cleared under the lock, so invalidations arriving during binding are kept
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // Runs on every pass, whatever flags were read, and outside this binding's lock.
        ViewDataBinding.executeBindingsOn(menuItemBinding);
    }
}
