/*
 * Shows a single-column list of shows that fills in from a live-list request and opens a show's
 * detail URL when its page position is selected. onCreateView or tryStartLoading builds a
 * NewsListSubscriber, sets this fragment as its view, and sends the request off the main thread.
 * The response is cached and then forwarded to the subscriber. showNews and showError rebuild or
 * extend the list. The inherited pageNumber decides whether a callback replaces the list or
 * appends to it, and a first page that loads without data or fails shows five placeholder rows.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.blog.NewsListSubscriber;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment.SchemeType;
import e.a.a.a.j.navigation.callback.NewsListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory;
import app.viewmodel.NewsListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import common.text.StringUtils;

/**
 * Single-column list of shows. Every fetched or placeholder entry goes into both items and
 * showsAdapter, so the two lists stay in step. onPageChanged relies on items holding only
 * ShowsItem.
 */
public class ShowsFragment extends ListFragment implements NewsListView, VisibilityToggle {
    public static final String TAG = ShowsFragment.class.getSimpleName();

    /**
     * Recreated every time a request starts, so it refers to the subscriber of the most recent
     * request.
     */
    public NewsListSubscriber presenter;
    public RecyclerView.LayoutManager layoutManager = null;
    public BaseListAdapter showsAdapter = null;
    /**
     * onPageChanged searches this list by ShowsItem.position; placeholders and fetched items both
     * live here.
     */
    public ArrayList<? super ListItem> items = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Loads only when the base class's tryStartLoading returns false; this calls the base
        // method directly, not this class's override, which inverts that result.
        if (!super.tryStartLoading()) {
            this.presenter = new NewsListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
            NewsListSubscriber subscriber = this.presenter;
            // The view is bound before subscribing, so the subscriber has this fragment when the
            // first event arrives.
            subscriber.view = this;
            // The "13" sent here is the same value passed to cacheShowsList, so change both
            // together.
            subscriber.source.getLiveList("v2", "13", getPageLabel(), "10", isRefreshing)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> NewsListSubscriber.cacheShowsList("13", response))
                    .subscribe(response -> subscriber.onNext(response), error -> subscriber.onError(error),
                            () -> subscriber.onCompleted(), disposable -> subscriber.onSubscribe(disposable));
        }
        return result;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter stays null until a request has started, so detaching before any load must not
        // dereference it.
        if(this.presenter != null) {
            this.presenter.view = null;
        }
    }

    @Override
    public boolean tryStartLoading() {
        // Returns false without loading when the base check returns true; otherwise it starts the
        // same request as onCreateView and returns true.
        if (super.tryStartLoading()) {
            return false;
        }
        this.presenter = new NewsListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
        NewsListSubscriber subscriber = this.presenter;
        subscriber.view = this;
        // observeOn comes before doOnNext, so caching runs on the main thread and finishes before
        // the subscriber's onNext sees the same response; the four lambdas forward every event,
        // including the disposable, to the subscriber.
        subscriber.source.getLiveList("v2", "13", getPageLabel(), "10", isRefreshing)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> NewsListSubscriber.cacheShowsList("13", response))
                .subscribe(response -> subscriber.onNext(response), error -> subscriber.onError(error),
                        () -> subscriber.onCompleted(), disposable -> subscriber.onSubscribe(disposable));
        return true;
    }

    @Override
    public String getTitle() {
        return "Shows";
    }

    @Override
    public void setVisible(boolean visibility) {

    }

    @Override
    public void handleScheme(SchemeType type, String param, String path) {

    }

    @Override
    public void show() {

    }

    @Override
    public void onPageChanged(int position) {
        ShowsItem data = null;
        if(this.items != null && !this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                // The first match wins. The cast throws ClassCastException if items holds anything
                // other than ShowsItem.
                ShowsItem item = (ShowsItem) this.items.get(i);
                // Placeholders carry positions 1 to 5, so selecting position 3 on a placeholder
                // page matches the third placeholder, whose null content stops the URL from
                // opening below.
                if(item.position == position) {
                    data = item;
                    break;
                }
            }
        }

        if(data != null && data.content != null) {
            openUrl(data.content.detailUrl);
        }
    }

    @Override
    public void setPageStatus(boolean currentPage) {
        isCurrentPage = currentPage;
        // isCurrentPage is recorded even before an adapter exists; autoPlay is set on the
        // inherited adapter field, not on showsAdapter.
        if(adapter == null) return;

        adapter.autoPlay = isCurrentPage;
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public View createHeaderView() {
        return null;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // One span per row; ShowsSpanSizeLookup decides each item's span.
        layoutManager = new GridLayoutManager(getContext(), 1);

        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new ShowsSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // Built with the application context.
        showsAdapter = new ShowsAdapter(getContext().getApplicationContext(), inflater);
        showsAdapter.columns = 1;
        // The adapter gets items when it is created; later methods add the same new entries to
        // items and to showsAdapter separately.
        showsAdapter.setItems(items);
        return showsAdapter;
    }

    @Override
    public void setEnabledState(boolean enabled) { }

    @Override
    public void load() {
        // Only the first page gets placeholders; for later pages load just stops the refresh
        // indicator and starts no request.
        if(pageNumber == 0) {
            items.clear();
            showsAdapter.clearItems();

            // first page is filled with placeholder items
            ArrayList<ShowsItem> placeholders = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Content is null and the type is INVALID, so these rows stand in for shows until
                // real data arrives.
                placeholders.add(new ShowsItem(null, i + 1, ShowsAdapter.ContentType.INVALID));
            }

            items.addAll(placeholders);

            showsAdapter.addItems(placeholders);
            binding.recyclerView.invalidate();
        }

        hideRefreshing();
    }

    @Override
    public void showNews(NewsListViewModel data) {
        // A first-page result replaces whatever was shown, placeholders included, before new
        // entries are added.
        if(pageNumber == 0) {
            items.clear();
            showsAdapter.clearItems();
        }

        ArrayList<ShowsItem> deltaItems = new ArrayList<>();
        for (int i = 0; i < data.newsInfos.size(); i++) {
            // Each position comes from StringUtils.nextPosition, given the entries built so far,
            // the count already listed and 1.
            ShowsItem item = new ShowsItem(data.newsInfos.get(i), StringUtils.nextPosition(deltaItems, items.size(), 1), ShowsAdapter.ContentType.SHOWS_CONTENT);
            deltaItems.add(item);
        }

        // An empty result leaves both lists and pageNumber unchanged, so the page does not
        // advance.
        if(!deltaItems.isEmpty()) {
            items.addAll(deltaItems);
            showsAdapter.addItems(deltaItems);
            binding.recyclerView.invalidate();
            incrementPage();
        }

        // Runs on every path, so the refresh indicator stops even when nothing was added.
        hideRefreshing();
    }

    @Override
    public void showError(ErrorFactory.ErrorInfo info) {
        // A failed first load shows the same five placeholders as load. A failed later
        // page keeps what is already listed.
        if(pageNumber == 0) {
            items.clear();
            showsAdapter.clearItems();

            ArrayList<ShowsItem> placeholders = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                placeholders.add(new ShowsItem(null, i + 1, ShowsAdapter.ContentType.INVALID));
            }

            items.addAll(placeholders);

            showsAdapter.addItems(placeholders);
            binding.recyclerView.invalidate();
        }

        // Runs whether or not placeholders were shown, so an error on a later page still ends
        // refreshing.
        hideRefreshing();
    }

}
