/*
 * Gives typed access to twelve views of a web toolbar layout. The public constructor asks
 * mapBindings for a thirteen-slot array, and sViewsWithIds decides which id lands in which slot.
 * The private constructor then casts slots 1 to 12 into the final fields. The id table, the array
 * size and the casts must change together, or a view lands in the wrong field or past the end of
 * the array.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Binding for view_web_fragment_tool_bar. Slot 0 is the root; the header (close area and menu
 * area), the close knob and the bottom bar (title, arrows, reload, close button) follow.
 */
public class ViewWebFragmentToolBarBinding extends BaseLayoutBinding {
    /**
     * Slot numbers here are the indexes read back in the private constructor; for example
     * close_button goes to 9 and becomes closeButton.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.close_area, 2);
        sViewsWithIds.put(R.id.close_icon, 3);
        sViewsWithIds.put(R.id.close_text, 4);
        sViewsWithIds.put(R.id.menu_area, 5);
        sViewsWithIds.put(R.id.knob_area, 6);
        sViewsWithIds.put(R.id.close_knob, 7);
        sViewsWithIds.put(R.id.bottom_bar, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.arrow_undo, 10);
        sViewsWithIds.put(R.id.arrow_redo, 11);
        sViewsWithIds.put(R.id.btn_update, 12);
    }

    public final View headerView;
    public final View closeArea;
    public final View closeIcon;
    public final View closeText;
    public final View menuArea;
    public final View knobArea;
    public final View closeKnob;
    public final ViewGroup bottomBar;
    public final View closeButton;
    public final ImageView arrowUndo;
    public final ImageView arrowRedo;
    public final View btnUpdate;

    public ViewWebFragmentToolBarBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is slot 0 for the root plus the twelve mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ViewWebFragmentToolBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.headerView = (View) bindings[1];
        this.closeArea = (View) bindings[2];
        this.closeIcon = (View) bindings[3];
        this.closeText = (View) bindings[4];
        this.menuArea = (View) bindings[5];
        this.knobArea = (View) bindings[6];
        this.closeKnob = (View) bindings[7];
        // Only the bottom bar is cast to ViewGroup and the two arrows to ImageView; the other
        // slots stay plain View.
        this.bottomBar = (ViewGroup) bindings[8];
        this.closeButton = (View) bindings[9];
        this.arrowUndo = (ImageView) bindings[10];
        this.arrowRedo = (ImageView) bindings[11];
        this.btnUpdate = (View) bindings[12];
    }
}
