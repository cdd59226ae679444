/*
 * Tells a GridLayoutManager how many spans each position of the left menu column takes, reading
 * the item's own spanCount from the fragment's leftAdapter. For example, a MenuGridItem with
 * spanCount 2 yields a full-width cell.
 */
package app.media.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class LeftColumnSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    public final MenuFragment fragment;

    public LeftColumnSpanSizeLookup(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Span comes from the MenuGridItem at this position in leftAdapter. Any other item takes one
        // span. leftAdapter must be set before layout.
        ListItem item = fragment.leftAdapter.getItem(position);
        int spanCount = 1;
        if (item instanceof MenuGridItem) {
            MenuGridItem menuItem = (MenuGridItem) item;
            spanCount = menuItem.spanCount;
        }
        return spanCount;
    }
}
