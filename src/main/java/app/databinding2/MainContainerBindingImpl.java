/*
 * Concrete binding for the main container layout. It maps two views into slots, clears the root's
 * binding tag, and tracks a single dirty flag that executeBindings resets, since the layout binds
 * no variables.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class MainContainerBindingImpl extends MainContainerBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // The sub_contents frame lands in slot 1; slot 0 is the root.
        idToIndex.put(R.id.sub_contents, 1);
    }

    /**
     * All bits stay set until invalidateAll in the constructor replaces them with its one flag.
     */
    public long dirtyFlags = -1L;

    public final FrameLayout rootLayout;

    public MainContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, idToIndex));
    }

    private MainContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating at construction leaves a pending pass, so hasPendingBindings answers true
        // until the first executeBindings.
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
