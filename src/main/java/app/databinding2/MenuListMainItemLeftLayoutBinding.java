package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MenuListMainItemLeftLayoutBinding extends ViewDataBinding {

    public final MenuListMainItemBinding menuItemBinding;

    public MenuListMainItemLeftLayoutBinding(Object object, View view, int localFieldCount, MenuListMainItemBinding menuItemBinding) {
        super(object, view, localFieldCount);
        this.menuItemBinding = menuItemBinding;
        // Runs after the field is assigned, so the item binding is linked as a child of this binding.
        setContainedBinding(this.menuItemBinding);
    }
}
