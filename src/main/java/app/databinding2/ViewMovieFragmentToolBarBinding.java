/*
 * Exposes the close button of a toolbar layout. The public constructor fills a two-slot array with
 * mapBindings, and the private one reads the button from slot 1.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Binding for view_movie_fragment_tool_bar. Slot 0 is the root, 1 the close button.
 */
public class ViewMovieFragmentToolBarBinding extends BaseLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must stay below the array size of 2 passed in the constructor.
        sViewsWithIds.put(R.id.close_button, 1);
    }

    public final View closeButton;

    public ViewMovieFragmentToolBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewMovieFragmentToolBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.closeButton = (View) bindings[1];
    }
}
