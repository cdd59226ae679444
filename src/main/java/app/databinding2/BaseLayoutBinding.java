package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that bind no variables; their views are read through fields or findViewById.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;

    public BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * For a layout bound by its root alone: the root's tag is cleared and the binding stored on it.
     */
    public BaseLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the full-rebind bit.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables, so a rebind only clears the flags.
            dirtyFlags = 0L;
        }
    }

}
