/*
 * Finds the button, icon and label views under an inflated root and exposes them as final fields.
 * The public constructor runs mapBindings to fill a slot array, and the private one casts each
 * slot to its view type.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Binding for view_custom_button. Slot 0 is the root, 1 the clickable button, 2 its icon and 3
 * its label.
 */
public class ViewCustomButtonBinding extends BaseLayoutBinding {
    /**
     * Maps each view id to a slot; mapBindings puts the view with that id at the matching index of
     * the array it returns.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.label, 3);
    }

    public final View button;
    public final ImageView icon;
    public final TextView label;

    public ViewCustomButtonBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: root slot 0 plus the three mapped ids. A new slot means raising
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewCustomButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // A view whose class does not match its cast throws ClassCastException here.
        this.button = (View) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.label = (TextView) bindings[3];
    }
}
