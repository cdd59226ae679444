/*
 * Shows a paged blog list with a category sort menu. onCreateView builds the header title and a
 * hidden overlay ListView of category labels, then starts loading through the presenter. The first
 * load requests the blog page and the category list together; after categories are known, later
 * pages come from presenter.fetchBlogList, and the callbacks onCategoriesLoaded, onBlogLoaded and
 * showError update the list. The fragment, its SortCategoryAdapter and updateSortTitle share
 * sortItems: index 0 is the "all" label and index k+1 names categories[k]. snsUid picks the
 * current category, and items mirrors the blog adapter's entries, which onPageChanged searches by
 * position to open a detail URL.
 */
package app.blog.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.blog.BlogPresenter;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.ListFragment;
import app.calendar.ui.SchemeFragment;
import e.a.a.a.j.navigation.callback.BlogListView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.AppConfig;
import app.ui.helper.ErrorFactory;
import common.text.StringUtils;
import app.viewmodel.BlogCategoryListViewModel;
import app.viewmodel.BlogListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.IEmtgApi;

public class BlogFragment extends ListFragment implements BlogListView, VisibilityToggle {
    public static final String TAG = NewsFragment.class.getSimpleName();

    /**
     * Null until onCategoriesLoaded runs; updateSortTitle and onBlogLoaded check for null before
     * using it.
     */
    public List<BlogCategoryListViewModel.BlogCategoryInfo> categories;
    public BlogPresenter presenter;

    /**
     * uid of the selected category; "snsuid_all" is also the default restored in onCreateView, and
     * onUrlChanged replaces it with the incoming url.
     */
    public String snsUid = "snsuid_all";

    /**
     * Built once in onCreateView around the sortItems list itself, so refilling sortItems changes
     * what it shows after notifyDataSetChanged.
     */
    public SortCategoryAdapter sortAdapter = null;
    public ArrayList<String> sortItems = new ArrayList<>();
    /**
     * Index into sortItems of the selected label; it is saved in the instance state and recomputed
     * from snsUid by updateSortTitle.
     */
    public int selectedPosition = 0;

    public TextView titleView = null;
    public ListView sortListView = null;
    public RecyclerView.LayoutManager layoutManager = null;

    public BaseListAdapter blogAdapter = null;

    /**
     * Every entry is a BlogItem, which onPageChanged relies on when it casts each one.
     */
    public ArrayList<? super ListItem> items = new ArrayList<>();

    /* ソートカテゴリ選択肢を管理するクラス
     *  ListView用のアダプター
     */
    class SortCategoryAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;
        public int itemLayoutRes;
        public ArrayList<String> sortItems;
        /**
         * Row drawn in bold; updateSortTitle keeps it equal to the fragment's selectedPosition.
         */
        public int selectedIndex = 0;

        public SortCategoryAdapter(Context context, int itemLayoutRes, ArrayList<String> items, int selectPosition) {
            super(context, itemLayoutRes, items);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itemLayoutRes = itemLayoutRes;
            // Holds the list passed by the caller, so rows read the fragment's current sortItems.
            this.sortItems = items;
            selectedIndex = selectPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when the ListView offers one and inflates a new row otherwise;
            // the typeface is set in both branches, so a reused bold row does not stay bold.
            if (convertView == null) {
                view = inflater.inflate(itemLayoutRes, null);
            } else {
                view = convertView;
            }
            TextView tv = view.findViewById(R.id.blog_sort_category_list_item);
            tv.setText(sortItems.get(position));

            if (selectedIndex == position) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tv.setTypeface(Typeface.DEFAULT);
            }
            return view;
        }
    }

    /**
     * Rebuilds sortItems from scratch. With an empty category list, only the "all" label is left.
     */
    public void onCategoriesLoaded(BlogCategoryListViewModel viewModel) {
        // Refills sortItems so index 0 is the "all" label and category i sits at i+1; for
        // categories [A, B] the list becomes ["all", A, B], which updateSortTitle's index + 1
        // depends on.
        categories = viewModel.blogCategories;

        if (!sortItems.isEmpty()) {
            sortItems.clear();
        }
        for (int i = 0; i < categories.size(); i++) {
            if (sortItems.isEmpty()) {
                sortItems.add(getResources().getString(R.string.emtg_blog_sort_item_member_all));
            }
            sortItems.add(categories.get(i).name);
        }
        if (sortItems.isEmpty()) {
            sortItems.add(getResources().getString(R.string.emtg_blog_sort_item_member_all));
        }
        // Needs sortAdapter and titleView from onCreateView, because updateSortTitle dereferences
        // both.
        updateSortTitle();

        hideRefreshing();
    }

    public void onBlogLoaded(BlogListViewModel viewModel) {
        // Page 0 means a fresh load, so old entries are dropped from both items and the adapter
        // before new ones are added.
        if(super.pageNumber == 0) {
            items.clear();
            blogAdapter.clearItems();
        }

        ArrayList<ListItem> newItems = new ArrayList<>();

        for (int i = 0; i < viewModel.blogInfos.size(); i++) {
            // Only before the first entry of an empty list, a header for the selected category is
            // added if that category has an image URL; the header can therefore appear only at the
            // top, and never on a page with no blogs.
            if (items.isEmpty() && newItems.isEmpty()) {
                BlogItem item = null;

                if (categories != null) {
                    for (int ii = 0; ii < categories.size(); ii++) {
                        if (snsUid.equals(categories.get(ii).uid) && !TextUtils.isEmpty(categories.get(ii).imageUrl)) {
                            // The header carries the category instead of a blog and has position
                            // 0, so onPageChanged never opens a URL for it.
                            item = new BlogItem(null,
                                    categories.get(ii),
                                    0,
                                    BlogContentAdapter.BlogContentType.BLOG_HEADER_CONTENT,
                                    snsUid);
                            break;
                        }
                    }
                }
                if (item != null) {
                    newItems.add(item);
                }
            }
            // Each blog gets its position from StringUtils.nextPosition over the new entries and
            // the current size of items; onPageChanged later matches taps against that position.
            newItems.add(new BlogItem(viewModel.blogInfos.get(i), null, StringUtils.nextPosition(newItems, items.size(), 1), BlogContentAdapter.BlogContentType.BLOG_CONTENT, snsUid));
        }
        // An empty page adds nothing and leaves the page counter unchanged.
        if(!newItems.isEmpty()) {
            items.addAll(newItems);
            blogAdapter.addItems(newItems);
            binding.recyclerView.invalidate();

            super.incrementPage();
        }
        hideRefreshing();
    }

    public void showError(ErrorFactory.ErrorInfo errorInfo) {
        // A failed first page turns the list into five INVALID placeholders at positions 1 to 5;
        // on later pages the loaded entries stay and only refreshing stops. The page counter is
        // not advanced in either case.
        if(super.pageNumber == 0) {
            items.clear();
            blogAdapter.clearItems();

            ArrayList<ListItem> newItems = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                newItems.add(new BlogItem(null, null, i + 1, BlogContentAdapter.BlogContentType.INVALID, snsUid));
            }

            items.addAll(newItems);
            blogAdapter.addItems(newItems);
            binding.recyclerView.invalidate();
        }

        hideRefreshing();
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType schemeType, String url, String value) {
    }

    @Override
    public void onUrlChanged(String url) {
        // The url is taken as the new category uid. With no sort labels yet, loadBlogs fetches
        // blogs and categories together; otherwise the title moves to the matching label and
        // loading restarts from the first page.
        if (url != null && !TextUtils.isEmpty(url)) {
            this.snsUid = url;

            if (sortItems.isEmpty()) {
                ensurePresenter();
                loadBlogs();

            } else {
                updateSortTitle();
                resetPage();
                tryStartLoading();
            }
        }
    }

    @Override
    public void onPageChanged(int position) {
        BlogItem item = null;
        // Matches on BlogItem.position rather than list index; headers and placeholders have no
        // blogContent and so open nothing.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (((BlogItem) items.get(i)).position == position) {
                    item = ((BlogItem) items.get(i));
                    break;
                }
            }
        }
        if (item != null && item.blogContent != null) {
            openUrl(item.blogContent.detailUrl);
        }
    }

    @Override
    public void setPageStatus(boolean isCurrentPage) {
        // Passes the flag on as the base adapter's autoPlay setting when that adapter exists.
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
    public void setEnabledState(boolean enabled) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View v = super.onCreateView(inflater, container, saveInstanceState);

        // Keys and defaults match onSaveInstanceState and the fields' initial values.
        if (saveInstanceState != null) {
            snsUid = saveInstanceState.getString("sns_uid", "snsuid_all");
            selectedPosition = saveInstanceState.getInt("spinner_current_position", 0);
        }

        final FrameLayout headerLayout = v.findViewById(R.id.header_layout);
        final FrameLayout listOverLayer = v.findViewById(R.id.list_over_layer);

        View headerView = View.inflate(getContext(), R.layout.blog_header_layout, null);

        // A header view is inflated on every call, but titleView keeps the text view of the first
        // one, and a header is attached only while sortListView is still null.
        if (titleView == null) {
            titleView = headerView.findViewById(R.id.blog_sort_category_title);
        }
        LinearLayout sortBase = headerView.findViewById(R.id.blog_sort_base);

        View sortListLayout = View.inflate(getContext(), R.layout.blog_header_sort_category_list_layout, null);
        // The sort overlay starts hidden; the slide-in, item-click and close listeners all receive
        // it.
        sortListLayout.setVisibility(View.INVISIBLE);

        final FrameLayout sortListBase = sortListLayout.findViewById(R.id.sort_category_List_base);
        final ImageView closeIcon = sortListLayout.findViewById(R.id.sort_category_close_ic);

        if (headerLayout != null) {

            if (titleView != null) {
                // Seeds the "all" label so sortItems has an entry before the first load, which
                // sends tryStartLoading down the loadBlogs path.
                if (sortItems.isEmpty()) {
                    sortItems.add(getResources().getString(R.string.emtg_blog_sort_item_member_all));
                    titleView.setText(sortItems.get(0));
                } else {
                    // selectedPosition must be a valid index into sortItems here.
                    titleView.setText(sortItems.get(selectedPosition));
                }
            }

            if (sortListView == null) {
                sortBase.setOnClickListener(new SlideInClickListener(this, sortListLayout));

                headerLayout.addView(headerView);
            }
        }
        // Runs once per fragment instance: later onCreateView calls find sortListView already set
        // and skip building the overlay again.
        if (listOverLayer != null && sortListView == null) {
            sortListView = new ListView(getContext());
            sortListView.setDivider(new ColorDrawable(Color.TRANSPARENT));

            if (sortAdapter == null) {
                sortAdapter = new SortCategoryAdapter(getContext(), R.layout.blog_header_sort_category_list_item, sortItems, selectedPosition);
            }

            sortListView.setAdapter(sortAdapter);

            sortListView.setOnItemClickListener(new FilterItemClickListener(this, sortListLayout));

            sortListBase.addView(sortListView);

            closeIcon.setOnClickListener(new SlideOutClickListener(this, sortListLayout));

            listOverLayer.addView(sortListLayout);
        }

        // The presenter must exist before tryStartLoading, which calls either
        // presenter.fetchBlogList or loadBlogs, and both use this.presenter.
        ensurePresenter();
        tryStartLoading();
        return v;
    }
    /**
     * Called when the Fragment is visible to the user. This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when the Fragment is no longer started.  This is generally
     * tied to {@link Activity#onStop() Activity.onStop} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getTitle() {
        return "BLOG";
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
        // A one-column grid. BlogSpanSizeLookup supplies each item's span.
        layoutManager = new GridLayoutManager(getContext(), 1);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new BlogSpanSizeLookup(this));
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
            // Drops the presenter's reference to this fragment; ensurePresenter sets it again
            // before the next load.
            presenter.view = null;
        }
    }


    @Override
    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        // The adapter is given the same items list; onBlogLoaded and showError update both items
        // and the adapter so the two stay in step.
        blogAdapter = new BlogContentAdapter(getContext().getApplicationContext(), inflater);
        blogAdapter.columns = 1;
        blogAdapter.setItems(items);
        return blogAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same keys in onCreateView.
        outState.putString("sns_uid", snsUid);
        outState.putInt("spinner_current_position", selectedPosition);
    }

    /**
     * Creates the presenter once and points it at this fragment again after onDetach. It needs an
     * attached activity.
     */
    public final void ensurePresenter() {
        if (presenter == null) {
            presenter = new BlogPresenter(((EMTGApplication) getActivity().getApplication()).getHelper());
        }
        presenter.view = this;
    }

    /**
     * Derives selectedPosition from snsUid: a matching category at index k gives k + 1, and no
     * match or no categories gives 0. For categories [A, B] with snsUid equal to B's uid, the
     * title becomes sortItems[2] and the adapter bolds the same row.
     */
    public final void updateSortTitle() {
        if (sortItems != null) {
            int i = 0;
            if (categories != null && !categories.isEmpty()) {
                for (int index = 0; index < categories.size(); index++) {
                    if (categories.get(index).uid.equals(snsUid)) {
                        i = index + 1;
                        break;
                    }
                }
            }
            selectedPosition = i;
            sortAdapter.selectedIndex = selectedPosition;
            titleView.setText(sortItems.get(selectedPosition));
        }
        // These calls run even when sortItems is null, so titleView and sortAdapter must already
        // exist.
        titleView.invalidate();
        sortAdapter.notifyDataSetChanged();
    }

    public final void loadBlogs() {
        // The result is ignored here, unlike in tryStartLoading.
        super.tryStartLoading();
        // Blogを取ってくる
        BlogPresenter presenter = this.presenter;
        String snsUid = this.snsUid;
        Observable blogs = presenter.api.getBlogList(snsUid, getPageLabel(), "10", isRefreshing).subscribeOn(Schedulers.newThread());
        IEmtgApi api = presenter.api.api;
        String userId = AppConfig.getVersionName();
        AppConfig config = AppConfig.INSTANCE;
        // The blog page (10 per page) and the category list are requested together and zipped, so
        // onBlogAndCategoryLoaded receives both. An error from either goes to onBlogAndCategoryError.
        Observable.zip(blogs,
                api.getBlogCategoryList(userId, config.aid, config.uid, AppConfig.getAppId(), AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(), AppConfig.getPlatformId()).subscribeOn(Schedulers.newThread()), Pair::new).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(result -> BlogPresenter.cacheBlogList(snsUid, (Pair) result))
                .subscribe(result -> presenter.onBlogAndCategoryLoaded(snsUid, (Pair) result), error -> presenter.onBlogAndCategoryError((Throwable) error),
                () -> presenter.onBlogAndCategoryCompleted(), disposable -> presenter.onBlogAndCategorySubscribe((Disposable) disposable));
    }


    @Override
    public boolean tryStartLoading() {
        // When the base call returns true, nothing is requested here and false is returned.
        if (super.tryStartLoading()) return false;

        // With at most one label (the seeded "all", or an empty category list), categories are
        // fetched again together with blogs. With three loaded categories, sortItems holds four
        // labels and only the blog list is fetched.
        if (sortItems.size() <= 1) {
            loadBlogs();
        } else {
            presenter.fetchBlogList(snsUid, super.getPageLabel(), "10", isRefreshing);
        }
        return true;
    }

    public static SortCategoryAdapter getSortAdapter(BlogFragment fragment) {
        return fragment.sortAdapter;
    }

    public static TextView getTitleView(BlogFragment fragment) {
        return fragment.titleView;
    }

    public static void setSelectedPosition(BlogFragment fragment, int position) {
        // Changes only the field; updateSortTitle later overwrites it from snsUid and updates the
        // adapter and title.
        fragment.selectedPosition = position;
    }

    /**
     * A new category starts again from the first page, as in onUrlChanged.
     */
    public static void refreshSortList(BlogFragment fragment) {
        fragment.resetPage();
    }

    public static List<BlogCategoryListViewModel.BlogCategoryInfo> getCategories(BlogFragment fragment) {
        return fragment.categories;
    }

    public static void setSnsUid(BlogFragment fragment, String snsUid) {
        // Changes only the field; nothing is loaded until tryStartLoading or onUrlChanged runs.
        fragment.snsUid = snsUid;
    }

    public static String getSnsUid(BlogFragment fragment) {
        return fragment.snsUid;
    }

    public static String getSearchKey(BlogFragment fragment) {
        // Returns the base class page label, the same value that loadBlogs and tryStartLoading
        // send with each request.
        return fragment.getPageLabel();
    }

    public static BlogPresenter getPresenter(BlogFragment fragment) {
        return fragment.presenter;
    }
}
