/*
 * Supplies column spans to a GridLayoutManager for the media list by reading the fragment's
 * feedAdapter on every call, so spans follow whatever the adapter holds at layout time. Span index
 * and span group index defer to the GridLayoutManager defaults, which derive them from
 * getSpanSize.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * RecyclerView SpanSizeLookupクラス
 *
 */
public class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final MediaListFragment fragment;

    /**
     * コンストラクタ
     *
     * @param fragment Fragment
     */
    public FeedSpanSizeLookup(MediaListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        // The default result is computed from getSpanSize, so spans must stay consistent for a
        // given data set or rows shift.
        return super.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int adapterPosition, int spanCount) {
        return super.getSpanGroupIndex(adapterPosition, spanCount);
    }

    /**
     * Reads the fragment's adapter on each call. FeedItem entries span their rowSpan, everything
     * else one column. GridLayoutManager rejects a span larger than its span count.
     */
    @Override
    public int getSpanSize(int position)
    {
        ListItem content = fragment.feedAdapter.getItem(position);
        int span = 1;
        if (content instanceof FeedItem) {
            span = ((FeedItem)content).rowSpan;
        }
        return span;
    }
}
