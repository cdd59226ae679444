/*
 * Maps each photo grid position to a column span by looking up the item in the fragment's
 * photoAdapter on every call, so spans always reflect the adapter's current contents and that
 * field must be set before layout.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class PhotoListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public PhotoListSpanSizeLookup(PhotoFragment fragment) {
        this.fragment = fragment;
    }
    public final PhotoFragment fragment;

    /**
     * Items that are not PhotoListItem take one span. GridLayoutManager throws if a span size exceeds
     * its span count.
     */
    @Override
    public int getSpanSize(int position) {
        ListItem item = fragment.photoAdapter.getItem(position);
        return (item instanceof PhotoListItem) ? ((PhotoListItem) item).spanSize : 1;
    }
}
