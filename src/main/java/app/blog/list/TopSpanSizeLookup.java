/*
 * Tells TopFragment's three-span grid how many columns each cell covers, reading the item from
 * owner.topAdapter at layout time. Span index and group index keep GridLayoutManager's default
 * calculation.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * Gives each HomeItem its columnSpan as its span size; any other entry takes one span.
 */
public class TopSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final TopFragment owner;

    public TopSpanSizeLookup(TopFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // A null from getItem, for a position past the end, also gives one span.
        int result = 1;
        // owner.topAdapter must be set before layout. A columnSpan above the manager's span count
        // makes GridLayoutManager throw.
        ListItem data = owner.topAdapter.getItem(position);
        if (data instanceof HomeItem) {
            result = ((HomeItem) data).columnSpan;
        }
        return result;
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int adapterPosition, int spanCount) {
        return super.getSpanGroupIndex(adapterPosition, spanCount);
    }
}
