/*
 * Loads a page of news for the attached NewsListView and caches fresh results. fetchNewsList runs
 * ContentRepository.getNewsList on the io scheduler, then a caching step and four callbacks on the
 * main thread. The public onNext, onError, onCompleted and onSubscribe methods repeat the same
 * view handling outside fetchNewsList, and cacheShowsList is a static caching step with the same
 * first-entry rule. In every path a null first entry calls view.load() instead of showing a list.
 */
package app.blog;

import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import e.a.a.a.j.navigation.callback.NewsListView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.ui.helper.ErrorFactory;
import app.viewmodel.NewsListViewModel;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;

public class NewsListSubscriber implements Presenter<NewsListView> {
    public static final String TAG = "ia";

    public final ContentRepository source;
    public NewsListView view;

    public NewsListSubscriber(ContentRepository source) {
        this.source = source;
    }

    public final void fetchNewsList(String id, String key, String page, String password, boolean connected) {
        source.getNewsList(id, key, page, password, connected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(emtgNewsResponses -> {
                    LogRegistry.forest.debug("fetchNewsList doOnNext()");
                    // This step runs on the main thread because it follows observeOn. Only a list
                    // whose first entry is non-null and not already marked cached is stored under
                    // key, and an empty list throws at get(0).
                    if (emtgNewsResponses.get(0) != null && !emtgNewsResponses.get(0).isMyCached()) {
                        EmtgResponseCache.getInstance().cacheNews(key, emtgNewsResponses);
                    }
                })
                .subscribe(emtgNewsResponses -> {
                    LogRegistry.forest.debug(TAG, "fetchNewsList onNext()");
                    if (emtgNewsResponses.get(0) == null) {
                        if (view != null) {
                            view.load();
                        }
                    } else {
                        NewsListViewModel newsListViewModel = new NewsListViewModel(emtgNewsResponses);
                        if (view != null) {
                            view.showNews(newsListViewModel);
                        }
                    }
                }, throwable -> {
                    LogRegistry.forest.error(TAG, "fetchNewsList onError,, err=" + throwable.toString());
                    if (view != null) {
                        view.showError(ErrorFactory.createDefaultError());
                        // An error shows the default error and also resets the enabled state,
                        // because the completion callback does not run after an error.
                        view.setEnabledState(false);
                    }
                }, () -> {
                    LogRegistry.forest.debug(TAG, "fetchNewsList onCompleted()");
                    if (view != null) {
                        view.setEnabledState(false);
                    }
                }, disposable -> {
                    LogRegistry.forest.debug(TAG, "fetchNewsList onSubscribe()");
                    // view is used without a null check here, so a view must be attached before
                    // fetchNewsList is called.
                    view.setEnabledState(true);
                });
    }

    public void onNext(List<EmtgNewsResponse> responses) throws Exception {
        LogRegistry.forest.debug(TAG, "fetchShowsList onNext()");
        if (responses.get(0) == null) {
            if (view != null) {
                view.load();
            }
        } else {
            NewsListViewModel newsListViewModel = new NewsListViewModel(responses);
            if (view != null) {
                view.showNews(newsListViewModel);
            }
        }
    }

    public void onError(Throwable e) throws Exception {
        LogRegistry.forest.error(TAG, "fetchShowsList onError,, err=" + e.toString());
        if (view != null) {
            view.showError(ErrorFactory.createDefaultError());
            view.setEnabledState(false);
        }
    }

    public void onCompleted() throws Exception {
        LogRegistry.forest.debug(TAG, "fetchShowsList onCompleted()");
        if (view != null) {
            view.setEnabledState(false);
        }

    }

    public void onSubscribe(Disposable d) throws Exception {
        LogRegistry.forest.debug(TAG, "fetchShowsList onSubscribe()");
        view.setEnabledState(true);

    }

    /**
     * Uses the same first-entry rule as the caching step in fetchNewsList, but stores the list
     * through cacheNewsThirteen instead of cacheNews.
     */
    public static void cacheShowsList(String key, List<EmtgNewsResponse> responses) throws Exception {
        LogRegistry.forest.debug("fetchShowsList doOnNext()");
        if (responses.get(0) != null && !responses.get(0).isMyCached()) {
            EmtgResponseCache.getInstance().cacheNewsThirteen(key, responses);
        }
    }
}
