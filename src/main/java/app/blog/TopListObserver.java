/*
 * Caches fresh top-page responses and lays them out as HomeItem rows in a TopFragment, choosing
 * each row's content type from its position in the feed. cacheTopList has the shape of a doOnNext
 * step, and the four instance methods have the shape of subscribe handlers. onSubscribe turns the
 * view's enabled state on, and completion or error turns it off. Besides the adapter, onNext reads
 * and writes the fragment's pageNumber, scrollOffset, topInfos and adapterItems, so those fields
 * carry the layout from one page to the next.
 */
package app.blog;

import android.text.TextUtils;

import app.blog.list.TopAdapter;
import app.blog.list.TopFragment;
import app.blog.list.HomeItem;
import app.calendar.ui.ListItem;
import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import e.a.a.a.j.navigation.callback.TopListView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.ui.helper.ErrorFactory;
import app.viewmodel.TopListViewModel;
import common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import g.logging.LogRegistry;
import io.reactivex.disposables.Disposable;

/**
 * Turns top list responses into HomeItem rows for a TopFragment and picks each row's layout from
 * its position.
 */
public class TopListObserver implements Presenter<TopListView> {

    public static final String TAG = "la";

    public TopListView view;

    public final ContentRepository repository;

    /**
     * The list must be non-empty, and a null or isMyCached() first element skips caching. A null
     * or empty request goes to cacheTopsIfEmpty; any other request goes to cacheTops, keyed by
     * that request.
     */
    public static void cacheTopList(String request, List<EmtgTopResponse> response) throws Exception {
        LogRegistry.forest.logDebug("fetchTopList doOnNext()");
        if (response.get(0) != null && !response.get(0).isMyCached()) {
            if (TextUtils.isEmpty(request)) {
                EmtgResponseCache.getInstance().cacheTopsIfEmpty(response);
            } else {
                EmtgResponseCache.getInstance().cacheTops(response, request);
            }
        }
    }

    public void onSubscribe(Disposable disposable) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchTopList onSubscribe()");
        view.setEnabledState(true);
    }

    public void onNext(List<EmtgTopResponse> response) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchTopList onNext()");

        // A null first element means no data and reaches the fragment's onError with a null
        // ErrorInfo, whereas a failed request passes a default error.
        if (response.get(0) == null) {
            if (view == null) return;
            TopFragment topFragment = (TopFragment) view;
            topFragment.onError(null);
        } else {
            // The view model is built before the null-view check, so that work happens even when
            // no fragment is attached.
            TopListViewModel vm = new TopListViewModel(response);
            if (view == null) return;
            TopFragment fragment = (TopFragment) view;
            // A pageNumber of -1 starts over: scrollOffset, both fragment lists and the adapter
            // are cleared, so positions are counted from the start again.
            if (fragment.pageNumber == -1) {
                fragment.scrollOffset = 0;
                fragment.topInfos.clear();
                fragment.adapterItems.clear();
                fragment.topAdapter.clearItems();
            }
            List<HomeItem> spans = new ArrayList<>();

            for (int i = 0; i < vm.topInfos.size(); i++) {

                // Every response entry is recorded in topInfos, including entries that end up with
                // no row.
                fragment.topInfos.add(vm.topInfos.get(i));

                // scrollOffset is added to the adapter size so that slots used up without a row
                // still advance the index for later entries.
                int index = fragment.adapterItems.size() + fragment.scrollOffset;
                // position comes from StringUtils.nextPosition over the rows built so far and
                // index; a value with no case in the switches below adds no row and leaves
                // scrollOffset alone.
                int position = StringUtils.nextPosition(spans, index, 1);
                // the first positions have fixed layouts, later ones repeat in cycles
                if (position <= HomeItem.PREFIX_COUNT) {
                    switch (position) {
                        case 1:
                            HomeItem wideBannerSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_LARGE_BANNER_CONTENT);
                            spans.add(wideBannerSpan);
                            break;
                        case 3:
                            HomeItem scheBannerSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_NEXT_LIVE_BANNER_CONTENT);
                            spans.add(scheBannerSpan);
                            break;
                        case 5:
                        case 12:
                            HomeItem middleBannerSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_MEDIUM_BANNER_CONTENT);
                            spans.add(middleBannerSpan);
                            break;
                        case 6:
                            HomeItem movieSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_MOVIE_CONTENT);
                            spans.add(movieSpan);
                            break;
                        case 7: {
                            ArrayList<ListItem> nestedSpans = new ArrayList<>();
                            int firstId = position;

                            // With a following entry, the vertical row nests the current and next
                            // entries as icons with ids position and position + 1; at the end of
                            // the list it nests nothing. The loop does not skip i + 1, so that
                            // entry also gets its own row on the next pass.
                            if (i + 1 < vm.topInfos.size()) {
                                HomeItem span1 = new HomeItem(vm.topInfos.get(i), firstId, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                                nestedSpans.add(span1);
                                HomeItem span2 = new HomeItem(vm.topInfos.get(i + 1), firstId + 1, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                                nestedSpans.add(span2);
                            }
                            HomeItem span_vertical = new HomeItem(vm.topInfos.get(i), firstId, TopAdapter.HomeContentType.HOME_VERTICAL_CONTENT, nestedSpans);
                            spans.add(span_vertical);
                            break;
                        }
                        case 8:
                            // This slot adds no row and only bumps scrollOffset, which raises the
                            // index for every later entry in this and following pages until a
                            // reset.
                            fragment.scrollOffset++;
                            break;
                        case 2:
                        case 4:
                        case 9:
                        case 10:
                        case 11:
                        case 13:
                            HomeItem iconSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                            spans.add(iconSpan);
                            break;
                    }
                } else {
                    // Positions past the prefix map into 1..CYCLE_LENGTH: take the remainder of
                    // position minus PREFIX_COUNT, and read a zero remainder as CYCLE_LENGTH. So
                    // PREFIX_COUNT + 1 is case 1, and PREFIX_COUNT + 2 * CYCLE_LENGTH is the last
                    // case of its cycle.
                    switch (((position - HomeItem.PREFIX_COUNT) % HomeItem.CYCLE_LENGTH) != 0 ? (position - HomeItem.PREFIX_COUNT) % HomeItem.CYCLE_LENGTH : HomeItem.CYCLE_LENGTH) {
                        case 1:
                        case 2:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 16:
                        case 17:
                        case 18:
                            HomeItem iconSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                            spans.add(iconSpan);
                            break;
                        case 4:
                        case 14: {
                            ArrayList<ListItem> nestedSpans = new ArrayList<>();
                            int firstId = position;

                            if (i + 1 < vm.topInfos.size()) {
                                HomeItem span1 = new HomeItem(vm.topInfos.get(i), firstId, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                                nestedSpans.add(span1);
                                HomeItem span2 = new HomeItem(vm.topInfos.get(i + 1), firstId + 1, TopAdapter.HomeContentType.HOME_SHOW_ICON_CONTENT);
                                nestedSpans.add(span2);
                            }
                            HomeItem span_vertical = new HomeItem(vm.topInfos.get(i), firstId, TopAdapter.HomeContentType.HOME_VERTICAL_CONTENT, nestedSpans);
                            spans.add(span_vertical);
                            break;
                        }
                        case 6:
                        case 13:
                            HomeItem movieSpan = new HomeItem(vm.topInfos.get(i), position, TopAdapter.HomeContentType.HOME_MOVIE_CONTENT);
                            spans.add(movieSpan);
                            break;
                        case 5:
                        case 15:
                            // As with prefix slot 8, these cycle slots produce no row and only
                            // advance scrollOffset.
                            fragment.scrollOffset++;
                            break;
                    }
                }
            }

            // Only a non-empty batch is appended and advances the page; hideRefreshing runs even
            // when every entry was skipped.
            if (!spans.isEmpty()) {
                fragment.adapterItems.addAll(spans);
                fragment.topAdapter.addItems(spans);
                fragment.binding.recyclerView.invalidate();
                fragment.incrementPage();
            }
            fragment.hideRefreshing();
        }
    }

    public void onError(Throwable err) throws Exception {
        LogRegistry.forest.logError(TAG, "fetchTopList onError,, err=" + err.toString());
        if (view == null) return;

        // Errors hand a default ErrorInfo to the fragment's onError and disable the view, leaving
        // the lists and page counter unchanged.
        ErrorFactory.ErrorInfo errorInfo = ErrorFactory.createDefaultError();
        ((TopFragment) view).onError(errorInfo);
        view.setEnabledState(false);
    }

    public void onCompleted() throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchTopList onCompleted()");
        if (view == null) return;
        view.setEnabledState(false);
    }

    public TopListObserver(ContentRepository repository) {
        this.repository = repository;
    }
}
