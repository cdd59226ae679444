/*
 * One video-list row: movie data, an id, the adapter view type, and the span and ratio values the
 * adapter sizes the row from.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.MovieListViewModel;

public class VideoItem extends ListItem {
	public VideoListAdapter.ViewType type;
	public MovieListViewModel.MovieInfo content;
	public int id;
	public int spanCount;
	public int spanSize;
	public float ratio;
	public float scale = 1.0F;

	public VideoItem(MovieListViewModel.MovieInfo content, int id, VideoListAdapter.ViewType type) {
		this.content = content;
		this.id = id;
		this.type = type;
		this.spanCount = 1;
		this.spanSize = 1;
		this.ratio = 0.5602F;
	}

	public int getSpanSize() {
		return this.spanSize;
	}

	public float getRatio() {
		return this.ratio;
	}

	/**
	 * The constructor sets ratio to 0.5602 against a scale of 1.0, so this is true until ratio is
	 * set to exactly 1.0.
	 */
	public boolean hasCustomRatio() {
		return this.ratio != this.scale;
	}
}
