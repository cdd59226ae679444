/*
 * Shows the movie list as a one-column grid backed by VideoListAdapter, with loading done by a
 * RadioListSubscriber presenter that is given this fragment as its view. showMovies, showError and
 * load fill the list. The items field mirrors what is added to the adapter: page 0 replaces both,
 * and later pages append to both and advance the page. When scrolling settles,
 * onScrollStateChanged picks the row to play from the first visible child's position and offset,
 * using lastFirstVisiblePosition and lastFirstVisibleTop as memory between calls. The visibility,
 * auto-play and page-status callbacks either call updateNetworkState or pause playback.
 */
package app.blog.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.blog.RadioListSubscriber;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment.SchemeType;
import e.a.a.a.j.navigation.callback.MovieListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory.ErrorInfo;
import app.viewmodel.MovieListViewModel;
import common.text.StringUtils;
import jp.co.jalmevel.emtgapp.EMTGApplication;

/**
 * 動画 一覧
 */
@SuppressWarnings("rawtypes")
public class VideoListFragment extends ListFragment implements MovieListView, VisibilityToggle {
	public static final String TAG;

	public RecyclerView.LayoutManager layoutManager = null;

	public RadioListSubscriber presenter;
	public BaseListAdapter videoListAdapter = null;
	/**
	 * Each VideoItem added to the adapter is added here too, so positions here match adapter
	 * positions for onPageChanged and the scroll logic.
	 */
	public ArrayList<? super ListItem> items = new ArrayList<>();
	/**
	 * Entries counted here are subtracted from items when finding the last real data row during
	 * scrolling.
	 */
	public ArrayList<? super ListItem> newItems = new ArrayList<>();
	/**
	 * Last settled first-visible position and its top offset; an idle state matching both does
	 * nothing.
	 */
	public int lastFirstVisiblePosition = 0;
	public int lastFirstVisibleTop = 0;

	static {
		TAG = "B";
	}

	// ライフサイクル

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Loading starts here only when the base tryStartLoading returns false; the fetch passes
		// "3", the page label, "10" and the refresh flag.
		if (!super.tryStartLoading()) {
			this.presenter = new RadioListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
			this.presenter.setView(this);
			this.presenter.fetchRadioList(
					"3",
					getPageLabel(),
					"10",
					this.isRefreshing);
		}

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (this.presenter != null) {
			// Once the fragment is detached, the presenter no longer refers to it as its view.
			this.presenter.view = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// レイアウト構築

	@Override
	public String getTitle() {
		return "MOVIE";
	}

	@Override
	public View createHeaderView() {
		return null;
	}

	@Override
	public View createFooterView() {
		return null;
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		// One-column grid. Span sizes come from videoListAdapter, which createAdapter sets.
		this.layoutManager = new GridLayoutManager(getContext(), 1);
		((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new VideoListSpanSizeLookup(this));

		return this.layoutManager;
	}

	@Override
	public BaseListAdapter createAdapter(LayoutInflater inflater) {
		// アダプタ作成
		this.videoListAdapter = new VideoListAdapter(this.getContext().getApplicationContext(), inflater);
		this.videoListAdapter.columns = 1;
		this.videoListAdapter.setItems(this.items);

		return this.videoListAdapter;
	}

	// インタラクション

	@Override
	public boolean tryStartLoading() {
		// Inverts the base result: returns false when the base returned true, otherwise builds a
		// new presenter, starts the same fetch as onCreateView and returns true.
		if (super.tryStartLoading()) {
			return false;
		}

		this.presenter = new RadioListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
		this.presenter.view = this;
		this.presenter.fetchRadioList(
				"3",
				getPageLabel(),
				"10",
				this.isRefreshing);

		return true;
	}

	@Override
	public void handleScheme(SchemeType schemeType, String url, String label) {
		// The url and label are dropped; the base handler always receives nulls.
		super.handleScheme(schemeType, null, null);
	}

	@Override
	public void refresh() {
		this.applyNetworkState();
	}

	// データ操作

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Only a settled list is examined, so the playing row changes when scrolling stops.
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			RecyclerView listView = this.binding.recyclerView;

			final RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
			if (layoutManager instanceof GridLayoutManager && listView.getChildCount() > 0) {
				View firstVisibleItemView = listView.getChildAt(0);

				int firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
				int firstVisibleTop = firstVisibleItemView.getTop();
				// When nothing moved, the current player is left untouched.
				if (firstVisiblePosition == this.lastFirstVisiblePosition && firstVisibleTop == this.lastFirstVisibleTop) {
					return;
				}
				// true when the list was scrolled back towards its start
				boolean isPositive = firstVisiblePosition < this.lastFirstVisiblePosition ||
						(firstVisiblePosition == this.lastFirstVisiblePosition && firstVisibleTop > this.lastFirstVisibleTop);

				int height = firstVisibleItemView.getMeasuredHeight();
				// For a backward scroll, the next row plays if half or more of the first row is
				// above the top, else the first row; e.g. height 600, top -350 gives bottom 250 ≤
				// 300, so position + 1 plays.
				if (isPositive) {
					int bottom = firstVisibleTop + height;
					if (height / 2 >= bottom) {
						this.videoListAdapter.playItemAt(firstVisiblePosition + 1);
					} else {
						this.videoListAdapter.playItemAt(firstVisiblePosition);
					}
				} else {
					// Index of the last row not counted in newItems; forward-scroll choices never
					// go past it.
					int lastDataIndex = this.items.size() - this.newItems.size() - 1;
					if (lastDataIndex == firstVisiblePosition) {
						this.videoListAdapter.playItemAt(firstVisiblePosition);
					} else if (height / 2 < height + firstVisibleTop) {
						if (lastDataIndex >= firstVisiblePosition + 1) {
							this.videoListAdapter.playItemAt(firstVisiblePosition + 1);
						} else {
							this.videoListAdapter.playItemAt(lastDataIndex);
						}
					} else if (lastDataIndex >= firstVisiblePosition + 2) {
						this.videoListAdapter.playItemAt(firstVisiblePosition + 2);
					} else {
						this.videoListAdapter.playItemAt(lastDataIndex);
					}
				}

				// Saved after playItemAt so the next settled scroll compares against this state.
				this.lastFirstVisiblePosition = firstVisiblePosition;
				this.lastFirstVisibleTop = firstVisibleTop;
			}
		}
	}

	@Override
	public void onPageChanged(int id) {
		VideoItem movieListItem = null;
		if (this.items != null && !this.items.isEmpty()) {

			for (int i = 0; i < this.items.size(); ++i) {
				// Each entry is cast to VideoItem and the first with a matching id wins; an id
				// with no match, or an item without content, opens nothing.
				VideoItem tempItem = (VideoItem) this.items.get(i);
				if (tempItem.id == id) {
					movieListItem = tempItem;
					break;
				}
			}
		}

		if (movieListItem != null && movieListItem.content != null) {
			this.openUrl(movieListItem.content.detailUrl);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showError(ErrorInfo error) {
		int i;
		VideoItem item;
		int id;
		// Only a first-page failure replaces the list, with five INVALID rows (ids 1 to 5, no
		// content) that bind as placeholders; later pages keep what they show.
		if (this.pageNumber == 0) {
			this.items.clear();
			this.videoListAdapter.clearItems();
			ArrayList<VideoItem> tempItems = new ArrayList();

			for (i = 0; i < 5; ++i) {
				id = i + 1;
				item = new VideoItem(null, id, VideoListAdapter.ViewType.INVALID);
				tempItems.add(item);
			}

			this.items.addAll(tempItems);
			this.videoListAdapter.addItems(tempItems);
			this.binding.recyclerView.invalidate();
		}

		// Refreshing is hidden for every page, including when the list stays as it is.
		this.hideRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void load() {
		int i;
		VideoItem item;
		int id;
		// Same placeholder handling as showError.
		if (this.pageNumber == 0) {
			this.items.clear();
			this.videoListAdapter.clearItems();
			ArrayList<VideoItem> tempItems = new ArrayList();

			for (i = 0; i < 5; ++i) {
				id = i + 1;
				item = new VideoItem(null, id, VideoListAdapter.ViewType.INVALID);
				tempItems.add(item);
			}

			this.items.addAll(tempItems);
			this.videoListAdapter.addItems(tempItems);
			this.binding.recyclerView.invalidate();
		}

		this.hideRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showMovies(MovieListViewModel movieListPage) {
		// Page 0 clears both lists first, so a refresh replaces the rows rather than appending to
		// them.
		if (this.pageNumber == 0) {
			this.items.clear();
			this.videoListAdapter.clearItems();
		}

		ArrayList<VideoItem> tempItems = new ArrayList();
		for (int i = 0; i < movieListPage.movieInfos.size(); ++i) {
			// Ids come from StringUtils.nextPosition, given the batch so far and the current item
			// count.
			VideoItem tempItem = new VideoItem(movieListPage.movieInfos.get(i),
					StringUtils.nextPosition(tempItems, this.items.size(), 1),
					VideoListAdapter.ViewType.MOVIE_CONTENT);
			tempItems.add(tempItem);
		}

		// The page number advances only when the response held movies, so an empty response leaves
		// pageNumber unchanged.
		if (!tempItems.isEmpty()) {
			this.items.addAll(tempItems);
			this.videoListAdapter.addItems(tempItems);
			this.binding.recyclerView.invalidate();
			incrementPage();
		}

		this.hideRefreshing();
	}

	@Override
	public void setEnabledState(boolean isEnabled) {

	}

	@Override
	public void setVisible(boolean isVisible) {

	}

	@Override
	public void show() {


	}

	@Override
	public void onVisibilityChanged(boolean state) {
		// false updates the network state and true pauses playback.
		if (!state) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}

	}

	@Override
	public void setAutoPlay(boolean state) {
		// The base adapter's auto-play flag is set before playback is resumed or paused.
		this.adapter.autoPlay = state;
		if (state) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}

	}

	@Override
	public void setPageStatus(boolean state) {
		// Also records whether this page is current; the adapter's auto-play flag follows the same
		// state when an adapter exists.
		this.isCurrentPage = state;
		if (this.adapter != null) {
			this.adapter.autoPlay = state;
		}

		if (state) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
