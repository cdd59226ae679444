/*
 * Runs the splash screen: on each start it makes sure a logged-out device has stored uid and aid
 * values, asking for the phone state permission first when it is missing, then requests version
 * info, the white list and the menu, and plays a bundled splash video. Presenters are built in
 * onAttach with their view set to this fragment and unlinked in onDetach. Their results land in
 * the shared AppConfig singleton through showResults, applyWhiteList and applyDefaultWhiteList,
 * and checkVersion chooses between update dialogs and dismissSplash. Leaving the splash needs a
 * menu in AppConfig; dismissSplash then posts scheduleDismissTask, and DismissSplashRunnable
 * releases the player, publishes a SplashClosedEvent and navigates back.
 */
package app.splash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import app.data.Objects;
import com.theoralcigarettes.R;

import app.data.ContentRepository;
import app.databinding2.SplashBinding;
import app.core.provider.SplashClosedEvent;
import app.core.provider.GlobalHolder;
import app.ui.helper.ActivityLauncher;
import app.ui.helper.AppConfig;
import app.ui.helper.ErrorFactory.ErrorInfo;
import app.blog.MenuSubscriber;
import app.blog.VersionObserver;
import app.blog.WhiteListObserver;
import app.calendar.ui.PermissionFragment;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.FragmentNavigator;
import e.a.a.a.j.navigation.callback.VersionView;
import e.a.a.a.j.navigation.callback.MenuView;
import e.a.a.a.j.navigation.callback.WhiteListView;
import e.a.a.a.j.navigation.player.PlayerController;
import app.viewmodel.MenuViewModel;
import app.viewmodel.VersionViewModel;
import app.viewmodel.WhiteListViewModel;

import g.logging.LogRegistry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.IEmtgApi;

public class SplashFragment extends PermissionFragment implements VersionView, MenuView, BackPressHandler, WhiteListView {
    public static final String TAG = "h";
    /**
     * Each presenter's view field points at this fragment from onAttach until onDetach sets it to
     * null.
     */
    public MenuSubscriber menuPresenter;
    public VersionObserver versionPresenter;
    public WhiteListObserver whiteListPresenter;

    /**
     * A null value makes checkVersion skip the update dialogs and go straight to dismissSplash.
     */
    public VersionViewModel versionInfo;
    /**
     * Set true only by the retry button of the network error dialog in dismissSplash; showResults
     * clears it and tries to dismiss again.
     */
    public boolean waitingForMenu;
    /**
     * Without an arguments bundle this keeps Java's default false and the version request is
     * skipped; a bundle without the key gives true.
     */
    public boolean needVersionInfo;

    public PlayerView playerView;
    public PlayerController videoPlayer;

    /**
     * Both dismiss runnables are posted through this handler, and onStop removes them from it.
     */
    public Handler handler = new Handler();
    /**
     * Guards dismissSplash so scheduleDismissTask is posted at most once per start; onStart resets
     * it.
     */
    public boolean dismissed = false;

    public SplashBinding binding;
    public Runnable scheduleDismissTask = new ScheduleDismissRunnable(this);
    public DismissSplashRunnable dismissRunnable = new DismissSplashRunnable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenters are built from the activity's application, not from the context argument.
        this.versionPresenter = new VersionObserver(((EMTGApplication) getActivity().getApplication()).getAppServices());
        this.versionPresenter.view = this;
        ContentRepository helper = ((EMTGApplication) getActivity().getApplication()).getHelper();
        this.menuPresenter = new MenuSubscriber(helper);
        this.menuPresenter.view = this;
        this.whiteListPresenter = new WhiteListObserver(helper);
        this.whiteListPresenter.view = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SplashBinding.inflate(inflater, container, false);
        Bundle mArguments = getArguments();
        if (mArguments != null) {
            this.needVersionInfo = mArguments.getBoolean("need_version_info", true);
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released with the view it draws into.
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unlinking the views means the presenters hold no reference to this fragment after
        // detach.
        if (this.versionPresenter != null) {
            this.versionPresenter.view = null;
        }
        if (this.menuPresenter != null) {
            this.menuPresenter.view = null;
        }
        if (this.whiteListPresenter != null) {
            this.whiteListPresenter.view = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag lets a restarted splash dismiss again, and the whole flow, including
        // all three requests and the video, runs again on every start.
        this.dismissed = false;
        startSplashFlow();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping pending posts keeps a stopped splash from navigating back; the next onStart
        // starts the flow over.
        this.handler.removeCallbacks(this.scheduleDismissTask);
        this.handler.removeCallbacks(this.dismissRunnable);
        if (this.videoPlayer != null) {
            this.videoPlayer.reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the menu in AppConfig, with fallback saved as menuIsFallback. It dismisses only when the
     * retry dialog has set waitingForMenu.
     */
    @Override
    public void showResults(MenuViewModel menuViewModel, boolean fallback) {
        AppConfig appConfig = AppConfig.INSTANCE;
        appConfig.menu = menuViewModel;
        appConfig.menuIsFallback = fallback;
        if (this.waitingForMenu) {
            this.waitingForMenu = false;
            dismissSplash();
        }
    }

    /**
     * Does nothing unless the activity is a FragmentNavigator, which also covers a null activity
     * since instanceof is false for null.
     */
    private class DismissSplashRunnable implements Runnable {
        @Override
        public void run() {
            if (getActivity() instanceof FragmentNavigator) {
                LogRegistry.forest.logDebug("DismissSplashRunnable", new Object[0]);
                if (getVideoPlayer(SplashFragment.this) != null) {
                    getVideoPlayer(SplashFragment.this).release();
                    setVideoPlayer(SplashFragment.this, null);
                }
                // The event carries needVersionInfo and is sent before navigating back, so
                // listeners hear of it while the splash is still on the stack.
                GlobalHolder.holder.events.onNext(new SplashClosedEvent(getNeedVersionInfo(SplashFragment.this)));
                ((FragmentNavigator) getActivity()).navigateBack();
            }
        }
    }

    /**
     * With no menu in AppConfig it cannot leave and shows a network error dialog instead; its
     * retry sets waitingForMenu and fetches the menu again, and showResults then calls this method
     * once more. With a menu, the first call marks dismissed and posts the task, and any later
     * call in the same start does nothing.
     */
    public final synchronized void dismissSplash() {
        if (AppConfig.INSTANCE.menu == null) {
            LogRegistry.forest.logDebug("needs force update", new Object[0]);
            showAlertDialog(R.string.dialog_network_error_msg, R.string.dialog_network_error_retry, (dialog, which) -> {
                LogRegistry.forest.logDebug("Retry fetch menu info", new Object[0]);
                waitingForMenu = true;
                menuPresenter.fetchMenuList();
            });
        } else if (!this.dismissed) {
            this.dismissed = true;
            new StringBuilder().append("dismissSplash duration = ").append(0L).toString();
            // Posted rather than run in place, so the task runs on the handler's looper after the
            // current work finishes.
            this.handler.postDelayed(this.scheduleDismissTask, 0L);
        }
    }

    /**
     * Logged-in users skip id setup. Logged-out users without the permission get a request and the
     * flow stops until onPhoneStatePermissionResult runs it again; with the permission, a stored
     * uid is reused, and otherwise ids come from the device id or from a random seed.
     */
    public final void startSplashFlow() {
        // true while waiting for the phone state permission answer
        boolean permissionRequested;
        if (!AppConfig.isLoggedIn()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPhoneStatePermission();
                permissionRequested = true;
            } else {
                // Both values are read from the "EmtgPreferences" file, and a missing uid reads as
                // an empty string.
                String uid = getContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).getString("APP-UID", "");
                // An empty or known invalid stored uid is generated again
                if (!uid.equals("") && !uid.equals("37e215c3e6421b00edd81cfc39ddce5f")) {
                    // The aid also defaults to an empty string, so it can be empty even when a uid
                    // was stored.
                    String aid = getContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).getString("APP-AID", "");
                    AppConfig appConfig = AppConfig.INSTANCE;
                    appConfig.uid = uid;
                    appConfig.aid = aid;
                } else {
                    boolean useRandomSeed;
                    try {
                        // If this check is not 0, useRandomSeed stays false and no ids are set here.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            // Any exception from this lookup is caught below and switches to the
                            // random seed.
                            String deviceId = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            if (deviceId == null || deviceId.equals("")) {
                                useRandomSeed = true;
                            } else {
                                // After refreshIds gets the device id, the uid and aid then held
                                // in AppConfig are saved so the next start takes the stored-uid
                                // branch.
                                AppConfig.INSTANCE.refreshIds(deviceId);
                                Objects.saveUid(getContext(), AppConfig.INSTANCE.uid);
                                Objects.saveAid(getContext(), AppConfig.INSTANCE.aid);
                                useRandomSeed = false;
                            }
                        } else {
                            useRandomSeed = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        useRandomSeed = true;
                    }
                    if (useRandomSeed) {
                        // The seed joins a 36-character random UUID, a random double such as 0.73…
                        // and a 15-character timestamp in yyyyMMdd-HHmmss form.
                        String seed = new StringBuilder().append(UUID.randomUUID().toString()).append(new Random().nextDouble()).append(new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()))).toString();
                        AppConfig.INSTANCE.refreshIds(seed);
                        Objects.saveUid(getContext(), AppConfig.INSTANCE.uid);
                        Objects.saveAid(getContext(), AppConfig.INSTANCE.aid);
                    }
                }
                permissionRequested = false;
            }
        } else {
            permissionRequested = false;
        }
        // Skipped while a permission request is pending, so no request or video starts before the
        // answer.
        if (!permissionRequested) {
            if (this.needVersionInfo) {
                VersionObserver versionObserver = this.versionPresenter;
                // onErrorReturn turns a failed request into a value from fallbackToDefault, so the
                // only handler, versionObserver.onNext, runs on the main thread even after an
                // error.
                versionObserver.repository.versionApi.getVersion(AppConfig.getVersionName(), AppConfig.getAppId(), AppConfig.getVersionKey(), AppConfig.getFormat())
                        .subscribeOn(Schedulers.io()).onErrorReturn(VersionObserver::fallbackToDefault).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> versionObserver.onNext(response));
            }
            WhiteListObserver whiteListObserver = this.whiteListPresenter;
            IEmtgApi api = whiteListObserver.repository.api;
            String versionName = AppConfig.getVersionName();
            AppConfig appConfig = AppConfig.INSTANCE;
            // This request reads aid and uid from AppConfig, so the id setup above has to finish
            // first; for logged-in users they are whatever AppConfig already holds.
            api.getWhiteListResponse(versionName, appConfig.aid, appConfig.uid, AppConfig.getAppId(), AppConfig.getBuildNumber(), AppConfig.getFormat())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(WhiteListObserver::logResponse)
                    .subscribe(response -> whiteListObserver.onNext(response),
                              error -> whiteListObserver.onError(error),
                              WhiteListObserver::onCompleted,
                              WhiteListObserver::onSubscribe);
            // dismissSplash will not leave until AppConfig.menu is set, which showResults does in
            // this class.
            this.menuPresenter.fetchMenuList();
            PlayerController player = this.videoPlayer;
            // A player with a non-zero resumePosition is kept; otherwise the view is set up with
            // no controls, zoom resizing and no sound effects, and a new player is made with
            // SplashVideoListener attached.
            if (player == null || player.resumePosition == 0L) {
                this.playerView = this.binding.playerView;
                this.playerView.setUseController(false);
                this.playerView.hideController();
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                this.playerView.setSoundEffectsEnabled(false);
                this.videoPlayer = new PlayerController(getContext());
                this.videoPlayer.playbackListener = new SplashVideoListener(this);
            }
            // Plays the bundled R.raw.splash clip into playerView.
            this.videoPlayer.play(getContext(), this.playerView, null, R.raw.splash, false, false, 1);
        }
    }

    @Override
    public void setEnabledState(boolean z) {
    }

    @Override
    public boolean handleBackPress() {
        // Always returns true.
        return true;
    }

    public final void openPlayStore() {
        try {
            ActivityLauncher.openPlayStore(getActivity(), getActivity().getPackageName());
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors used by DismissSplashRunnable; setVideoPlayer returns the player it was
     * given.
     */
    public static PlayerController getVideoPlayer(SplashFragment splashFragment) {
        return splashFragment.videoPlayer;
    }

    public static PlayerController setVideoPlayer(SplashFragment splashFragment, PlayerController playerController) {
        splashFragment.videoPlayer = playerController;
        return playerController;
    }

    public static void scheduleDismiss(SplashFragment splashFragment) {
        // Posts the final dismiss 300 ms later; onStop cancels it if the splash stops first.
        splashFragment.handler.postDelayed(splashFragment.dismissRunnable, 300L);
    }

    @Override
    public void onPhoneStatePermissionResult(boolean granted) {
        // A grant, or a denial for which a rationale may still be shown, restarts the flow, which
        // asks again while the permission is missing; a denial with no rationale shows a dialog
        // whose button finishes the activity.
        if (granted || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            startSplashFlow();
        } else {
            showAlertDialog(R.string.dialog_permission_error_title, R.string.dialog_read_phone_permission_error_msg, R.string.dialog_permission_error_btn, (dialog, which) -> getActivity().finish());
        }
    }

    public static boolean getNeedVersionInfo(SplashFragment splashFragment) {
        return splashFragment.needVersionInfo;
    }

    public static SplashBinding getBinding(SplashFragment splashFragment) {
        return splashFragment.binding;
    }

    /**
     * Force update shows a dialog whose only button opens the Play Store and never dismisses; a
     * new-version notice offers the store or cancel, where cancel dismisses; the latest version or
     * a null versionInfo dismisses at once.
     */
    public static void checkVersion(SplashFragment splashFragment) {
        VersionViewModel versionInfo = splashFragment.versionInfo;
        if (versionInfo != null) {
            if (versionInfo.getNeedsForceUpdate()) {
                LogRegistry.forest.logDebug("needs force update", new Object[0]);
                splashFragment.showAlertDialog(R.string.dialog_message_major_version, R.string.ok, (dialog, which) -> {
                    LogRegistry.forest.logDebug("go to play store", new Object[0]);
                    splashFragment.openPlayStore();
                });
                return;
            } else if (splashFragment.versionInfo.getNoticeNewVersion()) {
                LogRegistry.forest.logDebug("notice new version", new Object[0]);
                splashFragment.showAlertDialog(R.string.dialog_message_minor_version, R.string.ok, (dialog, which) -> {
                    LogRegistry.forest.logDebug("go to play store", new Object[0]);
                    splashFragment.openPlayStore();
                }, R.string.cancel, (dialog, which) -> {
                    LogRegistry.forest.logDebug("update cancel", new Object[0]);
                    splashFragment.dismissSplash();
                });
                return;
            } else {
                LogRegistry.forest.logDebug("this app is latest", new Object[0]);
            }
        }
        splashFragment.dismissSplash();
    }

    /**
     * An empty list from the server means the bundled list with tracking off; otherwise only urls
     * of type "1" or "7" are kept and tracking is on, even if none matched. Types "1", "3" and
     * "7", for example, give two urls.
     */
    public void applyWhiteList(WhiteListViewModel whiteListViewModel) {
        ArrayList<String> whiteList = new ArrayList<>();
        boolean applyApi;
        if (whiteListViewModel.infos.size() == 0) {
            applyApi = false;
            whiteList = bundledWhiteList();
        } else {
            for (int i = 0; i < whiteListViewModel.infos.size(); i++) {
                WhiteListViewModel.WhiteListInfo whiteListInfo = whiteListViewModel.infos.get(i);
                if (whiteListInfo.type.equals("1") || whiteListInfo.type.equals("7")) {
                    whiteList.add(whiteListInfo.url);
                }
            }
            applyApi = true;
        }
        AppConfig appConfig = AppConfig.INSTANCE;
        appConfig.whiteList = whiteList;
        appConfig.setTracking(applyApi);
    }

    public void applyDefaultWhiteList(ErrorInfo errorInfo) {
        // On an error the bundled list is used and tracking is turned off, as for an empty server
        // list.
        AppConfig appConfig = AppConfig.INSTANCE;
        appConfig.whiteList = bundledWhiteList();
        appConfig.setTracking(false);
    }

    /**
     * The white list bundled in the app's resources.
     */
    private ArrayList<String> bundledWhiteList() {
        ArrayList<String> whiteList = new ArrayList<>();
        TypedArray bundledList = getContext().getResources().obtainTypedArray(R.array.entries_browse_white_list);
        for (int i = 0; i < bundledList.length(); i++) {
            whiteList.add(bundledList.getString(i));
        }
        // The TypedArray is recycled once read, as the platform requires after use.
        bundledList.recycle();
        return whiteList;
    }
}
