/*
 * Home tab fragment that shows the FC top list in a three-column grid. loadItems fetches the list
 * through a FcTopListSubscriber, onPageChanged opens a tapped entry as a photo detail or a URL,
 * and the page and visibility callbacks start or pause movie playback. isCurrentPage, set by
 * setPageStatus, gates pause and resume, and adapter.autoPlay follows it. After scrolling settles,
 * onScrollStateChanged picks one visible movie cell, stores it as the adapter's selectedPosition
 * and asks the adapter to play it.
 */
package app.blog.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import java.util.ArrayList;
import java.util.List;

import app.blog.FcTopListSubscriber;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.FcTopListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.viewmodel.FCTopListViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import timber.log.Timber;

/**
 * Three-column home grid fed by the FC top list. Once scrolling stops, it picks which visible
 * movie cell is selected.
 */
public class FcTopFragment extends ListFragment implements FcTopListView, VisibilityToggle {

	public static final String TAG = "m";

	/**
	 * Set in createLayoutManager; onScrollStateChanged reads the manager from the RecyclerView
	 * instead.
	 */
	public RecyclerView.LayoutManager layoutManager = null;

	/**
	 * Created in createAdapter. onScrollStateChanged writes selectedPosition and calls playItemAt
	 * through this field.
	 */
	public BaseListAdapter fcTopAdapter = null;
	public int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;
	/**
	 * Where the first visible child was the last time a movie was selected. Comparing against it
	 * gives the scroll direction.
	 */
	public int lastFirstPosition = 0;
	public int lastFirstTop = 0;
	public int skipCount = 0;

	/**
	 * Passed to the adapter through setItems. onScrollStateChanged indexes this list with adapter
	 * positions, so both must hold the same rows in the same order.
	 */
	public ArrayList<? super ListItem> items = new ArrayList<>();

	/**
	 * onPageChanged indexes this list with itemId - 1.
	 */
	public ArrayList<FCTopListViewModel.FCTopInfo> topItems = new ArrayList<>();

	public FcTopFragment() {
		super();
	}

	@Override
	public String getTitle() {
		return ("WKW!!");
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		// FcTopSpanSizeLookup reads spans from fcTopAdapter, so each ContentItem.spanSize must be
		// between 1 and 3.
		layoutManager = new GridLayoutManager(getContext(), 3);
		((GridLayoutManager)layoutManager).setSpanSizeLookup(new FcTopSpanSizeLookup(this));

		return layoutManager;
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
	public int getInitialPage() {
		return -1;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//-------------------------------------------------------------------------

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (webView != null) {
			// The load is stopped and the client detached before destroy. The field is then nulled
			// so later calls see no WebView.
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.destroy();

			webView = null;
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (presenter != null) {
			// Drops the latest subscriber's reference to this fragment.
			presenter.view = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();


		// Only the current page reacts to pause and resume.
		if (isCurrentPage) {
			this.pausePlayback();
		}
	}

	@Override
	public void onResume() {
		super.onResume();


		if (isCurrentPage) {
			this.updateNetworkState();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	//-------------------------------------------------------------------------

	@Override
	public void setEnabledState(boolean enabled) {
		// NOP
	}

	public void onReselected() {
		// NOP
	}

	public void setLoadingState(boolean loading) {
		// NOP
	}

	@Override
	public void onSwipeRefresh() {
		resetPage();

		// Resets paging first. When the parent call returns false, items are reloaded here with a
		// forced update.
		if (!super.tryStartLoading()) {
			loadItems(true);
		}
	}

	@Override
	public boolean tryStartLoading() {
		boolean isAnyNetworkError = super.tryStartLoading();

		// When the parent returns false, items are loaded here and true is returned. Otherwise
		// nothing loads and false is returned.
		if (!isAnyNetworkError) {
			// isRefreshing becomes forceUpdate, so a refresh in progress bypasses whatever the
			// source would reuse.
			loadItems(isRefreshing);
			return true;
		}

		return false;
	}

	@Override
	public BaseListAdapter createAdapter(LayoutInflater inflater) {
		fcTopAdapter = new FcTopAdapter(getContext().getApplicationContext(), inflater);
		// Must match the span count of the GridLayoutManager.
		fcTopAdapter.columns = 3;
		fcTopAdapter.setItems(items);
		return fcTopAdapter;
	}

	@Override
	public void onPageChanged(int itemId) {
		Timber.i("itemId:" + itemId);
		// itemId is 1-based. Example: itemId 1 reads topItems[0]. Out-of-range ids and null
		// entries are ignored.
		itemId = itemId - 1;
		FCTopListViewModel.FCTopInfo item = null;
		if (topItems == null || topItems.isEmpty()
			|| (itemId < 0 || topItems.size() <= itemId)) {
			return;
		}
		item  = topItems.get(itemId);

		if (item == null) {
			return;
		}
		int iconKind;
		try {
			// A null iconKindId also makes parseInt throw NumberFormatException, so it too ends up
			// as 0.
			iconKind = Integer.parseInt(item.iconKindId);
		}
		catch (NumberFormatException e) {
			Timber.w("icon kind unavailable");
			// A non-numeric iconKindId becomes 0 and takes the default branch, which opens
			// detailUrl.
			iconKind = 0;
		}
		String detailUrl = item.detailUrl;
		switch (iconKind) {
			case 5: {
				// getImages() must return a list; isEmpty is called on it without a null check.
				List<EmtgFCTopResponse.Images> imageDetail = item.getImages();
				ArrayList<ImageItem> images = new ArrayList<>();
				if (imageDetail.isEmpty() == false) {
					for (int i = 0; i < imageDetail.size(); i++)
					{
						EmtgFCTopResponse.Images index = imageDetail.get(i);
						// Each response image becomes an ImageItem with its image and title, in
						// response order.
						ImageItem image = new ImageItem(index.getImage(), index.getTitle());
						images.add(image);
					}
				}

				// The photo detail opens only for logged-in users with at least one image.
				// Otherwise the URL is opened instead.
				if (item.isLoggedIn() && !images.isEmpty()) {
					// Both run, loadUrl first; the detail fragment slides in from the bottom with
					// the title, start time and images.
					loadUrl(detailUrl);
					showFragment(PhotoDetailFragment.newInstance(item.getTitle(), item.getStartTime(), images),
						BaseFragment.TransitionType.SLIDE_BOTTOM, true);
				} else {
					openUrl(detailUrl);
				}

				break;
			}
			// Kind 7 behaves the same as the default.
			case 7: {
				openUrl(detailUrl);
				break;
			}
			default:
				openUrl(detailUrl);
				break;
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (!visible) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}
	}

	@Override
	public void setAutoPlay(boolean init) {
		adapter.autoPlay = init;

		if (init) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}
	}

	@Override
	public void refresh() {
		applyNetworkState();
	}

	@Override
	public void setPageStatus(boolean init) {
		// isCurrentPage also gates the work in onPause and onResume.
		isCurrentPage = init;

		// The adapter may not exist yet, so autoPlay is set only when it does. isCurrentPage is
		// stored either way.
		if (adapter != null) {
			adapter.autoPlay = init;
		}

		if (init) {
			this.updateNetworkState();
		} else {
			this.pausePlayback();
		}
	}

	@Override
	public void handleScheme(SchemeFragment.SchemeType uri, String host, String path) {
	}


	/**
	 * Replaced on each loadItems call and cleared in onDetach.
	 */
	public FcTopListSubscriber presenter;

	public final void loadItems(boolean forceUpdate) {

		// getPageLabel names the list to load unless pageNumber is -1.
		String filename = getPageLabel();
		// A pageNumber of -1 loads with an empty name, and that name is also the cache key.
		if (pageNumber == -1) {
			filename = "";
		}

		// Each load replaces presenter, so onDetach unlinks only the most recent subscriber.
		presenter = new FcTopListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
		// The lambdas capture this local, so a later loadItems that replaces presenter does not
		// redirect the callbacks of this load.
		FcTopListSubscriber subscriber = presenter;
		subscriber.view = this;
		// filename is reassigned above, so the lambda cannot capture it; this copy is effectively
		// final.
		String cacheKey = filename;
		// Loads on the io scheduler and delivers on the main thread. doOnNext caches each response
		// before subscriber.onNext receives it.
		subscriber.source.getFCTopList(filename, forceUpdate)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(response -> FcTopListSubscriber.cacheList(cacheKey, response))
			.subscribe(response -> subscriber.onNext(response), error -> subscriber.onError(error),
				() -> subscriber.onCompleted(), disposable -> subscriber.onSubscribe(disposable));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// recycler_parent_layout is optional. When present, it gets padding on the left, top and
		// right, but none at the bottom.
		RelativeLayout recyclerParent = view.findViewById(R.id.recycler_parent_layout);
		if (recyclerParent != null) {
			int padding = Math.round(getResources().getDimension(R.dimen.fc_home_item_layout_padding));
			recyclerParent.setPadding(padding, padding, padding, 0);
			recyclerParent.setBackgroundResource(R.color.fc_home_item_background_color);
		}

		// The WebView is set up before the first load starts.
		initWebView();

		// Same rule as tryStartLoading: load here when the parent call returns false.
		boolean started = super.tryStartLoading();
		if (!started) {
			loadItems(isRefreshing);
		}

		return view;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

		// Acts only once scrolling has stopped and there is at least one item.
		if (newState != RecyclerView.SCROLL_STATE_IDLE || items.isEmpty()) {
			return;
		}

		RecyclerView recycler = binding.recyclerView;
		RecyclerView.LayoutManager manager = recycler.getLayoutManager();
		// The child count check makes the getChildAt(0) call below safe.
		if (manager instanceof GridLayoutManager && recycler.getChildCount() > 0) {

			GridLayoutManager gridManager = (GridLayoutManager)manager;
			int firstVisiblePosition = gridManager.findFirstVisibleItemPosition();
			int lastVisiblePosition = gridManager.findLastVisibleItemPosition();

			// Keeps the visible positions inside items. Every row in that range must be a
			// ContentItem, because the cast below is unchecked.
			if (items.size() > lastVisiblePosition) {

				ArrayList<Integer> candidates = new ArrayList<>();

				for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++)
				{
					ContentItem item = (ContentItem) items.get(position);

					// Candidates are movie cells with content and a non-empty playerUrl.
					if (item.contentType.equals(FcTopAdapter.HomeItemType.FC_HOME_MOVIE_CONTENT)
						&& item.content != null && !TextUtils.isEmpty(item.content.playerUrl))
					{
						candidates.add(position);
					}
				}

				if (candidates.isEmpty()) {
					// -1 marks that no cell is selected.
					fcTopAdapter.selectedPosition = -1;

				} else {

					// The top offset of child 0 changes with every pixel of scroll, so it tells
					// apart two stops at the same first position.
					int top = recycler.getChildAt(0).getTop();
					// The same first position and offset mean no scroll since the last choice, so
					// the selection is kept.
					if (lastFirstPosition == firstVisiblePosition && lastFirstTop == top) {
						return;
					}
					// the list moved down when the first position grew or its top offset shrank
					boolean forwardScroll = lastFirstPosition < firstVisiblePosition
											|| (lastFirstPosition == firstVisiblePosition && lastFirstTop > top);

					// Scrolling down picks the last candidate, otherwise the first. Example:
					// candidates [4, 7] scrolling down gives 7.
					int index = forwardScroll ? candidates.size() - 1 : 0;
					int playPos = candidates.get(index);

					fcTopAdapter.selectedPosition = playPos;
					// The adapter is given the position both as selectedPosition and through
					// playItemAt.
					fcTopAdapter.playItemAt(playPos);

					// Stored only when a candidate was chosen.
					lastFirstPosition = firstVisiblePosition;
					lastFirstTop = top;
				}
			}
		}
	}

}
