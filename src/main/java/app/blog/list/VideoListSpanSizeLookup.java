/*
 * Supplies VideoListFragment's grid with the span of each cell, taken from the item at that
 * position. Span index and group index keep GridLayoutManager's default calculation.
 */
package app.blog.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.calendar.ui.ListItem;

public class VideoListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final VideoListFragment fragment;

	public VideoListSpanSizeLookup(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		// Video items span their own spanCount columns and all other items span one. videoListAdapter must
		// exist before the grid asks.
		ListItem item = this.fragment.videoListAdapter.getItem(position);
		// A null item, for a position past the end of the list, counts as one span.
		return item instanceof VideoItem ? ((VideoItem) item).spanCount : 1;
	}

	@Override
	public int getSpanIndex(int position, int spanCount) {
		return super.getSpanIndex(position, spanCount);
	}

	@Override
	public int getSpanGroupIndex(int adapterPosition, int spanCount) {
		return super.getSpanGroupIndex(adapterPosition, spanCount);
	}
}
