/*
 * Converts a version response into a VersionViewModel and stores it in the SplashFragment's
 * versionInfo, or stops there when no view is set. fallbackToDefault ignores the error it receives
 * and always returns the default version response, so a failure still yields a value of the same
 * type.
 */
package app.blog;

import common.text.StringUtils;

import app.data.VersionApiHolder;
import e.a.a.a.j.navigation.callback.VersionView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.splash.SplashFragment;
import app.viewmodel.VersionViewModel;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

public class VersionObserver implements Presenter<VersionView> {

    public static final String TAG = "ka";

    public VersionView view;

    public VersionApiHolder repository;

    public void onNext(VersionResponse response) throws Exception {
        // the version text is built but not used
        StringUtils.builder("version : ").append(response.toString()).toString();
        VersionViewModel vm = VersionViewModel.fromResponse(response);
        if (view == null) return;
        // The view must be a SplashFragment, or this cast throws.
        SplashFragment splashFragment = (SplashFragment) view;
        splashFragment.versionInfo = vm;
    }

    public static VersionResponse fallbackToDefault(Throwable err) throws Exception {
        return VersionResponse.getDefaultVersionResponse();
    }

    public VersionObserver(VersionApiHolder repository) {

        this.repository = repository;
    }
}
