/*
 * Abstract base that owns the included menu item binding. The Impl subclass casts that binding out
 * of its bindings array and passes it up, and this constructor stores it and registers it before
 * the subclass's constructor body runs.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MenuListMainItemLeftLayoutBinding extends ViewDataBinding {

    public final MenuListMainItemBinding menuItemBinding;

    public MenuListMainItemLeftLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, MenuListMainItemBinding menuItemBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuItemBinding = menuItemBinding;
        // Runs after the field is assigned, so the item binding is linked as a child of this binding.
        setContainedBinding(this.menuItemBinding);
    }
}
