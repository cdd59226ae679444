/*
 * Supplies VideoFragment's one-column grid with a span for each position, taken from the item the
 * adapter holds there. Span index and group index keep the default calculation.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * Span size comes from VideoListItem.span; any other item takes one span.
 */
public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The fragment's adapter is fetched on each call.
     */
    public final VideoFragment fragment;

    public VideoSpanSizeLookup(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int adapterPosition, int spanCount) {
        return super.getSpanGroupIndex(adapterPosition, spanCount);
    }

    @Override
    public int getSpanSize(int position) {
        // Looked up on every call, so spans follow the adapter's current items.
        final ListItem item = VideoFragment.getAdapter(this.fragment).getItem(position);
        if (item instanceof VideoListItem) {
            // The grid's span count is 1, so any span above 1 makes GridLayoutManager throw.
            return ((VideoListItem) item).span;
        }
        return 1;
    }
}
