/*
 * Gives each position in the news grid the span stored on its NewsItem, read through the
 * fragment's newsAdapter, and a span of 1 for any other item.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class NewsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final NewsFragment fragment;

    public NewsSpanSizeLookup(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        ListItem item = fragment.newsAdapter.getItem(position);
        if (item instanceof NewsItem) {
            return ((NewsItem) item).spanSize;
        } else {
            return 1;
        }
    }
}
