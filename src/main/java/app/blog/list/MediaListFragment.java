/*
 * Shows the news feed page as a one-column grid of FeedItems and opens an item's detail URL by its
 * id. Loading goes through a NewsListSubscriber whose view is this fragment. Results come back
 * through showNews, while showError and load fill the first page with five placeholders. Every
 * update changes both the items list and the adapter together. The first page (pageNumber 0)
 * replaces what was listed, while later pages append. onDetach drops the requester's reference to
 * the fragment.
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

import e.a.a.a.j.navigation.callback.NewsListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.viewmodel.NewsListViewModel;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import app.blog.NewsListSubscriber;
import app.ui.helper.ErrorFactory;
import jp.co.jalmevel.emtgapp.EMTGApplication;

public class MediaListFragment
        extends ListFragment
        implements NewsListView, VisibilityToggle {

    public static final String TAG = NewsFragment.class.getSimpleName();

    public NewsListSubscriber requester;

    public RecyclerView.LayoutManager layoutManager = null;
    public BaseListAdapter feedAdapter = null;
    public ArrayList<ListItem> items = new ArrayList<>();

    /**
     * Autoplay in feedAdapter follows whether this is the current page. The null check covers
     * calls made before the adapter exists.
     */
    @Override
    public void setPageStatus(boolean currentPage) {
        this.isCurrentPage = currentPage;
        if (feedAdapter != null) feedAdapter.autoPlay = currentPage;
    }

    @Override
    public void onPageChanged(int id) {
        // Finds the item by id, not by position, with a linear scan. Every entry is cast to
        // FeedItem, so items must hold only FeedItems, which is all that the methods here add.
        // Placeholders have null content and open nothing, and so does an unknown id.
        FeedItem item = null;
        if (items != null && !items.isEmpty()) {
            int i = 0;
            for (i = 0; i < items.size(); i ++) {
                FeedItem stub = (FeedItem) items.get(i);
                if (stub.id == id) {
                    item = stub;
                    break;
                }
            }
        }
        if (item != null && item.content != null) {
            openUrl(item.content.detailUrl);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fetch starts only when the base class's tryStartLoading returns false. This calls
        // super's version directly, not the override below.
        if (! super.tryStartLoading()) {
            requester = new NewsListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
            requester.view = this;
            requester.fetchNewsList("v1", "3", getPageLabel(), "10", isRefreshing);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the requester's reference to this fragment once the fragment is detached.
        if (requester != null)
            requester.view = null;
    }

    @Override
    public boolean tryStartLoading() {
        // Returns the opposite of super's result, so true means a new requester was created here
        // and its fetch began.
        boolean started = super.tryStartLoading();
        if (! started) {
            requester = new NewsListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
            requester.view = this;
            requester.fetchNewsList("v1", "3", getPageLabel(), "10", isRefreshing);
        }
        return ! started;
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // Uses the application context and hands the adapter this fragment's items list. Each
        // later update then changes both items and the adapter.
        feedAdapter = new FeedAdapter(getContext().getApplicationContext(), inflater);
        feedAdapter.columns = 1;
        feedAdapter.setItems(items);
        return feedAdapter;
    }

    @Override
    public void showError(ErrorFactory.ErrorInfo status) {
        // Only on the first page are the rows replaced, by five INVALID placeholders with ids 1 to
        // 5 and null content. An error on a later page leaves the listed rows as they are. The
        // refresh indicator is hidden in either case.
        if (pageNumber == 0) {
            items.clear();
            feedAdapter.clearItems();
            ArrayList<ListItem> dummies = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                FeedItem dummy = new FeedItem(null, i + 1, FeedAdapter.ItemType.INVALID);
                dummies.add(dummy);
            }
            items.addAll(dummies);
            feedAdapter.addItems(dummies);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    /**
     * Same as showError.
     */
    @Override
    public void load() {
        if (pageNumber == 0) {
            items.clear();
            feedAdapter.clearItems();
            ArrayList<ListItem> dummies = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                FeedItem dummy = new FeedItem(null, i + 1, FeedAdapter.ItemType.INVALID);
                dummies.add(dummy);
            }
            items.addAll(dummies);
            feedAdapter.addItems(dummies);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    @Override
    public void showNews(NewsListViewModel viewModel) {
        // On the first page, placeholders and earlier rows are cleared before the new rows are
        // added.
        if (pageNumber == 0) {
            items.clear();
            feedAdapter.clearItems();
        }
        ArrayList<ListItem> pendings = new ArrayList<>();
        // Each id counts the rows already listed plus those pending. With 10 rows listed and three
        // news entries, the new ids are 11, 12 and 13.
        for (int i = 0; i < viewModel.newsInfos.size(); i++) {
            NewsListViewModel.NewsInfo newsInfo = viewModel.newsInfos.get(i);
            // ids continue after the items already listed
            FeedItem item = new FeedItem(newsInfo, items.size() + pendings.size() + 1, FeedAdapter.ItemType.NEWS_CONTENT);
            pendings.add(item);
        }
        // The page number advances only when the response added rows, so an empty response leaves
        // it unchanged.
        if (! pendings.isEmpty()) {
            items.addAll(pendings);
            feedAdapter.addItems(pendings);
            binding.recyclerView.invalidate();
            incrementPage();
        }
        hideRefreshing();
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType schemeType, String id, String scheme) {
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
        // One span per row. Span sizes per position come from FeedSpanSizeLookup.
        layoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new FeedSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    public void setEnabledState(boolean enabled) {
    }

    @Override
    public void show() {
    }

    @Override
    public void setVisible(boolean visible) {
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
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getTitle() {
        return "MEDIA";
    }
}
