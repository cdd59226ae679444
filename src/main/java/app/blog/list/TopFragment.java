/*
 * Shows a three-column grid of top-page items and plays at most one visible movie tile at a time.
 * tryStartLoading creates a TopListObserver and asks its repository for the current page on an io
 * thread. Each response is stored through TopListObserver.cacheTopList and then passed to the
 * observer on the main thread. adapterItems and the adapter's own list carry the same grid
 * entries, while topInfos supplies the data that onPageChanged opens at adapter position minus
 * one. When scrolling stops, onScrollStateChanged picks a playable movie for topAdapter to play,
 * and the lifecycle and page-status callbacks resume or pause playback only while this is the
 * current page.
 */
package app.blog.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import java.util.ArrayList;
import java.util.List;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.blog.TopListObserver;
import app.blog.list.TopAdapter.HomeContentType;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.TopListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory;
import app.viewmodel.TopListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

/**
 * 「TOP」タブリスト
 */
public class TopFragment extends ListFragment implements TopListView, VisibilityToggle {
    public static final String TAG = "r";

    /**
     * Created and stored by createLayoutManager; the span lookup built there reads each cell's
     * width from topAdapter.
     */
    public RecyclerView.LayoutManager layoutManager = null;
    public BaseListAdapter topAdapter = null;
    /**
     * When non-null, it slides in from the right at the start of a refreshing load.
     */
    public View hintView = null;
    /**
     * Reset to 0 when the first page fails and is replaced by placeholders.
     */
    public int scrollOffset = 0;

    /**
     * First visible position and the first child's top offset, saved at the last scroll that
     * selected a movie. onScrollStateChanged compares the new values against them to tell the
     * scroll direction. Both start at 0.
     */
    public int lastFirstItem = 0;
    public int lastTop = 0;

    /**
     * Replaced by a new instance on every load; onDetach clears the view of whichever instance is
     * current.
     */
    public TopListObserver homePresenter;

    /**
     * Grid items shared with topAdapter through setItems. The raw list below is indexed one below
     * the adapter position because of a single header.
     */
    public ArrayList<? super ListItem> adapterItems = new ArrayList<>();
    /**
     * Read by onPageChanged at adapter position minus one, and cleared when the first page fails.
     */
    public ArrayList<TopListViewModel.TopInfo> topInfos = new ArrayList<>();

    @Override
    public int getInitialPage() {
        // tryStartLoading and onError treat a pageNumber of -1 as the first page.
        return -1;
    }

    @Override
    public String getTitle() {
        return "TOP";
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three spans; this has to match topAdapter.columns in createAdapter.
        this.layoutManager = new GridLayoutManager(this.getContext(), 3);
        ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new TopSpanSizeLookup(this));

        return this.layoutManager;
    }

    @Override
    public void onPageChanged(int adapterPosition) {
        String message = "itemId:" + adapterPosition;
        LogRegistry.forest.logDebug(message, new Object[0]);

        TopListViewModel.TopInfo info = null;
        if (topInfos != null && !topInfos.isEmpty()) {
            // Position 0 is the header, so adapter position 1 reads topInfos[0]. Positions
            // out of range leave info null and nothing opens.
            final int headerCount = 1;
            int dataPosition = adapterPosition - headerCount;
            if (dataPosition >= 0 && topInfos.size() > dataPosition) {
                info = topInfos.get(dataPosition);
            }
        }
        if (info == null) {
            return;
        }
        // A missing or non-numeric iconKindId stays 0 and takes the default branch, which opens
        // detailUrl.
        int kind = 0;
        try {
            kind = Integer.parseInt(info.iconKindId);
        } catch (NumberFormatException e) {
            LogRegistry.forest.logError("icon kind unavailable", new Object[0]);
        }
        switch (kind) {
            // Kind 5 opens the in-app photo view only when the user is logged in and at least one
            // image exists; otherwise the URL is opened.
            case 5:
                // Example: three images and a logged-in user give three ImageItems and open the
                // photo view. Zero images, or a logged-out user, open detailUrl instead.
                final String detailUrl = info.detailUrl;
                final List<EmtgTopResponse.Images> images = info.images;
                final ArrayList<ImageItem> items = new ArrayList<>();
                // info.images must be non-null here, because isEmpty is called on it directly.
                if (!images.isEmpty()) {
                    for (int i = 0, n = images.size(); i < n; i++) {
                        final EmtgTopResponse.Images img = images.get(i);

                        final String image = img.getImage();
                        final String title = img.getTitle();

                        items.add(new ImageItem(image, title));
                    }
                }
                if (info.loggedIn && !items.isEmpty()) {
                    // detailUrl is still passed to loadUrl before the photo view is pushed with
                    // the title, the start time and the collected images.
                    loadUrl(detailUrl);

                    final PhotoDetailFragment fragment = PhotoDetailFragment.newInstance(info.title, info.startTime, items);
                    showFragment(fragment, BaseFragment.TransitionType.SLIDE_BOTTOM, true);
                } else {
                    openUrl(detailUrl);
                }
                break;

            default:
                openUrl(info.detailUrl);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            updateNetworkState();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        // The adapter's flag is written first; playItem in BaseListAdapter starts the player only
        // while autoPlay is true.
        super.adapter.autoPlay = isAutoPlay;

        if (isAutoPlay) {
            updateNetworkState();
        } else {
            pausePlayback();
        }
    }

    // region Fragment Life cycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh instance marks itself as the current page; a restored one leaves page
        // status unchanged.
        if (savedInstanceState == null) {
            super.setPageStatus(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // ****************************
        // コンテナにリストの背景色を設定する。
        // ****************************
        RelativeLayout recyclerParent = rootView.findViewById(R.id.recycler_parent_layout);
        if (recyclerParent != null) {
            // Padding goes on the left, top and right only, so the list runs to the bottom edge.
            final int padding = Math.round(getResources().getDimension(R.dimen.home_item_layout_padding));
            recyclerParent.setPadding(padding, padding, padding, 0);
            recyclerParent.setBackgroundResource(R.color.home_item_background_color);
        }

        // Loading starts each time the view is created, subject to the guard in tryStartLoading.
        tryStartLoading();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only the presenter from the latest load is detached here.
        if (homePresenter != null) {
            homePresenter.view = null;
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

    @Override
    public void onPause() {
        super.onPause();

        // Only the current page pauses playback here, and onResume resumes it under the same
        // check.
        if (super.isCurrentPage) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (super.isCurrentPage) {
            updateNetworkState();
        }
    }

    // endregion

    @Override
    public void onSwipeRefresh() {
        // The reset runs first, so the load that follows reads the reset page state.
        resetPage();

        tryStartLoading();
    }

    @Override
    public void refresh() {
        // Refreshing only reapplies the network state; it starts no new request.
        applyNetworkState();
    }

    @Override
    public boolean tryStartLoading() {
        // A true result from the base class aborts this load and reports false.
        if (super.tryStartLoading()) {
            return false;
        }

        // The refresh flag comes from the base class, and the first page forces it on below.
        boolean mustRefresh = this.isRefreshing;

        if (mustRefresh) {
            // The hint starts half a screen width to the right and slides back. Example: on 1080
            // px it starts at 540 and reaches 0 over 2000 ms after a 600 ms delay.
            if (this.hintView != null) {
                this.hintView.setTranslationX(getResources().getDisplayMetrics().widthPixels / 2);
                this.hintView.animate()
                        .translationX(0)
                        .setInterpolator(new DecelerateInterpolator(3.0f))
                        .setDuration(2000L)
                        .setStartDelay(600L);
            }
        }

        // The fragment must be attached, because the result of getActivity is dereferenced.
        final EMTGApplication app = (EMTGApplication) getActivity().getApplication();
        // Each load builds a new presenter. Its view reference is cleared in onDetach.
        this.homePresenter = new TopListObserver(app.getHelper());
        // The view is set before subscribing, so callbacks from this request can reach the
        // fragment.
        this.homePresenter.view = this;

        String page = getPageLabel();

        // Page -1 is the first page. It is requested with an empty label and always forces a
        // refresh.
        if (pageNumber == -1) {
            page = "";
            mustRefresh = true;
        }

        final TopListObserver presenter = this.homePresenter;
        // Final copy so the callback stores the response under the page that was actually
        // requested. It is stored before the presenter receives it.
        final String requestedPage = page;
        // Work runs on the io scheduler and results arrive on the main thread, which lets the
        // presenter callbacks touch views. Errors go to presenter.onError, and the disposable is
        // handed to presenter.onSubscribe.
        presenter.repository.getTopList(page, mustRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> TopListObserver.cacheTopList(requestedPage, response))
                .subscribe(response -> presenter.onNext(response),
                        throwable -> presenter.onError(throwable),
                        () -> presenter.onCompleted(),
                        disposable -> presenter.onSubscribe(disposable));

        // True means a request was subscribed.
        return true;
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // The adapter is given the application context rather than the hosting activity.
        this.topAdapter = new TopAdapter(getContext().getApplicationContext(), inflater);
        // Must equal the grid span count set in createLayoutManager.
        this.topAdapter.columns = 3;
        // The adapter holds this same list, so both must be cleared and refilled together, as
        // onError does.
        this.topAdapter.setItems(adapterItems);
        return this.topAdapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // When scrolling stops, at most one visible movie item is selected for playback.
                if (adapterItems.isEmpty()) {
                    return;
                }

                final RecyclerView rv = binding.recyclerView;
                final RecyclerView.LayoutManager lm = rv.getLayoutManager();

                if (lm instanceof GridLayoutManager) {
                    final GridLayoutManager glm = (GridLayoutManager) lm;

                    // With no children, getChildAt(0) below would return null, so the method stops
                    // here.
                    if (rv.getChildCount() <= 0) {
                        break;
                    }

                    final int firstVisibleItemPosition = glm.findFirstVisibleItemPosition();
                    final int lastVisibleItemPosition = glm.findLastVisibleItemPosition();

                    // Stops if any visible position is past the shared list. Every entry in range
                    // is cast to HomeItem.
                    if (adapterItems.size() <= lastVisibleItemPosition) {
                        return;
                    }

                    final ArrayList<Integer> playables = new ArrayList<>();
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // Grid positions index adapterItems directly here, with no header offset,
                        // unlike topInfos in onPageChanged.
                        final HomeItem item = (HomeItem) adapterItems.get(i);

                        // A movie counts as playable only when its playerUrl is non-empty.
                        if (item.layoutType.equals(HomeContentType.HOME_MOVIE_CONTENT)
                                && !TextUtils.isEmpty(item.content.playerUrl)) {
                            playables.add(i);
                        }
                    }

                    if (playables.isEmpty()) {
                        // Only the selection is cleared; nothing here pauses the player.
                        topAdapter.selectedPosition = -1;
                    } else {
                        // Top edge of the list's first child view, in pixels.
                        final int firstItemTop = rv.getChildAt(0).getTop();

                        boolean isScrollUp = false;

                        // Direction comes from the first visible position. If that is unchanged,
                        // it comes from the first child's top offset. With no movement, the method
                        // returns and the selection and saved state stay as they were.
                        if (lastFirstItem < firstVisibleItemPosition) {
                            isScrollUp = false;
                        } else if (firstVisibleItemPosition < lastFirstItem) {
                            isScrollUp = true;
                        } else {
                            if (lastTop < firstItemTop) {
                                isScrollUp = true;
                            } else if (firstItemTop < lastTop) {
                                isScrollUp = false;
                            } else {
                                return;
                            }
                        }

                        // Scrolling up picks the topmost playable item; scrolling down picks the
                        // lowest.
                        final int selectingIndex = isScrollUp ? 0 : playables.size() - 1;

                        // Example: with playables at positions 4 and 7, a first visible position
                        // moving from 2 to 3 counts as scrolling down, so 7 is selected. Moving
                        // from 3 back to 2 selects 4.
                        final int adapterPosition = playables.get(selectingIndex);
                        topAdapter.selectedPosition = adapterPosition;

                        // If no PlayerItem is registered at that position, playItem receives null
                        // and nothing plays, but selectedPosition has already been set above.
                        topAdapter.playItemAt(adapterPosition);

                        // Saved only after a selection, so a scroll with no playable items is
                        // compared against the last selecting scroll.
                        lastFirstItem = firstVisibleItemPosition;
                        lastTop = firstItemTop;
                    }
                }
                break;
        }
    }

    /**
     * Scheme requests are ignored by this tab.
     */
    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String action, String data) {
    }

    public void onError(ErrorFactory.ErrorInfo errorInfo) {

        // A failed first page is replaced by placeholders. Ids 1 to 11 are used, with 7 becoming a
        // vertical container holding 7 and 8, so 8 is skipped at the top level and 10 items are
        // added.
        if (pageNumber == -1) {
            this.scrollOffset = 0;

            topInfos.clear();
            adapterItems.clear();
            // clearItems sends no change notification. addItems below then finds an empty list and
            // calls notifyDataSetChanged.
            topAdapter.clearItems();
            final ArrayList<HomeItem> items = new ArrayList<>();
            for (int i = 1; i <= 11; i++) {
                switch (i) {
                    case 7: {
                        final ArrayList<ListItem> children = new ArrayList<>();
                        children.add(new HomeItem(null, i, HomeContentType.INVALID));
                        children.add(new HomeItem(null, i + 1, HomeContentType.INVALID));
                        // The container shares id 7 with its first child.
                        items.add(new HomeItem(null, i, HomeContentType.HOME_INVALID_VERTICAL_CONTENT, children));
                    }
                    break;
                    case 8:
                        continue;
                    default:
                        items.add(new HomeItem(null, i, HomeContentType.INVALID));
                        break;
                }
            }

            // adapterItems and the adapter's own list receive the same items separately.
            // onScrollStateChanged relies on the two matching in size and order.
            adapterItems.addAll(items);
            topAdapter.addItems(items);
            binding.recyclerView.invalidate();
        }

        // The refresh indicator is hidden for every error, whatever the page.
        hideRefreshing();
    }

    @Override
    public void setPageStatus(boolean isCurrentPage) {
        // The adapter may not exist yet, so autoPlay is synced only when it does.
        super.isCurrentPage = isCurrentPage;

        if (super.adapter != null) {
            super.adapter.autoPlay = isCurrentPage;
        }

        if (isCurrentPage) {
            updateNetworkState();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void setEnabledState(boolean isEnabled) {

    }

    @Override
    public void show() {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public View createFooterView() {
        return null;
    }
}
