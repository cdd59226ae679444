/*
 * Loads a page of radio items for the attached MovieListView through
 * ContentRepository.getMovieList, so it uses the movie list request, MovieListViewModel and the
 * movie cache. fetchRadioList runs the request on the io scheduler and caches a fresh list under
 * key on the main thread. It then shows the list, or calls view.load() for a null first entry, or
 * shows the default error.
 */
package app.blog;

import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import e.a.a.a.j.navigation.callback.MovieListView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.ui.helper.ErrorFactory;
import app.viewmodel.MovieListViewModel;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RadioListSubscriber implements Presenter<MovieListView> {
    public static final String TAG = "ha";

    public final ContentRepository source;
    public MovieListView view;

    public RadioListSubscriber(ContentRepository source) {
        this.source = source;
    }

    /**
     * The callbacks read this field each time they run, so a view attached or cleared during a
     * request affects the callbacks still to come.
     */
    public void setView(MovieListView view) {
        this.view = view;
    }

    public final void fetchRadioList(String key, String page, String password, boolean connected) {
        source.getMovieList(key, page, password, connected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(emtgMovieResponses -> {
                    LogRegistry.forest.debug("fetchRadioList doOnNext()");
                    // Only the first entry is checked: if it is non-null and not already marked
                    // cached, the whole list is stored. An empty list throws at get(0).
                    if (emtgMovieResponses.get(0) != null && !emtgMovieResponses.get(0).isMyCached()) {
                        EmtgResponseCache.getInstance().cacheMovies(key, emtgMovieResponses);
                    }
                })

                .subscribe(emtgMovieResponses -> {
                    LogRegistry.forest.debug(TAG, "fetchRadioList onNext()");
                    if (emtgMovieResponses.get(0) == null) {
                        if (view != null) {
                            view.load();
                        }
                    } else {
                        MovieListViewModel movieListViewModel = new MovieListViewModel(emtgMovieResponses);
                        if (view != null) {
                            view.showMovies(movieListViewModel);
                        }
                    }
                }, throwable -> {
                    LogRegistry.forest.error(TAG, "fetchRadioList onError,, err=" + throwable.toString());
                    if (view != null) {
                        view.showError(ErrorFactory.createDefaultError());
                        view.setEnabledState(false);
                    }
                }, () -> {
                    LogRegistry.forest.debug(TAG, "fetchRadioList onCompleted()");
                    if (view != null) {
                        view.setEnabledState(false);
                    }
                }, disposable -> {
                    LogRegistry.forest.debug(TAG, "fetchRadioList onSubscribe()");
                    // view must be attached before fetchRadioList is called, because this callback
                    // uses it without a null check.
                    view.setEnabledState(true);
                });
    }
}
