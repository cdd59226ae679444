/*
 * Concrete binding for the menu list fragment layout. It maps the root frame and four id-bearing
 * views into five slots and passes those four to the base constructor. A dirty flag is set on
 * invalidation and cleared on each executeBindings; no variables are bound, so a pass only resets
 * the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;

public class MenuListFragmentBindingImpl extends MenuListFragmentBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // Slots by id: menu list 1, error view 2, update button 3, loading overlay 4. Slot 0 is
        // the root frame.
        idToIndex.put(R.id.recyclerViewMenu, 1);
        idToIndex.put(R.id.errorView, 2);
        idToIndex.put(R.id.updateBtn, 3);
        idToIndex.put(R.id.now_loading, 4);
    }

    public long dirtyFlags = -1L;

    public final FrameLayout rootLayout;

    public MenuListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, idToIndex));
    }

    private MenuListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's parameter order differs from slot order, so each cast picks its
        // slot explicitly: error view from 2, loading from 4, list from 1, button from 3.
        super(bindingComponent, root, 0, (NestedScrollView) bindings[2]
                , (FrameLayout) bindings[4], (RecyclerView) bindings[1], (CustomButton) bindings[3]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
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
