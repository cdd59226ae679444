/*
 * Gives each position in the photo detail grid the rowSpan of its PhotoItem, fetched through the
 * fragment's adapter accessor; any other item gets 1. GridLayoutManager rejects a span larger than
 * its span count.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;

public class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PhotoDetailFragment fragment;

    public PhotoSpanSizeLookup(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        BaseListAdapter adapter = PhotoDetailFragment.getAdapter(fragment);
        ListItem item = adapter.getItem(position);
        if (item instanceof PhotoItem) {
            return ((PhotoItem) item).rowSpan;
        } else {
            return 1;
        }
    }
}
