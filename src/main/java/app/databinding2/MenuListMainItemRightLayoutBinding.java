/*
 * Abstract base holding the included menu item binding for the right-hand layout. The subclass
 * passes that binding in already cast from its bindings array, and this class declares no methods,
 * so all dirty-flag handling lives in the Impl.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MenuListMainItemRightLayoutBinding extends ViewDataBinding {
    public final MenuListMainItemBinding menuItemBinding;

    /**
     * The item binding is registered with this one, so invalidating or rebinding the list reaches
     * it.
     */
    public MenuListMainItemRightLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, MenuListMainItemBinding menuItemBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuItemBinding = menuItemBinding;
        setContainedBinding(this.menuItemBinding);
    }
}
