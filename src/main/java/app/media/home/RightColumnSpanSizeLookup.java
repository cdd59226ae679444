/*
 * Tells a GridLayoutManager how many spans each position of the right menu column takes, reading
 * the item's spanCount through the fragment's rightAdapter. Items that are not MenuGridItem get
 * one span.
 */
package app.media.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class RightColumnSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    public final MenuFragment fragment;

    public RightColumnSpanSizeLookup(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Span comes from the MenuGridItem at this position in rightAdapter. Any other item takes one
        // span. rightAdapter must be set before layout.
        ListItem item = fragment.rightAdapter.getItem(position);
        int spanCount = 1;
        if (item instanceof MenuGridItem) {
            MenuGridItem menuItem = (MenuGridItem) item;
            spanCount = menuItem.spanCount;
        }
        return spanCount;
    }
}
