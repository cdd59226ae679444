/*
 * Shows a one-column news list and drives its loading through a NewsListSubscriber that calls back
 * into this fragment. Loading starts from onCreateView or tryStartLoading with the page label, and
 * the presenter answers through showNews, showError or load. The fragment keeps its own items list
 * alongside the adapter's and updates both together. On the first page, errors and load replace
 * the list with five INVALID placeholder cards. Selecting a page position opens the matching
 * item's detail URL.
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

import app.blog.NewsListSubscriber;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.NewsListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory;
import common.text.StringUtils;
import app.viewmodel.NewsListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;

public class NewsFragment extends ListFragment implements NewsListView, VisibilityToggle {

    public static final String TAG = NewsFragment.class.getSimpleName();

    public RecyclerView.LayoutManager gridLayoutManager = null;
    /**
     * newsAdapter and items are the fragment's own references: NewsSpanSizeLookup reads
     * newsAdapter, and onPageChanged searches items.
     */
    public BaseListAdapter newsAdapter = null;
    public ArrayList<ListItem> items = new ArrayList<ListItem>();
    public NewsListSubscriber newsPresenter;

    public NewsFragment() {
    }

    @Override
    public void onPageChanged(int position) {
        // Finds the first item whose position equals the given one. The cast assumes every entry in
        // items is a NewsItem. Placeholders have null content, so selecting one loads nothing.
        NewsItem target = null;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (((NewsItem) items.get(i)).position == position) {
                    target = (NewsItem) items.get(i);
                    break;
                }
            }
        }
        if (target != null && target.content != null) {
            openUrl(target.content.detailUrl);
        }
    }

    @Override
    public void setPageStatus(boolean status) {
        // isCurrentPage is kept even when the inherited adapter doesn't exist yet; when it does,
        // its autoPlay follows the status.
        isCurrentPage = status;
        if (adapter != null) {
            adapter.autoPlay = isCurrentPage;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Loading starts here only when the parent's tryStartLoading returns false; the request
        // arguments are fixed except for the page label and refresh flag.
        if (!super.tryStartLoading()) {
            newsPresenter = new NewsListSubscriber(((EMTGApplication) (getActivity().getApplication())).getHelper());
            newsPresenter.view = this;
            newsPresenter.fetchNewsList("v1", "1", getPageLabel(), "10", isRefreshing);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onDetach() {
        super.onDetach();
        if (newsPresenter != null) {
            // Breaks the presenter's reference back to this fragment once the fragment is
            // detached.
            newsPresenter.view = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean tryStartLoading() {
        // Inverts the parent's answer: when the parent reports true, nothing is fetched and false
        // is returned; otherwise a new presenter is created, the list requested, and true
        // returned.
        if (super.tryStartLoading()) {
            return false;
        }
        newsPresenter = new NewsListSubscriber(((EMTGApplication) (getActivity().getApplication())).getHelper());
        newsPresenter.view = this;
        newsPresenter.fetchNewsList("v1", "1", getPageLabel(), "10", isRefreshing);

        return true;
    }

    @Override
    public String getTitle() {
        return "NEWS";
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // Uses the application context and a single column; newsAdapter is set only here, so
        // NewsSpanSizeLookup and the loading callbacks depend on createAdapter having run first.
        newsAdapter = new NewsAdapter(getContext().getApplicationContext(), inflater);
        newsAdapter.columns = 1;
        newsAdapter.setItems(items);
        return newsAdapter;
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
        // One span, so each NewsItem's spanSize of 1 fills a whole row.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager) gridLayoutManager).setSpanSizeLookup(new NewsSpanSizeLookup(this));

        return gridLayoutManager;
    }

    @Override
    public void showError(ErrorFactory.ErrorInfo errinfo) {
        // Only the first page is reset to placeholders; an error on a later page leaves the loaded
        // items as they are and just ends the refresh.
        if (pageNumber == 0) {
            items.clear();
            newsAdapter.clearItems();

            // five placeholder cards
            ArrayList<NewsItem> itemList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                int position = i + 1;
                // Placeholders have null content and positions 1 to 5.
                itemList.add(new NewsItem(null, position, NewsAdapter.NewsItemKind.INVALID));
            }
            items.addAll(itemList);
            newsAdapter.addItems(itemList);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    @Override
    public void load() {
        // Same placeholder reset as showError: first page only, five cards at positions 1 to 5.
        // hideRefreshing runs either way.
        if (pageNumber == 0) {
            items.clear();
            newsAdapter.clearItems();

            // five placeholder cards
            ArrayList<NewsItem> itemList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                int position = i + 1;
                itemList.add(new NewsItem(null, position, NewsAdapter.NewsItemKind.INVALID));
            }
            items.addAll(itemList);
            newsAdapter.addItems(itemList);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    @Override
    public void showNews(NewsListViewModel viewModel) {
        // pageNumber 0 means a fresh list, so the old items are dropped from both lists first.
        if (pageNumber == 0) {
            items.clear();
            newsAdapter.clearItems();
        }

        ArrayList<NewsItem> itemList = new ArrayList<>();
        for (int i = 0; i < viewModel.newsInfos.size(); i++) {
            NewsListViewModel.NewsInfo content = viewModel.newsInfos.get(i);

            // Each position comes from StringUtils.nextPosition, given the batch built so far and
            // the count of items already shown.
            int position = StringUtils.nextPosition(itemList, items.size(), 1);
            itemList.add(new NewsItem(content, position, NewsAdapter.NewsItemKind.NEWS_CONTENT));
        }

        // The page advances only when this response added items, so an empty response leaves
        // pageNumber unchanged.
        if (!itemList.isEmpty()) {
            items.addAll(itemList);
            newsAdapter.addItems(itemList);
            binding.recyclerView.invalidate();

            incrementPage();
        }
        hideRefreshing();
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String url, String value) {
    }

    @Override
    public void setVisible(boolean status) {

    }

    @Override
    public void setEnabledState(boolean status) {

    }

    @Override
    public void show() {

    }
}
