package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.FragmentStub;

/**
 * Span size comes from VideoListItem.span; any other item takes one span.
 */
public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Despite the name, this holds the fragment; its adapter is fetched on each call.
     */
    public final VideoFragment adapter;

    public VideoSpanSizeLookup(VideoFragment fragment) {
        super();
        this.adapter = fragment;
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
        final FragmentStub item = VideoFragment.getAdapter(this.adapter).getItem(position);
        if (item instanceof VideoListItem) {
            final VideoListItem item2 = (VideoListItem) item;
            return item2.span;
        }
        return 1;
    }
}
