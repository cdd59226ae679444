/*
 * Concrete binding for the loop view page layout. It maps the layout's views into four array
 * slots, hands the included header binding and the pager to the base class, and keeps a dirty
 * flag. No variables of its own are bound, so each executeBindings only clears its flag and runs
 * the header's pending bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.LoopViewPager;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

public class LoopViewPageBindingImpl extends LoopViewPageBinding {
    public static final IncludedLayouts includes = new IncludedLayouts(4);

    public static final SparseIntArray idToIndex;
    static {
        // Slot 1 hosts the include of home_header_layout, whose binding goes to slot 2.
        includes.setIncludes(1, new String[] {"home_header_layout"}, new int[] {2}, new int[] {R.layout.home_header_layout});
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.pager, 3);
    }

    /**
     * Starts with every bit set, so pending work is reported before invalidateAll narrows it.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout headerLayout;

    public final RelativeLayout pagerLayout;

    public LoopViewPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, idToIndex));
    }

    private LoopViewPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (HomeHeaderLayoutBinding) bindings[2], (LoopViewPager) bindings[3]);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.pagerLayout = (RelativeLayout) bindings[1];
        this.pagerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Invalidating the header as well makes the next pass refresh the included layout too.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding's flag or the header's own state says so.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means a flag set later by invalidateAll survives
            // for the next pass.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
