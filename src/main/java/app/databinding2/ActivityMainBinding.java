/*
 * Binds activity_main by mapping the inflated tree into a two-slot array. The bottom navigation
 * bar from slot 1 is kept as a typed field.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * Binding for activity_main. Slot 0 is the root, 1 the bottom navigation bar; the fragment
 * containers are looked up by id.
 */
public class ActivityMainBinding extends BaseLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The static block fills the map before any constructor reads it. A slot number here must
        // match the index cast in the private constructor.
        sViewsWithIds.put(R.id.bottom_navigation, 1);
    }

    public final CustomBottomNavigationViewBar bottomNavigation;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the array length, one more than the highest slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.bottomNavigation = (CustomBottomNavigationViewBar) bindings[1];
    }
}
