package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.FragmentStub;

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
        FragmentStub item2 = host.blogAdapter.getItem(position);
        return (item2 instanceof BlogItem) ? ((BlogItem) item2).spanSize : 1;
    }
}
