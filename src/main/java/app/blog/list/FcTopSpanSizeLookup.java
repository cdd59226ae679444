/*
 * Tells a GridLayoutManager how many columns each position covers: every call asks the fragment's
 * fcTopAdapter for the item, ContentItem entries use their spanSize, and any other item takes one
 * column.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

/**
 * SpanSizeLookup for the home fragment
 *
 */
public class FcTopSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	public final FcTopFragment fragment;

	public FcTopSpanSizeLookup(FcTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		// fcTopAdapter is read at call time, so the fragment must have set it before the grid lays
		// out.
		ListItem object = fragment.fcTopAdapter.getItem(position);
		int size = 1;
		if (object instanceof ContentItem) {
			size = ((ContentItem) object).spanSize;
		}
		return size;
	}

}
