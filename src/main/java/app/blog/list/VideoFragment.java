/*
 * Fills a one-column list with video entries fetched through NewsListSubscriber.fetchNewsList for
 * the current page label. showNews appends each result page, giving item ids that continue from
 * the current count, and then advances the page. showError and load reset the first page to five
 * placeholders. Every change is applied separately to items and to videoAdapter's own list, and
 * onPageChanged searches items by id to open the chosen entry's detailUrl. Lifecycle callbacks
 * pause and resume playback only while this is the current page.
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
import app.viewmodel.NewsListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;

/**
 * Video list shown as a single-column grid. items mirrors the adapter's contents, and every entry
 * is a VideoListItem whose itemId counts up from 1.
 */
public class VideoFragment extends ListFragment implements NewsListView, VisibilityToggle {
    public static final String TAG = "sa";

    public RecyclerView.LayoutManager layoutManager = null;
    /**
     * Created in createAdapter with one column; VideoSpanSizeLookup reads it through getAdapter.
     */
    public BaseListAdapter videoAdapter = null;
    /**
     * Replaced on every load; onDetach clears the view of the current one.
     */
    public NewsListSubscriber presenter;

    /**
     * Kept in step with videoAdapter's own list, because every add and clear is applied to both.
     */
    public ArrayList<? super ListItem> items = new ArrayList<>();
    /**
     * In this class it is only cleared, together with items, on a first-page reset.
     */
    public ArrayList<? super ListItem> pendingItems = new ArrayList<>();

    /**
     * pos is matched against itemId, not used as a list index. Placeholder items have no content,
     * so selecting one opens nothing. The cast fails if any entry is not a VideoListItem.
     */
    @Override
    public void onPageChanged(int pos) {
            VideoListItem content = null;
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    VideoListItem c = (VideoListItem) items.get(i);
                    if (c.itemId == pos) {
                        content = c;
                        break;
                    }
                }
            }
            if (null != content && null != content.content) {
                openUrl(content.content.detailUrl);
            }
    }

    @Override
    public void setPageStatus(boolean isPage) {
        // Records the state and syncs autoPlay only; unlike TopFragment, nothing is played or
        // paused here.
        isCurrentPage = isPage;
        if (null != adapter) adapter.autoPlay = isPage;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup viewGroup, Bundle params) {
        final View view = super.onCreateView(inflater, viewGroup, params);
        // Fetches here only when the superclass start returns false, with the same request as
        // tryStartLoading. The presenter gets its view before the fetch starts.
        if (!super.tryStartLoading()) {
            // getActivity must be non-null, so the fragment must be attached when the view is
            // created.
            presenter = new NewsListSubscriber(((EMTGApplication)getActivity().getApplication()).getHelper());
            presenter.view = this;
            presenter.fetchNewsList("v1", "11", getPageLabel(), "10", isRefreshing);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the view leaves the presenter without a reference to this detached fragment.
        if (null != presenter) presenter.view = null;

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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused here and resumed in onResume only for the current page.
        if (isCurrentPage) pausePlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentPage) updateNetworkState();
    }

    /**
     * Returns false without fetching when the superclass start succeeds. Otherwise a new presenter
     * replaces any earlier one and a fetch begins.
     */
    @Override
    public boolean tryStartLoading() {
        if (super.tryStartLoading()) return false;
        presenter = new NewsListSubscriber(((EMTGApplication)getActivity().getApplication()).getHelper());
        presenter.view = this;
        presenter.fetchNewsList("v1", "11", getPageLabel(), "10", isRefreshing);
        return true;
    }

    @Override
    public void showError(ErrorFactory.ErrorInfo error) {
        // Only the first page (offset 0) is reset. The list becomes five placeholder items with
        // IDs 1 to 5, because ++i runs before use. Later pages keep what is shown, and
        // hideRefreshing runs in both cases.
        if (pageNumber == 0) {
            // Both lists are cleared without a notification. addItems on the emptied adapter then
            // calls notifyDataSetChanged.
            items.clear();
            videoAdapter.clearItems();
            pendingItems.clear();
            // 先頭ページでは空のプレースホルダーを表示する
            ArrayList list = new ArrayList<>();
            int i = 0;
            while (i < 5) {
                list.add(new VideoListItem(null, ++i, VideoAdapter.VideoContentType.INVALID));
            }
            items.addAll(list);
            videoAdapter.addItems(list);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    @Override
    public void load() {
        // Same reset as showError: on offset 0 the list becomes five placeholders with IDs 1 to
        // 5.
        if (pageNumber == 0) {
            items.clear();
            videoAdapter.clearItems();
            pendingItems.clear();
            // 先頭ページでは空のプレースホルダーを表示する
            ArrayList list = new ArrayList<>();
            int i = 0;
            while (i < 5) {
                list.add(new VideoListItem(null, ++i, VideoAdapter.VideoContentType.INVALID));
            }
            items.addAll(list);
            videoAdapter.addItems(list);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    @Override
    public void showNews(NewsListViewModel model) {
        // Page 0 replaces the whole list; later pages append.
        if (pageNumber == 0) {
            // Cleared in the same order as the placeholder reset; the new page then arrives
            // through addItems.
            items.clear();
            videoAdapter.clearItems();
            pendingItems.clear();
        }
        ArrayList list = new ArrayList<>();
        // IDs continue after existing items: with 10 items and three new ones they are 11, 12, 13.
        // After the page-0 clear they restart at 1.
        for (int i = 0; i < model.newsInfos.size(); i++) {
            // アイテムIDは既存アイテムの続きの連番
            list.add(new VideoListItem(model.newsInfos.get(i), list.size() + items.size() + 1, VideoAdapter.VideoContentType.VIDEO_CONTENT));
        }
        // An empty result leaves the adapter untouched and skips incrementPage. On page 0 the list
        // is then empty.
        if (!list.isEmpty()) {
            items.addAll(list);
            videoAdapter.addItems(list);
            binding.recyclerView.invalidate();
            incrementPage();
        }
        hideRefreshing();
    }

    /**
     * Static accessor that VideoSpanSizeLookup calls on every span query.
     */
    public static BaseListAdapter getAdapter(VideoFragment fragment) {
        return fragment.videoAdapter;
    }

    @Override
    public void setEnabledState(boolean status) {

    }

    @Override
    public void show() {

    }

    public void setLoading(boolean loading) {

    }

    @Override
    public String getTitle() {
        return "VIDEO";
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // Built with the application context rather than the activity.
        videoAdapter = new VideoAdapter(getContext().getApplicationContext(), inflater);
        // One column, so onCreateViewHolder takes the full measured width and adds no remainder
        // padding.
        videoAdapter.columns = 1;
        videoAdapter.setItems(items);
        return videoAdapter;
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
        // Span count 1, so each item takes the full width.
        layoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new VideoSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType schemeType, String value, String query) {
    }

}
