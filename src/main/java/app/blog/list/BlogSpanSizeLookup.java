/*
 * Supplies a GridLayoutManager with per-row column spans by reading rows from the host fragment's
 * blogAdapter.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class BlogSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public BlogSpanSizeLookup(BlogFragment host) {
        this.host = host;
    }
    public final BlogFragment host;

    /**
     * BlogItem uses its spanSize and everything else takes one span. The value must not exceed the
     * grid's span count.
     */
    @Override
    public int getSpanSize(int position) {
        // blogAdapter is read on every call, so it must be set before the grid lays out.
        ListItem item = host.blogAdapter.getItem(position);
        return (item instanceof BlogItem) ? ((BlogItem) item).spanSize : 1;
    }
}
