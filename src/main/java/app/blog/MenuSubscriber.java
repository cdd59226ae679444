/*
 * Loads the side menu from the API and hands a MenuViewModel to the attached MenuView.
 * fetchMenuList sends the request with values read from AppConfig, runs it on the io scheduler and
 * delivers results on the Android main thread. A successful response is shown with a second
 * showResults argument of false. On any error a fixed list of menu entries is built and shown with
 * true. setEnabledState(true) on subscribe and false on completion or error mark the start and end
 * of the request.
 */
package app.blog;

import app.data.ContentRepository;
import e.a.a.a.j.navigation.callback.Presenter;
import e.a.a.a.j.navigation.callback.MenuView;
import app.ui.helper.AppConfig;
import app.viewmodel.MenuViewModel;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;

public class MenuSubscriber implements Presenter<MenuView> {
    public static final String TAG = "ga";

    public final ContentRepository source;
    public MenuView view;

    public MenuSubscriber(ContentRepository source) {
        this.source = source;
    }


    public void fetchMenuList() {
        // There is no doOnNext caching step in this chain, so menu responses are never written to
        // EmtgResponseCache here.
        source.api.getMenuList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emtgMenuResponses -> {
                    LogRegistry.forest.debug(TAG, "fetchMenu onNext()");
                    // The view model is built even with no view attached, and in that case it is
                    // simply dropped.
                    MenuViewModel menuViewModel = new MenuViewModel(emtgMenuResponses);
                    if (view != null) {
                        view.showResults(menuViewModel, false);
                    }
                }, throwable -> {
                    LogRegistry.forest.error(TAG, "fetchMenu onError,, err=" + throwable.toString());
                    if (view != null) {
                        // メニューが取得できない場合は既定のメニュー項目を使う
                        List<EmtgMenuResponse> emtgMenuResponses = new ArrayList<>();
                        // These eighteen entries are the whole menu whenever the request fails, so
                        // editing them changes that fallback directly. Each entry's ten string
                        // arguments must stay in EmtgMenuResponse's constructor order.
                        emtgMenuResponses.add(new EmtgMenuResponse("MOVIE", "", "0", "0", "1", "1", "1", "10", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("BLOG", "", "0", "0", "1", "2", "1", "9", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("ACME Fan Club TOP", "", "0", "0", "1", "3", "0", "0", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("TOP", "", "0", "0", "1", "4", "0", "0", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("NEWS", "", "0", "0", "1", "5", "1", "1", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("MEDIA", "", "0", "0", "1", "6", "1", "2", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("LIVE", "", "0", "0", "1", "7", "1", "3", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("VIDEO", "", "0", "0", "1", "8", "1", "4", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("RADIO", "", "0", "0", "1", "9", "1", "11", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("PHOTO", "", "0", "0", "1", "10", "1", "12", "1", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("DISCO", "", "0", "0", "0", "0", "1", "5", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("BIO", "", "0", "0", "0", "0", "1", "6", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("GOODS", "", "0", "0", "0", "0", "1", "7", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("MUSIC", "", "0", "0", "0", "0", "1", "13", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("Q&A", "", "0", "0", "0", "0", "1", "14", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("FANMAIL", "", "0", "0", "0", "0", "1", "15", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("WALLPAPER", "", "0", "0", "0", "0", "1", "16", "0", ""));
                        emtgMenuResponses.add(new EmtgMenuResponse("ABOUT", "", "0", "0", "0", "0", "1", "17", "0", ""));
                        MenuViewModel menuViewModel = new MenuViewModel(emtgMenuResponses);
                        if (view != null) {
                            view.showResults(menuViewModel, true);
                            // onCompleted never follows an error, so loading is cleared here.
                            view.setEnabledState(false);
                        }
                    }
                }, () -> {
                    LogRegistry.forest.debug(TAG, "fetchMenu onCompleted()");
                    if (view != null) {
                        view.setEnabledState(false);
                    }
                }, disposable -> {
                    LogRegistry.forest.debug(TAG, "fetchMenu onSubscribe()");
                    // view is used without a null check here, so a view must be attached before
                    // fetchMenuList is called.
                    view.setEnabledState(true);
                });
    }
}
