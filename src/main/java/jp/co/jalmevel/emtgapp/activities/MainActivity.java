/*
 * Hosts the main screen: four tab containers in main_contents, created on first use and switched
 * by the bottom navigation, with splash, walkthrough, web and modal screens pushed onto the back
 * stack in the wide overlay container. On a first creation a splash overlay hides the main view
 * until navigateBack pops it; then either a walkthrough page opens, which navigateToTag later
 * closes, or showMainView shows the home tab. currentId names the shown tab and survives
 * recreation with the Icepick fields, and tab containers are found again by their class-name tags.
 * Incoming links wait in pendingUrl until handlePendingLink finds the activity started, the main
 * view shown and first launch done.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.theoralcigarettes.R;

import app.ui.BackStackChangedListener;
import app.ui.CoachDismissListener;
import app.ui.CoachDismissToMenuListener;
import app.ui.CoachHideAnimatorListener;
import app.ui.TouchGuardActivity;
import app.databinding2.ActivityMainBinding;
import app.calendar.ui.BackStackFragment;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.ContainerFragment;
import app.calendar.ui.HomeTabsFragment;
import app.calendar.ui.ListFragment;
import app.media.home.MenuFragment;
import app.mypage.MyPageFragment;
import app.splash.SplashFragment;
import app.ticket.web.BaseWebFragment;
import app.ticket.web.EmtgWebFragment;
import app.ticket.web.MyTicketFragment;
import app.ticket.web.WebPageFragment;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.FragmentNavigator;
import e.a.a.a.j.navigation.callback.MainView;
import e.a.a.a.j.navigation.callback.MainView.NavigationTab;
import e.a.a.a.j.navigation.callback.MainView.TransitionType;
import e.a.a.a.j.navigation.callback.ReadinessChecker;
import e.a.a.a.j.navigation.callback.TabSelectionListener;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.viewmodel.AddPointViewModel;
import app.data.AppPreferences;
import app.blog.AddPointSubscriber;
import app.push.fcm.FcmTokenRegistrar;
import app.ui.helper.ActivityLauncher;
import app.ui.helper.AppConfig;
import app.ui.helper.DialogManager;
import app.ui.helper.FragmentAnimator;

import icepick.Icepick;
import icepick.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;
import jp.quatedor.emtghelperlib.EmtgHelper;

public class MainActivity extends TouchGuardActivity implements MainView, FragmentNavigator
{
    /**
     * Passed to preferenceHelper as the key under which back presses made while stopped are
     * counted.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * True only between onStart and onStop; it gates tab switching, back-stack pops, navigateBack
     * and handlePendingLink.
     */
    public boolean started = false;

    /**
     * Both flags are written and read by the Icepick injector in save and restore, so they survive
     * recreation of the activity.
     */
    @State public boolean mOnBackStackChangedCauseHideSplash;
    @State public boolean mIsShowingNoBackStackFragment;

    {
        new Handler();
    }

    /**
     * True while the splash covers the main view; handlePendingLink will not open a link while it
     * is set, and navigateBack clears it.
     */
    public boolean mainViewHidden = false;
    /**
     * Set when the walkthrough page is pushed after the splash, so the next navigateToTag ends the
     * walkthrough instead of routing a tag.
     */
    public boolean showTutorial = false;

    /**
     * A link waiting to be opened; it is cleared only once handlePendingLink actually opens it.
     */
    public String pendingUrl;

    public final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Each container is created on first use by getFragment, or found again by tag in onCreate
     * after recreation.
     */
    public ContainerFragment homeFragment;
    public ContainerFragment ticketFragment;
    public ContainerFragment myPageFragment;
    public ContainerFragment menuFragment;
    public SplashFragment splashFragment;

    /**
     * Starts INVALID, so the first showMainView runs its first-show path: coach overlay, home tab,
     * Play services check and token upload.
     */
    public NavigationTab currentId = NavigationTab.INVALID;

    public ActivityMainBinding binding;

    public FragmentAnimator animationHelper;
    public AppPreferences preferenceHelper;

    public AddPointSubscriber presenter;
    /**
     * Passed to a new splash as need_version_info; showMainView sets it to false, so a splash made
     * after recreation skips the version info.
     */
    public boolean needVersionInfo = true;

    /**
     * Filled from getBackStackEntryCount on restore and also changed through the static setter
     * below.
     */
    public int backStackCount = 0;
    public Fragment currentFragment;

    /**
     * Registered in onStart and removed in onStop and onDestroy, so back-stack changes are
     * observed only while started.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangedListener(this);

    /**
     * The last modal web screen opened by navigateTo.
     */
    public EmtgWebFragment modalFragment = null;

    public EmtgHelper emtgHelper;

    /**
     * getFragment creates and adds the container if it does not exist yet, so this call can add a
     * fragment as a side effect.
     */
    public static void notifyCurrentMainVisibility(MainActivity activity, boolean animate) {
        BackStackFragment fragment = activity.getFragment(activity.currentId);
        if (fragment != null) {
            fragment.notifyVisibility(true, animate);
        }
    }

    /**
     * These static accessors expose fields to code outside the class; each setter returns the
     * value it stored.
     */
    public static int getBackStackCount(MainActivity activity) {
        return activity.backStackCount;
    }

    public static int setBackStackCount(MainActivity activity, int count) {
        activity.backStackCount = count;
        return count;
    }

    public static Fragment getCurrentFragmentField(MainActivity activity) {
        return activity.currentFragment;
    }

    public static Fragment setCurrentFragment(MainActivity activity, Fragment fragment) {
        activity.currentFragment = fragment;
        return fragment;
    }

    public static NavigationTab getCurrentId(MainActivity activity) {
        return activity.currentId;
    }

    public static AppPreferences getPreferenceHelper(MainActivity activity) {
        return activity.preferenceHelper;
    }

    public static FragmentManager getFragmentManager(MainActivity activity) {
        return activity.fragmentManager;
    }

    /**
     * CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front and removes activities
     * above it instead of stacking a second instance.
     */
    public static Intent createClearTopIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * The url is put under simapp_niotif_url, the first key intentUrl checks, so it takes priority
     * over a custom scheme or the intent's data.
     */
    public static Intent createNotificationIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // NEW_TASK is added only on API level 23 (M) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("simapp_niotif_url", url);
        return intent;
    }

    /**
     * Returns null unless the uri's scheme and authority contain the package string checked below;
     * callers must handle that null.
     */
    public static Intent createSchemeIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String scheme = "";
        if (uri != null && uri.getScheme() != null) {
            scheme = uri.getScheme() + "://" + uri.getAuthority();
        }

        boolean isValid = false;

        if (!TextUtils.isEmpty(scheme)
                && scheme.indexOf("com.theoralcigarettes") >= 0) {
            isValid = true;
        }

        // At this point uri is known to be non-null, because an empty scheme string can never pass
        // the check above.
        if (!isValid) {
            return null;
        }

        intent.putExtra("simapp_custom_scheme", uri.toString());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which is why it runs ahead of the data
        // binding setup.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        // If the platform rejects the orientation request, the exception is swallowed and the
        // activity carries on without the portrait lock.
        try {
            //縦画面固定です。
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ignore) {
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        preferenceHelper = new AppPreferences(this);

        // 自動再生設定の移行処理
        boolean updatedAutoPlay = preferenceHelper.prefs.getBoolean("updated_movie_auto_play", false);
        // Runs only once per install. The flag is committed before the check, so a failure later
        // in this block does not make it run again.
        if (!updatedAutoPlay) {
            SharedPreferences.Editor prefsEditor = preferenceHelper.prefs.edit();
            prefsEditor.putBoolean("updated_movie_auto_play", true);
            prefsEditor.commit();

            String wifiOnlyString = getApplicationContext()
                    .getResources()
                    .getString(AppPreferences.AutoPlayMode.getLabelRes(AppPreferences.AutoPlayMode.WIFI_ONLY));
            // The setting is stored as its display label, with the Wi-Fi-only label as the default
            // when nothing has been stored.
            String currentSettingDisplayValue = preferenceHelper.userPrefs.getString("movie_auto_play",
                    wifiOnlyString);

            // The stored label is turned back into a mode through fromLabel, so the comparison
            // depends on the current resources' strings.
            if (AppPreferences.AutoPlayMode.fromLabel(getApplicationContext(), currentSettingDisplayValue).equals(AppPreferences.AutoPlayMode.AUTO_PLAY)) {
                // 自動再生の設定をWi-Fiのみに変更します
                String offString = AppPreferences.AutoPlayMode.getLabel(getApplicationContext(), AppPreferences.AutoPlayMode.WIFI_ONLY);
                SharedPreferences.Editor userPrefsEditor = preferenceHelper.userPrefs.edit();
                userPrefsEditor.putString("movie_auto_play", offString);
                userPrefsEditor.commit();
            }
        }

        // 各種Fragmentアニメーション
        animationHelper = new FragmentAnimator(this);

        // The presenter keeps this activity as its view; onDestroy clears that link so the
        // presenter no longer holds the activity.
        presenter = new AddPointSubscriber(((EMTGApplication)getApplication()).getHelper());
        presenter.view = this;

        // Selecting a tab disables touch on the current container, then posts the switch;
        // deselecting re-enables touch on whichever container currentId names at that time.
        binding.bottomNavigation.setOnTabSelectedListener((id, isSelect) -> {
            // Tab events are ignored until showMainView has set a real tab.
            if (NavigationTab.INVALID.equals(currentId)) {
                return;
            }
            if (isSelect) {
                BackStackFragment fragment = getFragment(currentId);
                if (fragment != null) {
                    fragment.setTouchEnabled(false);
                }
                toNavigationTab(id);

                // The switch runs in a later main-thread callback (through an io-thread hop), not
                // inside the selection event itself.
                Observable.just(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(_id -> {
                            // A switch that arrives after onStop is dropped, and the touch
                            // disabled above stays disabled.
                            if (!started) {
                                return;
                            }

                            BackStackFragment beforeMain = getFragment(currentId);
                            if (beforeMain != null) {
                                beforeMain.notifyVisibility(true, false);
                            }

                            // Tab ordinals with no mapping, such as 3, give INVALID and fall back
                            // to HOME.
                            NavigationTab tabId = toNavigationTab(id);
                            if (NavigationTab.INVALID.equals(tabId)) {
                                tabId = NavigationTab.HOME;
                            }

                            // Captured before changeMainView moves currentId, so the old container
                            // can be told it lost selection.
                            BackStackFragment previousMain = getFragment(currentId);
                            changeMainView(tabId);

                            BackStackFragment mainFragment = getFragment(currentId);
                            if (mainFragment != null) {
                                // Passes false through setFragmentPaused to the top fragment of
                                // the new container when that fragment is a VisibilityToggle.
                                setFragmentPaused(mainFragment.getTopFragment(), false);

                                BaseFragment content = ((ContainerFragment) mainFragment).content;
                                if (content != null && content instanceof TabSelectionListener) {
                                    ((TabSelectionListener) content).onTabSelected(true);
                                }
                            }
                            // Reselecting the tab already shown makes both the same, so the selection
                            // flag just set is not undone.
                            if (previousMain != null) {
                                if (previousMain != mainFragment) {
                                    BaseFragment content = ((ContainerFragment) previousMain).content;
                                    if (content != null && content instanceof TabSelectionListener) {
                                        ((TabSelectionListener) content).onTabSelected(false);
                                    }
                                }
                            }
                        });
            } else {
                // Touch comes back through this branch; the select branch never re-enables it.
                BackStackFragment fragment = getFragment(currentId);
                if (fragment != null) {
                    fragment.setTouchEnabled(true);
                }
            }
        });

        // Recreation path: restore the saved flags and tab, then find existing fragments instead
        // of making new ones.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
            needVersionInfo = savedInstanceState.getBoolean("save_instance_need_version_info_id", true);
            // The saved id is matched against each NavigationTab's id field; a value matching none
            // stays INVALID, which leaves the first-show path to run again.
            int id = savedInstanceState.getInt("save_instance_current_id", NavigationTab.INVALID.id);
            NavigationTab restoredId = NavigationTab.INVALID;
            for (NavigationTab tab : NavigationTab.values()) {
                if (tab.id == id) {
                    restoredId = tab;
                    break;
                }
            }
            currentId = restoredId;
            binding.bottomNavigation.setCurrentItem(currentId.tab);

            // The tags equal the class names used when these fragments were added, by
            // addMainFragment and by the splash transaction below.
            splashFragment = (SplashFragment) fragmentManager.findFragmentByTag(SplashFragment.class.getName());

            homeFragment = (ContainerFragment) fragmentManager.findFragmentByTag(HomeTabsFragment.class.getName());
            ticketFragment = (ContainerFragment) fragmentManager.findFragmentByTag(MyTicketFragment.class.getName());
            myPageFragment = (ContainerFragment) fragmentManager.findFragmentByTag(MyPageFragment.class.getName());
            menuFragment = (ContainerFragment) fragmentManager.findFragmentByTag(MenuFragment.class.getName());

            // Both values are recomputed from the restored FragmentManager rather than saved.
            backStackCount = fragmentManager.getBackStackEntryCount();
            currentFragment = getVisibleFragment();
        } else {
            // On a fresh start the stored back-press count is read and discarded here, unlike in
            // onStart, which replays it.
            preferenceHelper.popFragmentBackReqCount(TAG);
        }

        final String url = getIntent() != null ? intentUrl(getIntent()) : null;
        if (url != null) {
            pendingUrl = url;
            // started is still false at this point, so this returns false and the link waits for
            // showMainView or onNewIntent.
            handlePendingLink();
        }

        // A null current fragment means a fresh start, or a restore with no visible fragment;
        // either way the splash decides what is shown first.
        if (currentFragment == null || (splashFragment != null && currentFragment == splashFragment)) {
            mainViewHidden = true;

            // メイン画面を非表示にします
            BackStackFragment main;
            // getFragment creates the container if needed, so on restore the tab's container is
            // hidden rather than shown under the splash.
            if ((main = getFragment(currentId)) != null) {
                FragmentTransaction tran = fragmentManager.beginTransaction();
                tran.hide(main);
                tran.commit();
            }

            // A splash already on top of the overlay container after recreation is reused, so it
            // is not added twice.
            if (getWideOverlayFragment() instanceof SplashFragment) {
                // 表示中のSplashFragmentをそのまま使います
            } else {
                // A splash that exists but is not on top is removed before a new one is added.
                if (splashFragment != null) {
                    FragmentTransaction tran = fragmentManager.beginTransaction();
                    tran.remove(splashFragment);
                    tran.commit();
                }

                // True only when the restored tab is HOME; on a fresh start currentId is INVALID,
                // so this is false.
                boolean needTopView = NavigationTab.HOME.equals(currentId);
                splashFragment = new SplashFragment();
                Bundle args = new Bundle();
                args.putBoolean("need_version_info", needVersionInfo);
                args.putBoolean("need_top_view_info", needTopView);
                splashFragment.setArguments(args);

                // オーバーレイ・フラグメントを表示します
                Fragment f = splashFragment;
                FragmentTransaction tran = fragmentManager.beginTransaction();
                tran.add(R.id.wide_over_layer, f, f.getClass().getName());
                // Putting the splash on the back stack lets navigateBack close it with a single
                // pop.
                tran.addToBackStack(null);
                tran.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy is the last use of the presenter; the onResume request holds its own reference
        // to it.
        presenter.view = null;
        presenter = null;

        // スタックBACKの監視を止めます
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Credentials are copied into AppConfig only when the uid is non-empty; the aid is copied
        // along with it even when it is empty.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
        String uid = prefs.getString("APP-UID", "");
        String aid = prefs.getString("APP-AID", "");
        if (uid != null && !uid.equals("")){
            AppConfig config = AppConfig.INSTANCE;
            config.uid = uid;
            config.aid = aid;
        }

        // The result arrives on the main thread and goes to the presenter's onNext or onError.
        if (AppConfig.isLoggedIn()) {
            // The lambdas capture this local, so they still reach the presenter after onDestroy
            // has cleared the field.
            AddPointSubscriber presenter = this.presenter;
            AppConfig config = AppConfig.INSTANCE;
            presenter.source.api.getAddPointResponse(AppConfig.getVersionName(), config.aid, config.uid, AppConfig.getAppId(),
                    AppConfig.getBuildNumber(), AppConfig.getApiVersion(), AppConfig.getPlatformId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> presenter.onNext(response),
                            error -> presenter.onError(error));
        }

        // A new helper is built on each resume, and its project code is set before
        // stampTicketsDelay is called. The field of the same name is not set here.
        EmtgHelper emtgHelper = new EmtgHelper(getApplicationContext());
        String url = "https://ticket-api.example" + "/api/stamp_ticket_delay_for_app/" + "artistapp";
        emtgHelper.setValueProjectCode("artistapp");
        emtgHelper.stampTicketsDelay(url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key names must match those read in onCreate, which falls back to true and INVALID
        // when they are missing.
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        outState.putBoolean("save_instance_need_version_info_id", needVersionInfo);
        // currentId is stored by its id field, not its ordinal, and onCreate matches it back by
        // that id.
        outState.putInt("save_instance_current_id", currentId.id);
    }

    @Override
    public void onStart() {
        // Watching starts before started is set, so pops replayed below are seen by the listener.
        super.onStart();

        // スタックBACKの監視を開始します
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        // スタックBACKを処理します
        started = true;

        // This replays back presses counted by onBackPressed while stopped, capped at
        // getBackStackEntryCount(). For example, 3 counted at a count of 2 pops twice. It must come
        // after started is set, or a press arriving meanwhile would be counted again instead of
        // handled.
        int backRequestCount = preferenceHelper.popFragmentBackReqCount(TAG);
        int pendingBackPressCnt = Math.min(backRequestCount, this.fragmentManager.getBackStackEntryCount());

        for (int i = 0; i < pendingBackPressCnt; i++) {
            // Each call queues one asynchronous pop, so all replayed pops are applied later
            // together.
            this.fragmentManager.popBackStack();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // スタックBACKの監視を止めます
        fragmentManager.removeOnBackStackChangedListener(backStackListener);

        // From here onBackPressed counts presses instead of popping, and the count is replayed in
        // the next onStart.
        started = false;
        // Any dialog showing is dismissed when the activity leaves the screen.
        DialogManager.INSTANCE.dismissCurrentDialog();
    }

    @Override
    public void onBackPressed() {
        // When entries are stacked, a top fragment that is a BackPressHandler and reports handleBackPress()
        // ends handling here. While stopped, the press is only counted for onStart to replay. With
        // no entries, the activity finishes unless the current container reports handleBackPress().
        if (0 < fragmentManager.getBackStackEntryCount()) {
            Fragment fragment = null;
            // An overlay screen is preferred over the current tab's top fragment when deciding who
            // may consume the press.
            fragment = getWideOverlayFragment();
            if (fragment == null) {
                fragment = getVisibleFragment();
            }

            if (fragment != null && fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
                return;
            }

            //スタックがある場合は即閉じさせます
            if (started) {
                // The transition is applied to the fragment about to leave before the pop is
                // queued.
                animationHelper.applyTransition(this, fragment);

                fragmentManager.popBackStack();
            } else {
                // The count is kept in preferences and replayed by onStart, capped at the entries
                // present then.
                preferenceHelper.incrementFragmentBackReqCount(TAG);
            }
        } else {
            // With no back stack the current container may consume the press, for example to go
            // back inside a tab; otherwise the activity finishes.
            BackStackFragment fragment = getFragment(currentId);
            if (fragment == null || !fragment.handleBackPress()) {
                finish();
            }
        }

    }

    @Override
    public boolean canHandleUri(Uri uri) {
        // Always false; this view claims no uri.
        return false;
    }

    @Override
    public void navigateBack() {

        //スプラッシュ画面でない場合は処理しない
        if (splashFragment == null) {
            return;
        }

        //開始前は処理しない
        if (!started) {
            return;
        }

        // The splash is gone from here on, so handlePendingLink is no longer blocked by
        // mainViewHidden.
        mainViewHidden = false;

        if (started) {
            //スプラッシュを閉じる
            popBackStack();
            // Cleared so that a second call returns at the first check and pops nothing more.
            splashFragment = null;
            // A first launch shows the walkthrough page; navigateToTag later ends it and calls
            // showMainView.
            if (preferenceHelper.isFirstLaunch()) {
                Fragment fragment = new WebPageFragment();
                fragment.setArguments(BaseWebFragment.createArguments("https://artistapp.example/feature/walkthrough", null, false, false,
                        BaseWebFragment.LinkTransitionMode.HTTP2BROWSER, null));
                // Pushed with no animation onto the overlay back stack; the main view is still not
                // shown at this point.
                hideScreen(fragment, TransitionType.NONE);
                showTutorial = true;
            } else {
                //メイン画面を表示する
                showMainView(false);
            }
        }
    }

    @Override
    public void navigateToTag(String tag) {
        // Ends the walkthrough: first_launch becomes false, which handlePendingLink requires, then
        // the page is popped and the main view shown.
        if (showTutorial) {
            showTutorial = false;
            SharedPreferences.Editor prefsEditor = preferenceHelper.prefs.edit();
            prefsEditor.putBoolean("first_launch", false);
            prefsEditor.commit();
            popBackStack();
            showMainView(true);
        } else {

            // Not in the walkthrough: the tag goes to the current list page of the home tabs, if
            // one exists, and then one overlay entry is popped.
            HomeTabsFragment mainFragment = getHomeTabsFragment();
            if (mainFragment != null) {
                ListFragment baseListFragment = mainFragment.getCurrentFragment();
                if (baseListFragment != null) {
                    baseListFragment.onUrlChanged(tag);
                }
            }

            popBackStack();
        }
    }

    /**
     * The pager moves only when the tab click is accepted. index is matched against each home
     * tab's index field, not its position: with tab indexes 3, 7 and 9, an index of 7 selects
     * pager position 1, and an index that matches none leaves the pager where it is.
     */
    public void selectTabItem(CustomBottomNavigationViewBar.Tab tab, int index){
        boolean result = binding.bottomNavigation.performTabClick(tab);
        if (result) {
            HomeTabsFragment homeTabsFragment = getHomeTabsFragment();
            if (homeTabsFragment != null) {
                ArrayList<HomeTabsFragment.HomeTab> tabs = homeTabsFragment.tabs;
                if (tabs != null && !tabs.isEmpty()) {
                    for (int i = 0; i < homeTabsFragment.tabs.size(); i++) {
                        if (homeTabsFragment.tabs.get(i).index == index) {
                            homeTabsFragment.binding.pager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Goes through the same selection listener as a user tap, so the switch is posted rather than
     * immediate.
     */
    public void selectTab(CustomBottomNavigationViewBar.Tab tab) {
        binding.bottomNavigation.performTabClick(tab);
    }

    @Override
    public void navigateTo(Fragment parentFragment, String linkUrl) {
        // Each call makes a new modal; modalFragment always refers to the latest one, which keeps
        // its parent for use by the modal.
        modalFragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("load_url", linkUrl);
        bundle.putBoolean("is_modal", true);
        EmtgWebFragment fragment = new EmtgWebFragment();
        fragment.setArguments(bundle);
        modalFragment = fragment;
        modalFragment.mParentFragment = parentFragment;
        // Added to the overlay back stack with no animation, so back closes it.
        hideScreen(modalFragment, TransitionType.NONE);
    }

    public final void showMainView(boolean isBackStack) {
        // From here on a newly made splash is told it needs no version info.
        needVersionInfo = false;

        // The first-show path runs while no tab is set yet; later calls only show the current
        // tab's container again.
        if (NavigationTab.INVALID.equals(currentId)) {
            // A missing coach_view_shown flag counts as true, so the coach overlay shows unless
            // the flag was stored as false.
            boolean coachViewShown = preferenceHelper.prefs.getBoolean("coach_view_shown", true);
            if (coachViewShown) {
                ViewGroup coachOverLayer = findViewById(R.id.coach_over_layer);

                if (coachOverLayer != null) {
                    ViewGroup homeCoachLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.home_coach_layout, null);
                    View coachBaseLayout = homeCoachLayout.findViewById(R.id.coach_base_layout);
                    // The coach fades from 0 to 1 over 1500 ms after a 2000 ms delay, with an
                    // accelerating curve.
                    coachBaseLayout.setAlpha(0);
                    coachBaseLayout
                            .animate()
                            .alpha(1)
                            .setInterpolator(new AccelerateInterpolator(3.0f))
                            .setListener(new CoachHideAnimatorListener(this, homeCoachLayout))
                            .setDuration(1500)
                            .setStartDelay(2000);
                    // Half of one item's share of the overlay width, less the icon offset
                    // dimension, using integer division: a width of 1080 with 4 items and an
                    // offset of 20 gives 1080/4/2 - 20 = 115. The result is used as the menu
                    // layout's translationX.
                    int coachMarginLeft = coachOverLayer.getMeasuredWidth() / binding.bottomNavigation.getNavigationItemIdListSize() / 2 - (Math.round(getResources().getDimension(R.dimen.coach_menu_icon_diff_x)));
                    View coachMenuLayout = homeCoachLayout.findViewById(R.id.coach_menu_layout);
                    View coachMenuIcon = homeCoachLayout.findViewById(R.id.coach_menu_icon);
                    coachMenuLayout.setTranslationX(coachMarginLeft);
                    // The coach overlay now has a child, which changeMainView checks when it sets
                    // the overlay's visibility.
                    coachOverLayer.addView(homeCoachLayout);
                    // The base layout and the menu icon get different dismiss listeners; both
                    // receive the views they need to remove the coach.
                    coachBaseLayout.setOnClickListener(new CoachDismissListener(this, coachBaseLayout, coachMenuIcon, coachOverLayer));
                    coachMenuIcon.setOnClickListener(new CoachDismissToMenuListener(this, coachBaseLayout, coachMenuIcon, coachOverLayer));
                }
            }

            //初回はホームを表示します
            changeMainView(NavigationTab.HOME);

            // Google Play 開発者サービスの利用可否を確認します
            final int REQUEST_CODE_RESOLUTION = 9000;
            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // A dialog is shown only when the result is not SUCCESS and the error can be resolved
            // by the user; its request code comes back through onActivityResult.
            final int code = googleApiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (code != ConnectionResult.SUCCESS && GooglePlayServicesUtilLight.isUserRecoverableError(code)) {
                googleApiAvailability
                        .getErrorDialog(this, code, REQUEST_CODE_RESOLUTION, dialog -> {

                        })
                        .show();
            }

            // The token upload runs only on the first-show path, not on later calls.
            FcmTokenRegistrar registrar = new FcmTokenRegistrar();
            registrar.uploadFcmToken(this, ((EMTGApplication)getApplication()).getHelper());
        } else {
            // Shows the container that onCreate hid when it put up the splash.
            BackStackFragment currentFragment;
            if ((currentFragment = getFragment(currentId)) != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(currentFragment);
                transaction.commit();
            }
        }
        // Runs after the main view is visible, so a link deferred in onCreate can open now.
        handlePendingLink();
    }

    public final boolean handlePendingLink() {
        // Locks on the activity so that a check of pendingUrl and its clearing happen together.
        synchronized (this) {
            if (pendingUrl == null) {
                return false;
            }
            // Each check returns false and keeps pendingUrl, so the next call (from showMainView
            // or onNewIntent) can try again.
            if (mainViewHidden || !started) {
                return false;
            }
            // A missing first_launch flag counts as a first launch, which blocks links until
            // navigateToTag stores false.
            if (preferenceHelper.prefs.getBoolean("first_launch", true)) {
                return false;
            }
            if (pendingUrl != null) {
                ActivityLauncher.openUrl(this, pendingUrl);
                pendingUrl = null;

                SharedPreferences.Editor prefsEditor = preferenceHelper.prefs.edit();
                // The stored custom_scheme value is reset to an empty string once the link is
                // opened.
                prefsEditor.putString("custom_scheme", "");
                prefsEditor.commit();
            }
            return true;
        }
    }

    /**
     * The case is chosen by ordinal in tab declaration order, and each container is created and
     * added on first use. Any ordinal above 3 returns null.
     */
    public final BackStackFragment getFragment(NavigationTab id) {
        BackStackFragment fragment = null;
        // タブの定義順で対応するフラグメントを決めます
        switch (id.ordinal()) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = ContainerFragment.newInstance(HomeTabsFragment.class);
                    // The home, ticket and my page containers pass INVALID to applyTransition
                    // rather than their own tab.
                    addMainFragment(homeFragment, HomeTabsFragment.class, NavigationTab.INVALID);
                }
                fragment = homeFragment;
                break;
            case 1:
                if (ticketFragment == null) {
                    ticketFragment = ContainerFragment.newInstance(MyTicketFragment.class);
                    addMainFragment(ticketFragment, MyTicketFragment.class, NavigationTab.INVALID);
                }
                fragment = ticketFragment;
                break;
            case 2:
                if (myPageFragment == null) {
                    myPageFragment = ContainerFragment.newInstance(MyPageFragment.class);
                    addMainFragment(myPageFragment, MyPageFragment.class, NavigationTab.INVALID);
                }
                fragment = myPageFragment;
                break;
            case 3:
                if (menuFragment == null) {
                    menuFragment = ContainerFragment.newInstance(MenuFragment.class);
                    // Here id.ordinal() is 3, so applyTransition takes its fade case and the menu
                    // container fades in when first added.
                    addMainFragment(menuFragment, MenuFragment.class, id);
                }
                fragment = menuFragment;
                break;
        }
        return fragment;
    }

    /**
     * Null until the home container exists and its content is a HomeTabsFragment.
     */
    public final HomeTabsFragment getHomeTabsFragment() {
        HomeTabsFragment fragment = null;
        if (homeFragment != null && homeFragment.content instanceof HomeTabsFragment) {
            fragment = (HomeTabsFragment) homeFragment.content;
        }
        return fragment;
    }

    public void refreshTickets() {
        HomeTabsFragment fragment = getHomeTabsFragment();
        if (fragment != null) {
            for (int i = 0; i < fragment.fragments.size(); i++) {
                // Each page is cast to ContainerFragment; pages whose content is not a
                // ListFragment are skipped.
                BaseFragment content = ((ContainerFragment) fragment.fragments.get(i)).content;
                if (content != null && content instanceof ListFragment) {
                    ListFragment tabFragment = (ListFragment) content;
                    tabFragment.onSwipeRefresh();
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * The tag is the content class name, not the container's class, which matches the
     * findFragmentByTag lookups in onCreate.
     */
    public final void addMainFragment(Fragment fragment, Class clazz, NavigationTab id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        applyTransition(transaction, id);
        transaction.add(R.id.main_contents, fragment, clazz.getName());
        transaction.commit();
    }

    /**
     * Hides the old tab's container and shows the new one, after clearing every overlay entry. The
     * menu is a special case: its container is shown on top without hiding the current tab.
     */
    public final void changeMainView(NavigationTab id) {
        boolean sameMainId = false;
        boolean forceChange = false;

        // Choosing the tab already shown does nothing, overlays included.
        sameMainId = currentId.equals(id);

        if (sameMainId && !forceChange) {
            return;
        }

        // バックスタックをすべて戻します
        int count = fragmentManager.getBackStackEntryCount();

        // The count is taken before the loop because the pops are queued, not applied right away;
        // three entries queue three pops.
        if (count > 0) {
            // The overlay's transition is applied once before the pops are queued.
            animationHelper.applyTransition(this, getWideOverlayFragment());
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStack();
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Going to the menu hides nothing, so the previous tab stays visible behind the menu.
        if (id == NavigationTab.MENU) {
            applyTransition(transaction, id);
        } else {
            // Leaving the menu for a tab other than HOME also hides the home container and uses
            // the target's transition; returning to HOME uses the menu's transition instead.
            if (currentId == NavigationTab.MENU) {
                if (id != NavigationTab.HOME) {
                    BackStackFragment fragment;
                    if ((fragment = getFragment(NavigationTab.HOME)) != null) {
                        transaction.hide(fragment);
                    }

                    applyTransition(transaction, id);
                } else {
                    applyTransition(transaction, currentId);
                }
            }

            // Hides the container of the tab being left; getFragment creates it if needed.
            BackStackFragment oldFragment = null;
            if ((oldFragment = getFragment(currentId)) != null) {
                transaction.hide(oldFragment);
            }
        }

        // currentId changes only after the old container has been chosen for hiding.
        currentId = id;
        binding.bottomNavigation.setCurrentItem(currentId.getTab());

        // getFragment adds the new container in its own transaction when it does not exist yet,
        // before this one is committed.
        transaction.show(getFragment(currentId));
        transaction.commit();

        // コーチ表示はホームのときだけ表示します
        ViewGroup coachOverLayer = findViewById(R.id.coach_over_layer);
        // The coach overlay is hidden away from HOME only once it has content, and shown again on
        // HOME.
        if (coachOverLayer != null && coachOverLayer.getChildCount() > 0) {
            coachOverLayer.setVisibility(currentId != NavigationTab.HOME ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Uses ordinals in tab declaration order: 0 to 2 set no animation, and 3 sets a fade on enter
     * and exit with none on pop. Any other ordinal leaves the transaction unchanged.
     */
    public final FragmentTransaction applyTransition(FragmentTransaction transaction, NavigationTab id) {
        // タブの定義順でアニメーションを決めます
        switch (id.ordinal()) {
            case 0:
            case 1:
            case 2:
                transaction.setCustomAnimations(0, 0, 0, 0);
                break;
            case 3:
                transaction.setCustomAnimations(R.anim.menu_fade_in, R.anim.menu_fade_out, 0, 0);
                break;
        }
        return transaction;
    }

    /**
     * Maps bottom-bar positions to tabs: 0 to MENU, 1 to TICKET, 2 to MY_PAGE and 4 to HOME.
     * Ordinal 3 and anything above 4 give INVALID.
     */
    public final NavigationTab toNavigationTab(CustomBottomNavigationViewBar.Tab tab) {
        // 下段タブの並び順でメイン画面のIDに変換します
        switch (tab.ordinal()) {
            case 0:
                return NavigationTab.MENU;
            case 1:
                return NavigationTab.TICKET;
            case 2:
                return NavigationTab.MY_PAGE;
            case 4:
                return NavigationTab.HOME;
            default:
                return NavigationTab.INVALID;
        }
    }

    /**
     * Both calls push with no back-stack name; they differ only in the isForward flag passed on.
     */
    @Override
    public void showScreen(Fragment fragment, TransitionType transitionType) {
        pushFragmentWithTag(fragment, transitionType, null);
    }

    @Override
    public void hideScreen(Fragment fragment, TransitionType transitionType) {
        pushFragmentBackwardWithTag(fragment, transitionType, null);
    }

    public void pushFragmentWithTag(Fragment fragment, TransitionType transitionType, String tag) {
        pushFragment(fragment, transitionType, true, tag);
    }

    public void pushFragmentBackwardWithTag(Fragment fragment, TransitionType transitionType, String tag) {
        pushFragment(fragment, transitionType, false, tag);
    }

    /**
     * Adds the fragment to the overlay container and always onto the back stack, so back removes
     * it. Transition ordinals 1 to 4 pick a slide or fade; any other ordinal adds no animation.
     */
    public final void pushFragment(Fragment fragment, TransitionType transitionType, boolean isForward, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 遷移種別の定義順でアニメーションを決めます
        switch (transitionType.ordinal()) {
            // Only enter and pop-exit animations are set, so the screen underneath does not
            // animate. The exit animation is also recorded in animationHelper, whose
            // applyTransition runs before pops.
            case 1:
                animationHelper.setTransitionAnimId(fragment, R.anim.slide_out_right);
                transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
                break;
            case 2:
                animationHelper.setTransitionAnimId(fragment, R.anim.slide_out_bottom);
                transaction.setCustomAnimations(R.anim.slide_in_bottom, 0, 0, R.anim.slide_out_bottom);
                break;
            case 3:
                animationHelper.setTransitionAnimId(fragment, R.anim.slide_out_left);
                transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_left);
                break;
            case 4:
                animationHelper.setTransitionAnimId(fragment, R.anim.menu_fade_out);
                transaction.setCustomAnimations(R.anim.menu_fade_in, 0, 0, R.anim.menu_fade_out);
                break;
        }

        // Both branches add the fragment without a fragment tag; the tag argument only names the
        // back-stack entry.
        if (isForward) {
            transaction.add(R.id.wide_over_layer, fragment);
        } else {
            transaction.add(R.id.wide_over_layer, fragment, null);
        }

        // タグを付ける
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * A ReadinessChecker fragment shows the bar only while it reports ready; any other fragment
     * shows it.
     */
    public final void updateBottomNavVisibility(Fragment fragment) {
        if (fragment instanceof ReadinessChecker) {
            binding.bottomNavigation.setVisibility(((ReadinessChecker) fragment).isReady() ? View.VISIBLE : View.GONE);
        } else {
            binding.bottomNavigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddPointResult(AddPointViewModel addPointViewModel) {
        // no op
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on.
        setIntent(intent);
        // The running activity takes the new intent's url as onCreate does.
        final String url = intentUrl(intent);
        // Unlike onCreate, an intent without a url leaves any earlier pendingUrl in place, and
        // handlePendingLink is tried in both cases.
        if (url != null) {
            pendingUrl = url;
        }
        handlePendingLink();
    }

    /**
     * The url an intent carries: its notification url, else its custom scheme, else its data; null
     * when it has none.
     */
    private static String intentUrl(Intent intent) {
        if (intent.getStringExtra("simapp_niotif_url") != null) {
            return intent.getStringExtra("simapp_niotif_url");
        } else if (intent.getStringExtra("simapp_custom_scheme") != null) {
            return intent.getStringExtra("simapp_custom_scheme");
        }
        return intent.getDataString();
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // On the ticket tab, releasing back finishes the activity at once and consumes the event,
        // so neither onBackPressed nor any stacked overlay handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //Back
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (currentId == NavigationTab.TICKET) {
                    finish();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only when the emtgHelper field has been set; onResume uses a local
        // helper instead.
        if(emtgHelper != null){
            emtgHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Passes the flag as given to setVisible; fragments that are not a VisibilityToggle are
     * ignored.
     */
    public final void setFragmentPaused(Fragment fragment, boolean paused) {
        if (fragment instanceof VisibilityToggle) {
            ((VisibilityToggle) fragment).setVisible(paused);
        }
    }

    /**
     * Fragments that are not a TabSelectionListener are ignored.
     */
    public final void setFragmentActive(Fragment fragment, boolean active) {
        if (fragment instanceof TabSelectionListener) {
            ((TabSelectionListener) fragment).onActiveChanged(active);
        }
    }

    /**
     * This is a single back step, skipped when getBackStackEntryCount() is 0.
     */
    public final void popBackStack() {
        // The pop is queued and applied later, not at once.
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            fragmentManager.popBackStack();
        }
    }

    // 最前面に表示中のフラグメントを取得します
    public final Fragment getVisibleFragment() {
        // With back-stack entries, the overlay's top fragment is returned, or null when the
        // overlay container holds nothing even though entries exist.
        Fragment topFragment = null;
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            topFragment = getWideOverlayFragment();
            if (topFragment == null) {
                return null;
            }
        }

        // With no entries this falls back to the top fragment inside the current tab's container,
        // which is null when that container was never created.
        if (topFragment == null) {
            BackStackFragment fragment = null;
            switch (currentId.ordinal()) {
                case 0:
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = ticketFragment;
                    break;
                case 2:
                    fragment = myPageFragment;
                    break;
                case 3:
                    fragment = menuFragment;
                    break;
            }
            if (fragment != null) {
                topFragment = fragment.getTopFragment();
            }
        }
        return topFragment;
    }

    /**
     * Returns the fragment in the overlay container that was added last, so the splash or newest
     * pushed screen is returned while present.
     */
    public final Fragment getWideOverlayFragment() {
        return fragmentManager.findFragmentById(R.id.wide_over_layer);
    }
}
