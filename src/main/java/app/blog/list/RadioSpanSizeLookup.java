/*
 * Reads each grid cell's span from the entry radioAdapter holds at that position; span index and
 * group lookups are left to the base class.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * Supplies span sizes for RadioFragment's grid from the items in radioAdapter.
 */
public class RadioSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RadioFragment fragment;

    public RadioSpanSizeLookup(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Needs radioAdapter, which RadioFragment.createAdapter sets; any entry that is not a
        // RadioItem, including null, takes one span.
        ListItem item = this.fragment.radioAdapter.getItem(position);
        return item instanceof RadioItem ? ((RadioItem) item).spanSize : 1;
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int position, int spanCount) {
        return super.getSpanGroupIndex(position, spanCount);
    }
}
