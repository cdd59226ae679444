/*
 * Lays out fan-club top content page by page as a grid of home items on the FcTopFragment it is
 * attached to. cacheList stores fresh responses in EmtgResponseCache, either under a pageId or
 * only when that cache is still empty. onNext turns each content into a ContentItem whose layout
 * depends on its 1-based slot, and onError fills a failed first load with placeholder slots. Both
 * read and write the fragment's pageNumber, skipCount, topItems, items and adapter, so slot
 * numbers carry on across pages. setEnabledState(true) on subscribe and false on completion or
 * error mark the start and end of each request.
 */
package app.blog;

import android.text.TextUtils;

import app.blog.list.ContentItem;
import app.blog.list.FcTopAdapter.HomeItemType;
import app.blog.list.HomeItem;
import app.blog.list.FcTopFragment;
import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import app.calendar.ui.ListItem;
import e.a.a.a.j.navigation.callback.FcTopListView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.ui.helper.ErrorFactory;
import app.viewmodel.FCTopListViewModel;
import g.logging.LogRegistry;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;

/**
 * Feeds the fan-club top list into the home grid. The attached view must be an FcTopFragment,
 * because onNext and onError cast it; any other FcTopListView fails with ClassCastException.
 */
public class FcTopListSubscriber implements Presenter<FcTopListView> {
    public static final String TAG = "ea";

    public final ContentRepository source;
    public FcTopListView view;

    public FcTopListSubscriber(ContentRepository source) {
        this.source = source;
    }

    /**
     * Only the first response decides: if it is non-null and not already marked as cached, the
     * whole list is stored, so a list that came from the cache is not written back. An empty
     * pageId, or null, since TextUtils.isEmpty treats both as empty, goes to cacheFcTopsIfEmpty;
     * otherwise the list is cached under pageId. An empty list throws IndexOutOfBoundsException at
     * get(0).
     */
    public static void cacheList(String pageId, List<EmtgFCTopResponse> responses) throws Exception {
        LogRegistry.forest.debug("fetchFCTopList doOnNext()");
        if (responses.get(0) != null && !responses.get(0).isMyCached()) {
            if (TextUtils.isEmpty(pageId)) {
                EmtgResponseCache.getInstance().cacheFcTopsIfEmpty(responses);
            } else {
                EmtgResponseCache.getInstance().cacheFcTops(responses, pageId);
            }
        }
    }

    public void onNext(List<EmtgFCTopResponse> responses) throws Exception {
        LogRegistry.forest.debug(TAG, "fetchFCTopList onNext()");
        // A null first entry means there is nothing to lay out, so only the refresh indicator is
        // stopped and no page is added.
        if (responses.get(0) == null) {
            if (view != null) {
                ((FcTopFragment) view).hideRefreshing();
            }
        } else {
            FCTopListViewModel fcTopListViewModel = new FCTopListViewModel(responses);
            if (view != null) {
                FcTopFragment fragment = (FcTopFragment) view;
                // pageNumber -1 marks a fresh first load, so skipCount, both item lists and the
                // adapter are reset and slots start again at 1. Later pages append after what is
                // already shown.
                if (fragment.pageNumber == -1) {
                    fragment.skipCount = 0;
                    fragment.topItems.clear();
                    fragment.items.clear();
                    fragment.adapter.clearItems();
                }
                List<ContentItem> newItems = new ArrayList<>();
                for (int i = 0; i < fcTopListViewModel.contents.size(); i++) {
                    // Every content is recorded in topItems, even one whose slot is skipped below,
                    // so topItems can grow longer than items.
                    fragment.topItems.add(fcTopListViewModel.contents.get(i));
                    // 1始まりの表示位置（スキップした枠も数える）
                    int position = fragment.items.size() + fragment.skipCount + newItems.size() + 1;
                    int headSlotCount = HomeItem.PREFIX_COUNT;
                    ContentItem contentItem;
                    // Slots up to PREFIX_COUNT use a fixed layout. Later slots follow a cycle
                    // of CYCLE_LENGTH.
                    if (position <= headSlotCount) {
                        // Head slots 1, 6, 7 and 8 get their own layouts, slot 9 is the partner of
                        // slot 8, and every other head slot is a normal item.
                        switch (position) {
                            case 1:
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 3, 1, 1.5F, HomeItemType.FC_HOME_LARGE_BANNER_CONTENT);
                                break;
                            case 6:
                            case 13:
                                // Slots 6 and 13 share the medium banner layout; this switch
                                // reaches slot 13 only when PREFIX_COUNT is at least 13.
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 2, 1, HomeItemType.FC_HOME_MEDIUM_BANNER_CONTENT);
                                break;
                            case 7:
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 2, 2, HomeItemType.FC_HOME_MOVIE_CONTENT);
                                break;
                            // A vertical item stacks this content and the next one, which takes
                            // slot 9. With empty lists, i=7 gets slot 8 and holds contents 7 and
                            // 8. Then i=8 lands on slot 9 and is skipped with skipCount 1, and i=9
                            // gets slot 8+1+1=10. If there is no next content, the pair holds one
                            // item, and the next page's first content (i=0) takes slot 9 itself.
                            case 8: {
                                ArrayList<ListItem> pair = new ArrayList<>();
                                pair.add(new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT));
                                // The second half comes only from this same response, so the last
                                // content of a page never pairs with the next page's first.
                                if (i + 1 < fcTopListViewModel.contents.size()) {
                                    pair.add(new ContentItem(fcTopListViewModel.contents.get(i + 1), position + 1, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT));
                                }
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 2, HomeItemType.FC_HOME_VERTICAL_CONTENT, pair);
                                break;
                            }
                            case 9:
                                // 縦並びアイテムの2件目が使った枠
                                if (i > 0) {
                                    // No item is added, but raising skipCount keeps the next
                                    // content's position one higher, because position counts
                                    // skipped slots.
                                    fragment.skipCount++;
                                    continue;
                                }
                                // A pair from an earlier page holds one item, so this content
                                // takes the slot as a normal item.
                            default:
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT);
                                break;
                        }
                    } else {
                        // This is the offset past the head block. Positions headSlotCount+4 and
                        // headSlotCount+CYCLE_LENGTH+4 both give 4 and start a vertical pair,
                        // and offset 5 is then skipped like slot 9 (or filled, as slot 9 is).
                        switch ((position - headSlotCount) % HomeItem.CYCLE_LENGTH) {
                            case 4:
                            case 14: {
                                ArrayList<ListItem> pair = new ArrayList<>();
                                pair.add(new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT));
                                if (i + 1 < fcTopListViewModel.contents.size()) {
                                    pair.add(new ContentItem(fcTopListViewModel.contents.get(i + 1), position + 1, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT));
                                }
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 2, HomeItemType.FC_HOME_VERTICAL_CONTENT, pair);
                                break;
                            }
                            case 5:
                            case 15:
                                // 縦並びアイテムの2件目が使った枠
                                if (i > 0) {
                                    fragment.skipCount++;
                                    continue;
                                }
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT);
                                break;
                            // Offsets 6 and 13 within each cycle get the same movie layout and
                            // size arguments as head slot 7.
                            case 6:
                            case 13:
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 2, 2, HomeItemType.FC_HOME_MOVIE_CONTENT);
                                break;
                            default:
                                contentItem = new ContentItem(fcTopListViewModel.contents.get(i), position, 1, 1, HomeItemType.FC_HOME_NOMAL_CONTENT);
                                break;
                        }
                    }
                    newItems.add(contentItem);
                }
                // Any non-empty contents list adds at least one item, because i=0 is never
                // skipped. Only an empty list leaves items, the adapter and the page counter
                // unchanged.
                if (!newItems.isEmpty()) {
                    fragment.items.addAll(newItems);
                    fragment.adapter.addItems(newItems);
                    fragment.binding.recyclerView.invalidate();
                    fragment.incrementPage();
                }
                // The refresh indicator is stopped whether or not items were added.
                fragment.hideRefreshing();
            }
        }
    }

    public void onError(Throwable e) throws Exception {
        LogRegistry.forest.error(TAG, "fetchFCTopList onError,, err=" + e.toString());
        if (view != null) {
            ErrorFactory.createDefaultError();
            FcTopFragment fragment = (FcTopFragment) view;
            // Placeholders are laid out only when the first load fails. On later pages the items
            // already shown stay, and the page counter does not move.
            if (fragment.pageNumber == -1) {
                fragment.skipCount = 0;
                fragment.topItems.clear();
                fragment.items.clear();
                fragment.adapter.clearItems();
                // 取得に失敗した場合は空の枠を並べる
                List<ContentItem> placeholders = new ArrayList<>();
                // The twelve slots follow the head layout of onNext with null content. Slot 8's
                // pair covers slots 8 and 9, so case 9 adds nothing and the list ends with 11
                // entries.
                for (int position = 1; position <= 12; position++) {
                    switch (position) {
                        case 1:
                            placeholders.add(new ContentItem(null, position, 3, 1, 1.68F, HomeItemType.INVALID));
                            break;
                        case 6:
                            placeholders.add(new ContentItem(null, position, 2, 1, HomeItemType.INVALID));
                            break;
                        case 7:
                            placeholders.add(new ContentItem(null, position, 2, 2, HomeItemType.INVALID));
                            break;
                        case 8: {
                            ArrayList<ListItem> pair = new ArrayList<>();
                            pair.add(new ContentItem(null, position, 1, 1, HomeItemType.INVALID));
                            pair.add(new ContentItem(null, position + 1, 1, 1, HomeItemType.INVALID));
                            placeholders.add(new ContentItem(null, position, 1, 2, HomeItemType.FC_HOME_INVALID_VERTICAL_CONTENT, pair));
                            break;
                        }
                        case 9:
                            break;
                        default:
                            placeholders.add(new ContentItem(null, position, 1, 1, HomeItemType.INVALID));
                            break;
                    }
                }
                fragment.items.addAll(placeholders);
                fragment.adapter.addItems(placeholders);
                fragment.binding.recyclerView.invalidate();
            }
            fragment.hideRefreshing();
            // The error path resets the enabled state itself, as onCompleted does on success, so
            // either ending leaves it false.
            view.setEnabledState(false);
        }
    }

    public void onCompleted() throws Exception {
        LogRegistry.forest.debug(TAG, "fetchFCTopList onCompleted()");
        if (view != null) {
            view.setEnabledState(false);
        }
    }

    public void onSubscribe(Disposable d) throws Exception {
        LogRegistry.forest.debug(TAG, "fetchFCTopList onSubscribe()");
        // view is used without a null check here, so a view must be attached before the request is
        // subscribed.
        view.setEnabledState(true);
    }
}
