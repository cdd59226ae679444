package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MenuListMainItemLeftLayoutBinding extends ViewDataBinding {

    public final MenuListMainItemBinding owner;

    public MenuListMainItemLeftLayoutBinding(Object object, View view, int localFieldCount, MenuListMainItemBinding owner) {
        super(object, view, localFieldCount);
        this.owner = owner;
        // Runs after the field is assigned, so the owner is linked as a child of this binding.
        setContainedBinding(this.owner);
    }
}
