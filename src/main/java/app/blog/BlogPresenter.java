/*
 * Loads blog lists, and blog lists together with their categories, from a content repository and
 * hands the results to an attached BlogListView, which each callback casts to BlogFragment.
 * fetchBlogList runs the whole request itself. The onBlogAndCategory methods and cacheBlogList are
 * the same steps split out for a combined request that is subscribed elsewhere. Freshly fetched
 * responses are written to the shared response cache before the view sees them. The view's enabled
 * state is set true on subscribe and false on error or completion.
 */
package app.blog;

import app.data.EmtgResponseCache;
import app.data.ContentRepository;
import app.ui.helper.ErrorFactory;
import e.a.a.a.j.navigation.callback.Presenter;
import e.a.a.a.j.navigation.callback.BlogListView;
import app.viewmodel.BlogCategoryListViewModel;
import app.viewmodel.BlogListViewModel;
import app.blog.list.BlogFragment;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import g.logging.LogRegistry;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.core.util.Pair;

public class BlogPresenter implements Presenter<BlogListView> {
    public final static String TAG = BlogPresenter.class.getSimpleName();
    public final ContentRepository api;

    /**
     * Attached from outside. The subscribe callbacks call it without a null check, so it must be
     * set before a fetch starts.
     */
    public BlogListView view;

    public BlogPresenter(ContentRepository api) {
        this.api = api;
    }

    public void fetchBlogList(final String category, String fromId, String cachePageKey, boolean isRefresh) {
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // doOnNext caching and all view calls run on the main thread.
        api.getBlogList(category, fromId, cachePageKey, isRefresh).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(blogResponses -> {
            LogRegistry.forest.logDebug("fetchBlogList doOnNext()");
            // Only responses that did not come from the cache are stored, keyed by category, and a
            // null first element is never cached. The list needs at least one element, because
            // get(0) is called on it.
            if(blogResponses.get(0) != null && !blogResponses.get(0).isMyCached()) {
                EmtgResponseCache.getInstance().cacheBlogs(blogResponses, category);
            }
        }).subscribe(blogResponses -> {
            LogRegistry.forest.logDebug(TAG, "fetchBlogList onNext()");

            // A null first element is shown as an error with no ErrorInfo rather than as an empty
            // list.
            if(blogResponses.get(0) == null) {
                if(view != null) {((BlogFragment) view).showError(null);}
                return;
            }
            BlogListViewModel vm = new BlogListViewModel(blogResponses, category);
            if(view != null) {((BlogFragment) view).onBlogLoaded(vm);}
        }, err -> {
            LogRegistry.forest.logError(TAG, "fetchBlogList onError,, err=" + err.toString());
            if(view != null) {
                ErrorFactory.ErrorInfo errInfo = ErrorFactory.createDefaultError();
                ((BlogFragment) view).showError(errInfo);
                view.setEnabledState(false);
            }
        }, () -> {
            LogRegistry.forest.logDebug(TAG, "fetchBlogList onCompleted()");

            if(view != null) {view.setEnabledState(false);}
        }, d -> {
            LogRegistry.forest.logDebug(TAG, "fetchBlogList onSubscribe()");

            // Runs when the subscription starts, before any result arrives.
            view.setEnabledState(true);
        });
    }

    // Callbacks of the combined blog and category request; the result pair holds the blogs first, the categories second.
    public void onBlogAndCategoryError(Throwable err) throws Exception {
        LogRegistry.forest.logError(TAG, "fetchBlogAndCategory onError,, err=" + err.toString());

        if(view != null) {
            ErrorFactory.ErrorInfo errInfo = ErrorFactory.createDefaultError();
            ((BlogFragment) view).showError(errInfo);
            view.setEnabledState(false);
        }
    }

    public void onBlogAndCategoryCompleted() throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchBlogAndCategory onCompleted()");

        if(view != null) {view.setEnabledState(false);}
    }

    /**
     * Categories reach the view before the blog half is checked, so they are shown even when the
     * blogs end in an error.
     */
    public void onBlogAndCategoryLoaded(String category, Pair result) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchBlogAndCategory onNext()");

        // FOR CATEGORY
        BlogCategoryListViewModel categoryVm = new BlogCategoryListViewModel((List) result.second);
        if(view != null) {((BlogFragment) view).onCategoriesLoaded(categoryVm);}
        // FOR BLOG
        if(((List) result.first).get(0) == null) {
            if(view != null) {((BlogFragment) view).showError(null);}
            return;
        }
        BlogListViewModel blogVm = new BlogListViewModel((List) result.first, category);
        if(view != null) {((BlogFragment) view).onBlogLoaded(blogVm);}
    }

    public void onBlogAndCategorySubscribe(Disposable disposable) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchBlogAndCategory onSubscribe()");

        view.setEnabledState(true);
    }

    /**
     * Static form of fetchBlogList's doOnNext step for the combined pair. It caches the blog half
     * under the category unless its first element is null or came from the cache.
     */
    public static void cacheBlogList(String category, Pair result) throws Exception {
        LogRegistry.forest.logDebug("fetchBlogAndCategory doOnNext()");
        if(((List) result.first).get(0) != null && !((EmtgBlogResponse) ((List) result.first).get(0)).isMyCached()) {
            EmtgResponseCache.getInstance().cacheBlogs((List) result.first, category);
        }
    }
}
