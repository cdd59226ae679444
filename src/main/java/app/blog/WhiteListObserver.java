package app.blog;

import app.data.ContentRepository;
import e.a.a.a.j.navigation.callback.Pageable;
import e.a.a.a.j.navigation.callback.Tagged;
import app.splash.SplashFragment;
import app.ui.helper.ErrorFactory;
import app.viewmodel.WhiteListViewModel;

import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;

/**
 * Feeds the white list response to the SplashFragment. Unlike the other list observers, it never
 * sets the loading state, and its static subscribe and complete callbacks leave the view alone.
 */
public class WhiteListObserver implements Pageable<Tagged> {

    public static final String TAG = "ma";

    public Tagged view;

    public final ContentRepository repository;

    public static void logResponse(EmtgWhiteListResponse response) throws Exception {
        g.a.b_2.c.a("fetchWhiteList doOnNext()");
    }

    public static void onSubscribe(d.a.b.b_2 disposable) throws Exception {
        g.a.b_2.c.a(TAG, "fetchWhiteList onSubscribe()");
    }

    public void onNext(EmtgWhiteListResponse response) throws Exception {
        g.a.b_2.c.a(TAG, "fetchWhiteList onNext()");
        WhiteListViewModel vm = new WhiteListViewModel(response);
        if (view == null) return;
        SplashFragment fragment = (SplashFragment) view;
        fragment.applyWhiteList(vm);
    }

    /**
     * On failure the splash screen gets a default error through getNeedVersionInfo rather than
     * showError.
     */
    public void onError(Throwable err) throws Exception {
        g.a.b_2.c.b(TAG, "fetchWhiteList onError,, err=" + err.toString());
        if (view == null) return;

        ErrorFactory.ErrorInfo errorInfo = ErrorFactory.createDefaultError();
        SplashFragment fragment = (SplashFragment) view;
        fragment.getNeedVersionInfo(errorInfo);
    }

    public static void onCompleted() throws Exception {
        g.a.b_2.c.a(TAG, "fetchWhiteList onCompleted()");
    }

    public WhiteListObserver(ContentRepository repository) {
        this.repository = repository;
    }
}
