/*
 * Looks up the header's sixteen id'd views once, through ViewDataBinding.mapBindings and the
 * static id-to-slot table, and keeps each one in a final field under two sets of names. The public
 * constructor builds the 17-slot array and hands it to the private one, which casts each slot to
 * its view type. The second block then points the animation names at the same view objects, so a
 * change made through either name shows on one view. No observable state or rebind logic lives
 * here, and BaseLayoutBinding receives only the component and root.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.IndicatorView;

/**
 * Binding for home_header_layout, included in fragment_loop_view_page. The left and right items
 * show the neighbouring tabs, the centre stacks the current title between the previous and next
 * ones, and the ghost and back texts are the items' faces after a swipe.
 */
public class HomeHeaderLayoutBinding extends BaseLayoutBinding {
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns. The count
     * passed at construction, 17, must stay above the largest slot, 16, so adding a view needs
     * both a new slot here and a larger count.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.overlay, 1);
        sViewsWithIds.put(R.id.left_item, 2);
        sViewsWithIds.put(R.id.left_arrow, 3);
        sViewsWithIds.put(R.id.left_item_text, 4);
        sViewsWithIds.put(R.id.left_ghost_text, 5);
        sViewsWithIds.put(R.id.center_ghost_text, 6);
        sViewsWithIds.put(R.id.top_button, 7);
        sViewsWithIds.put(R.id.left_text, 8);
        sViewsWithIds.put(R.id.center_text, 9);
        sViewsWithIds.put(R.id.right_text, 10);
        sViewsWithIds.put(R.id.right_item, 11);
        sViewsWithIds.put(R.id.right_arrow, 12);
        sViewsWithIds.put(R.id.right_item_text, 13);
        sViewsWithIds.put(R.id.right_ghost_text, 14);
        sViewsWithIds.put(R.id.center_back_text, 15);
        sViewsWithIds.put(R.id.indicator, 16);
    }

    public final View root;
    public final View overlay;
    public final View leftItem;
    public final ImageView leftArrow;
    public final TextView leftItemText;
    public final TextView leftGhostText;
    public final TextView centerGhostText;
    public final View topButton;
    public final TextView leftText;
    public final TextView centerText;
    public final TextView rightText;
    public final View rightItem;
    public final ImageView rightArrow;
    public final TextView rightItemText;
    public final TextView rightGhostText;
    public final TextView centerBackText;
    public final IndicatorView indicator;

    // The same views under the names the page-change animation uses.
    public final View container;
    public final TextView pager;
    public final TextView prevTitle;
    public final TextView nextTitle;
    public final TextView currentTab;
    public final TextView currentBadge;
    public final TextView nextTab;
    public final TextView nextBadge;
    public final TextView prevTab;
    public final TextView prevBadge;
    public final View lockIcon;

    public HomeHeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills the array before the private constructor runs. The
        // final fields can only be assigned from an array built first, which is why construction
        // takes two steps.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private HomeHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Each cast assumes that the view with that id has the matching type; for example, slot 16
        // must be an IndicatorView or the cast throws ClassCastException. A slot whose id no view
        // in the layout carries stays null.
        this.root = (View) bindings[0];
        this.overlay = (View) bindings[1];
        this.leftItem = (View) bindings[2];
        this.leftArrow = (ImageView) bindings[3];
        this.leftItemText = (TextView) bindings[4];
        this.leftGhostText = (TextView) bindings[5];
        this.centerGhostText = (TextView) bindings[6];
        this.topButton = (View) bindings[7];
        this.leftText = (TextView) bindings[8];
        this.centerText = (TextView) bindings[9];
        this.rightText = (TextView) bindings[10];
        this.rightItem = (View) bindings[11];
        this.rightArrow = (ImageView) bindings[12];
        this.rightItemText = (TextView) bindings[13];
        this.rightGhostText = (TextView) bindings[14];
        this.centerBackText = (TextView) bindings[15];
        this.indicator = (IndicatorView) bindings[16];
        // Swiping forward, the left item turns from the previous tab to the current one and the
        // right item from the next tab to the one after; swiping back, the other way round.
        this.container = this.root;
        // These copy references and create no new views: pager and centerText are one TextView, so
        // text set through pager reads back from centerText.
        this.pager = this.centerText;
        this.prevTitle = this.leftText;
        this.nextTitle = this.rightText;
        this.currentTab = this.leftItemText;
        this.currentBadge = this.rightItemText;
        this.nextTab = this.centerGhostText;
        this.nextBadge = this.rightGhostText;
        this.prevTab = this.leftGhostText;
        this.prevBadge = this.centerBackText;
        // lockIcon is the overlay view from slot 1. These assignments must follow the casts above,
        // because they copy fields that the casts set.
        this.lockIcon = this.overlay;
    }
}
