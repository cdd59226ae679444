/*
 * Hosts the photo list. createLayoutManager and createAdapter build a one-column grid backed by a
 * PhotoAdapter over the shared items list, and loadPhotos creates a PhotoListObserver that
 * receives this fragment as its view. On a page change, onPageChanged finds the item by its
 * position field; when content.loggedIn is true it loads the detail URL and opens a
 * PhotoDetailFragment with the item's images, otherwise it opens the URL. toTransition fills the
 * first page with placeholders, and the view and presenter links are torn down in onDestroyView
 * and onDetach.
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
import java.util.List;

import app.blog.PhotoListObserver;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.PhotoListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.ErrorFactory;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

public class PhotoFragment extends ListFragment
        implements PhotoListView, VisibilityToggle {
    final public static String TAG = "da";

    /**
     * Replaced by each loadPhotos call.
     */
    public PhotoListObserver presenter;

    public RecyclerView.LayoutManager layoutManager = null;

    public BaseListAdapter photoAdapter = null;
    /**
     * Also handed to photoAdapter. toTransition changes both items and photoAdapter, so keep them in step.
     */
    public ArrayList<? super ListItem> items = new ArrayList<>();

    @Override
    public String getTitle() {
        return "PHOTO";
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // One span. Every span size from PhotoListSpanSizeLookup must therefore stay at 1.
        layoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new PhotoListSpanSizeLookup(this));
        return layoutManager;
    }

    public PhotoFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Matches on each item's position field, not its list index. Every element is cast to
     * PhotoListItem. When nothing matches, nothing happens.
     */
    @Override
    public void onPageChanged(final int position) {
        String url = "";

        PhotoListItem item = null;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                PhotoListItem candidate = (PhotoListItem) (items.get(i));
                if (candidate.position == position) {
                    item = candidate;
                    break;
                }
            }
        }


        if (null != item) {
            url = item.content.detailUrl;
            if (item.content.loggedIn) {
                loadUrl(url);

                // 詳細写真のリスト
                String title = item.content.title;
                String startTime = item.content.startTime;
                List<EmtgPhotoResponse.Images> images = item.content.images;

                // Each response image becomes an ImageItem built from its image and title, in
                // response order.
                ArrayList<ImageItem> imageItemList = new ArrayList<>();
                if (!images.isEmpty()) {
                    for (int i = 0; i < images.size(); i++) {
                        EmtgPhotoResponse.Images image = images.get(i);
                        imageItemList.add(new ImageItem(image.getImage(), image.getTitle()));
                    }
                }

                PhotoDetailFragment fragment = PhotoDetailFragment.newInstance(title, startTime, imageItemList);
                showFragment(fragment, BaseFragment.TransitionType.SLIDE_BOTTOM, true);
            } else {
                openUrl(url);
            }
        }
    }

    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        photoAdapter = new PhotoAdapter(getContext().getApplicationContext(), inflater);
        // Matches the single span of the layout manager.
        photoAdapter.columns = 1;
        photoAdapter.setItems(items);

        return photoAdapter;
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String host, String path) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initWebView();

        // The base class's tryStartLoading decides; when it returns false, this fragment loads
        // directly using the current isRefreshing flag.
        if (!super.tryStartLoading()) {
            loadPhotos(isRefreshing);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setPageStatus(boolean show) {
        // Copies page visibility into the base adapter's autoPlay flag; before the adapter exists,
        // only isCurrentPage is updated.
        isCurrentPage = show;
        if (null != adapter) {
            adapter.autoPlay = isCurrentPage;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setEnabledState(boolean animating) {

    }

    @Override
    public void show() {

    }

    @Override
    public void setVisible(boolean isVisible) {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Loading is stopped and the client detached before destroy, and the field is nulled so
        // later null checks see the WebView as gone.
        if (webView != null) {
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
            // Clears the presenter's back reference so it no longer points at a detached fragment.
            presenter.view = null;
        }
    }

    public void toTransition(ErrorFactory.ErrorInfo info) {
        // Only the first page is replaced; on later pages the current list stays and only the
        // refresh indicator is hidden.
        if (pageNumber == 0) {
            items.clear();
            photoAdapter.clearItems();
            ArrayList<ListItem> fragmentStubs = new ArrayList<>();
            // Creates five placeholders with null content, positions 1 to 5 and INVALID type,
            // which PhotoAdapter binds with its empty layout visible.
            for (int i = 0; i < 5; i++) {
                fragmentStubs.add(new PhotoListItem(null, i + 1, PhotoAdapter.PhotoType.INVALID));
            }
            items.addAll(fragmentStubs);
            photoAdapter.addItems(fragmentStubs);
            binding.recyclerView.invalidate();
        }
        hideRefreshing();
    }

    public final void loadPhotos(boolean force) {
        // Builds a new presenter on every call from the application's helper; the fixed literals
        // pass through unchanged, and force is forwarded as the last argument.
        presenter = new PhotoListObserver(((EMTGApplication) getActivity().getApplication()).getHelper());
        presenter.view = this;
        presenter.loadPhotos("41", getPageLabel(), "10", force);
    }

    @Override
    public void onSwipeRefresh() {
        // Resets the page before loading so the refresh starts over, then loads with force true
        // when the base class does not take over.
        resetPage();
        if (!super.tryStartLoading()) {
            loadPhotos(true);
        }
    }

    @Override
    public boolean tryStartLoading() {
        // The result is inverted: true from the base class means it handled loading, so this
        // returns false; otherwise it loads and reports true.
        if (super.tryStartLoading()) {
            return false;
        }
        this.loadPhotos(isRefreshing);
        return true;
    }
}
