/*
 * Handles the whitelist response for the splash screen. onNext wraps the response in a
 * WhiteListViewModel and hands it to the SplashFragment's applyWhiteList, while onError passes a
 * default error to applyDefaultWhiteList instead. The static logResponse, onSubscribe and
 * onCompleted only log, so unlike the list observers this one never changes the view's enabled
 * state.
 */
package app.blog;

import app.data.ContentRepository;
import e.a.a.a.j.navigation.callback.Presenter;
import e.a.a.a.j.navigation.callback.WhiteListView;
import app.splash.SplashFragment;
import app.ui.helper.ErrorFactory;
import app.viewmodel.WhiteListViewModel;

import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import g.logging.LogRegistry;
import io.reactivex.disposables.Disposable;

public class WhiteListObserver implements Presenter<WhiteListView> {

    public static final String TAG = "ma";

    public WhiteListView view;

    public final ContentRepository repository;

    public static void logResponse(EmtgWhiteListResponse response) throws Exception {
        LogRegistry.forest.logDebug("fetchWhiteList doOnNext()");
    }

    public static void onSubscribe(Disposable disposable) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchWhiteList onSubscribe()");
    }

    public void onNext(EmtgWhiteListResponse response) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchWhiteList onNext()");
        // The view model is built before the null-view check, and the view must be a
        // SplashFragment for the cast below to succeed.
        WhiteListViewModel vm = new WhiteListViewModel(response);
        if (view == null) return;
        SplashFragment fragment = (SplashFragment) view;
        fragment.applyWhiteList(vm);
    }

    /**
     * On failure the splash screen gets a default error through applyDefaultWhiteList rather than
     * showError.
     */
    public void onError(Throwable err) throws Exception {
        LogRegistry.forest.logError(TAG, "fetchWhiteList onError,, err=" + err.toString());
        if (view == null) return;

        ErrorFactory.ErrorInfo errorInfo = ErrorFactory.createDefaultError();
        SplashFragment fragment = (SplashFragment) view;
        fragment.applyDefaultWhiteList(errorInfo);
    }

    public static void onCompleted() throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchWhiteList onCompleted()");
    }

    public WhiteListObserver(ContentRepository repository) {
        this.repository = repository;
    }
}
