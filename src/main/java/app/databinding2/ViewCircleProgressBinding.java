/*
 * Wraps an inflated root view in a binding by passing the component and root straight to
 * BaseLayoutBinding; no child views are looked up.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for view_circle_progress; only the root is bound.
 */
public class ViewCircleProgressBinding extends BaseLayoutBinding {
    public ViewCircleProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
