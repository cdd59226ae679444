/*
 * Gives GridLayoutManager each position's column span for the shows grid: ShowsItem entries use
 * their columns field, other items one column, and the owner's showsAdapter is read fresh on every
 * call.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * SpanSizeLookup class for content grids
 *
 */
public class ShowsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ShowsFragment owner;

    public ShowsSpanSizeLookup(ShowsFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        ListItem object = owner.showsAdapter.getItem(position);
        int size = 1;
        if (object instanceof ShowsItem) {
            size = ((ShowsItem) object).columns;
        }
        return size;
    }

}
