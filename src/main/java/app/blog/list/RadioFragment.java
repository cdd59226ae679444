/*
 * Shows a paged radio list through the MovieListView callbacks. tryStartLoading or onCreateView
 * builds a RadioListSubscriber and calls fetchRadioList with "1", the current page label and a
 * page size of 10. showMovies turns each movie info into a RadioItem and appends it to both items
 * and radioAdapter, advancing the page only when something arrived. load and showError replace a
 * first page with five placeholder entries, and onPageChanged opens the detail URL of the entry
 * whose position matches.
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
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.MovieListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory;
import common.text.StringUtils;
import app.viewmodel.MovieListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;

public class RadioFragment extends ListFragment implements MovieListView, VisibilityToggle {
    public static final String TAG;

    public RadioListSubscriber presenter;

    public RecyclerView.LayoutManager layoutManager = null;
    public BaseListAdapter radioAdapter;

    /**
     * Kept in step with radioAdapter's contents. onPageChanged casts every entry to RadioItem.
     */
    public ArrayList<? super ListItem> items;

    public RadioFragment() {
        this.radioAdapter = null;
        this.items = new ArrayList();
    }

    @Override
    public void onPageChanged(int position) {
        RadioItem item = null;
        // Looks up by RadioItem.position rather than list index; placeholders carry no
        // radioContent and open nothing.
        if (this.items != null && !this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                RadioItem candidate = (RadioItem) items.get(i);
                if (candidate.position == position) {
                    item = candidate;
                    break;
                }
            }
        }
        if (item != null && item.radioContent != null) {
            openUrl(item.radioContent.detailUrl);
        }
    }

    @Override
    public void setEnabledState(boolean enabled) {
    }

    @Override
    public void setPageStatus(boolean isCurrentPage) {
        this.isCurrentPage = isCurrentPage;
        if (adapter != null) {
            adapter.autoPlay = isCurrentPage;
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View v = super.onCreateView(inflater, container, saveInstanceState);

        // When the base call returns true, the view is returned without creating a presenter or
        // requesting anything.
        if (super.tryStartLoading()) return v;

        // Builds a fresh presenter and points its view at this fragment before fetching.
        presenter = new RadioListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
        presenter.setView(this);

        presenter.fetchRadioList("1", super.getPageLabel(), "10", super.isRefreshing);
        return v;
    }

    @Override
    public String getTitle() {
        return "RADIO";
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
        layoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new RadioSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // Drops the presenter's reference to this fragment; a later tryStartLoading makes a
            // new presenter with the view set.
            presenter.view = null;
        }
    }


    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        radioAdapter = new RadioContentAdapter(getContext().getApplicationContext(), inflater);
        radioAdapter.columns = 1;
        // The adapter gets the same items list; every update below changes both, so they stay in
        // step.
        radioAdapter.setItems(items);
        return radioAdapter;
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
    public void load() {
        // Same first-page reset as showError: five INVALID entries at positions 1 to 5. On later
        // pages the list is kept and only refreshing stops.
        if (super.pageNumber == 0) {
            items.clear();
            radioAdapter.clearItems();

            ArrayList<ListItem> newItems = new ArrayList<>();

            for (int i = 0; i < 5; i++) {
                newItems.add(new RadioItem(null, i + 1, RadioContentAdapter.RadioContentType.INVALID));
            }

            items.addAll(newItems);
            radioAdapter.addItems(newItems);
            binding.recyclerView.invalidate();
        }

        hideRefreshing();
    }

    @Override
    public void showMovies(MovieListViewModel viewModel) {
        // Page 0 is a fresh load, so items and the adapter are both emptied before appending.
        if(super.pageNumber == 0) {
            items.clear();
            radioAdapter.clearItems();
        }

        ArrayList<ListItem> newItems = new ArrayList<>();
        for (int i = 0; i < viewModel.movieInfos.size(); i++) {
            // Positions come from StringUtils.nextPosition over the new entries and the current
            // size of items; onPageChanged matches taps against them.
            newItems.add(new RadioItem(viewModel.movieInfos.get(i), StringUtils.nextPosition(newItems, this.items.size(), 1), RadioContentAdapter.RadioContentType.RADIO_CONTENT));
        }
        // An empty result adds nothing and leaves the page counter where it was.
        if(!newItems.isEmpty()) {
            items.addAll(newItems);
            radioAdapter.addItems(newItems);
            binding.recyclerView.invalidate();

            // ページ数アップ
            super.incrementPage();
        }
        hideRefreshing();
    }

    @Override
    public void showError(ErrorFactory.ErrorInfo err) {
        // Placeholders replace only a first-page list; a failed later page keeps what is already
        // loaded.
        if(super.pageNumber == 0) {
            items.clear();
            radioAdapter.clearItems();

            ArrayList<ListItem> newItems = new ArrayList<>();

            for (int i = 0; i < 5; i++) {
                newItems.add(new RadioItem(null, i + 1, RadioContentAdapter.RadioContentType.INVALID));
            }

            items.addAll(newItems);
            radioAdapter.addItems(newItems);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }
    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String url, String value) {
    }

    @Override
    public boolean tryStartLoading() {
        if (super.tryStartLoading()) return false;
        // Replaces any earlier presenter with a new one each time loading starts.
        presenter = new RadioListSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
        presenter.view = this;
        presenter.fetchRadioList("1", super.getPageLabel(), "10", super.isRefreshing);
        return true;
    }

    static {
        TAG = "ia";
    }
}
