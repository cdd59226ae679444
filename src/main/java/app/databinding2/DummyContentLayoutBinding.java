/*
 * Wraps the dummy_content_layout root. The constructor forwards the component and view to
 * BaseLayoutBinding and adds no fields.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dummy_content_layout; only the root is bound.
 */
public class DummyContentLayoutBinding extends BaseLayoutBinding {
    public DummyContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
