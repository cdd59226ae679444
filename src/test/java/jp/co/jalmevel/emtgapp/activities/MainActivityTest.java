/*
 * Robolectric tests of the main activity once the splash is past. They cover the first-launch
 * walkthrough, the coach mark, the Play services check, the FCM token and database key storage,
 * bottom bar switching, the touch guard, Back presses made while stopped, new intents and the
 * fade-out transition. The key manager and the AES key and IV are static, so tests that need a new
 * process reset them through restartProcess. home() writes the preferences that skip the
 * walkthrough and the coach, then waits for HOME.
 */
package jp.co.jalmevel.emtgapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment;
import app.data.AppPreferences;
import app.data.DbKeyManager;
import app.media.home.MenuFragment;
import app.mypage.MyPageFragment;
import app.ticket.web.MyTicketFragment;
import app.ticket.web.WebPageFragment;
import app.ui.helper.ActivityLauncher;
import com.theoralcigarettes.R;
import e.a.a.a.j.navigation.callback.MainView.NavigationTab;
import e.a.a.a.j.navigation.callback.MainView.TransitionType;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import start.AppStart;

/** MainActivity past the splash: walkthrough, coach, Play services, keys, tabs, guards. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences written through it do
     * not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A first launch shows the walkthrough; its close link stores first_launch=false and shows HOME. */
    @Test
    public void walkthroughClosesIntoHome() throws Exception {
        // No preferences are written first, so this is a first launch, and the walkthrough page
        // appears as the wide overlay.
        MainActivity activity = AppStart.launch().get();
        HomeStart.runUntil(() -> activity.getWideOverlayFragment() instanceof WebPageFragment);
        WebPageFragment page = (WebPageFragment) activity.getWideOverlayFragment();
        assertEquals("https://artistapp.example/feature/walkthrough", shadowOf(page.webView).getLastLoadedUrl());
        // No tab is current while the walkthrough covers the screen.
        assertEquals(NavigationTab.INVALID, activity.currentId);
        AppStart.closeWalkthrough(activity);
        HomeStart.runUntil(() -> activity.getWideOverlayFragment() == null);
        assertEquals(NavigationTab.HOME, activity.currentId);
        assertFalse(activity.preferenceHelper.isFirstLaunch());
    }

    /**
     * The coach mark covers HOME until a finger taps its menu icon (over the bottom bar), which
     * opens MENU and is stored.
     */
    @Test
    public void coachMarkIconOpensTheMenu() {
        // Only first_launch is written, so coach_view_shown is absent and the coach mark shows.
        // home() writes it as false to skip the coach, and the tap below also stores false.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("first_launch", false).commit();
        MainActivity activity = AppStart.launch().get();
        HomeStart.runUntil(() -> activity.currentId == NavigationTab.HOME);
        ViewGroup coach = activity.findViewById(R.id.coach_over_layer);
        assertEquals(1, coach.getChildCount());
        // Taps are not expected to reach the icon until the no-operation area has gone.
        HomeStart.runUntil(() -> coach.findViewById(R.id.coach_no_operation_area).getVisibility() == View.GONE);
        View icon = coach.findViewById(R.id.coach_menu_icon);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // The tap lands at the icon's centre in window coordinates. For example, an icon at (40,
        // 1800) that is 96 by 96 is tapped at (88, 1848).
        tap(activity, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f);
        HomeStart.runUntil(() -> activity.currentId == NavigationTab.MENU);
        assertEquals(0, coach.getChildCount());
        assertEquals(NavigationTab.MENU, activity.currentId);
        // The default of true makes this pass only if false was actually written.
        assertFalse(activity.preferenceHelper.prefs.getBoolean("coach_view_shown", true));
    }

    /** A device with Play services gets no dialog; one without gets Play services' error dialog. */
    @Test
    public void playServicesDialogOnlyWithoutThem() {
        home();
        assertNull(ShadowDialog.getLatestDialog());
        // Play services are removed only after the first activity found them present, and a new
        // activity is then built to see the dialog.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeStart.runUntil(() -> activity.currentId == NavigationTab.HOME);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The FCM token is stored encrypted, under a fresh IV each time; a new process unwraps the key and IV through the key store and reads it. */
    @Test
    public void fcmTokenStoredEncrypted() throws Exception {
        // Cleared first so that this test makes its own key and IV, not ones left by an earlier
        // test.
        restartProcess();
        MainActivity activity = home().get();
        activity.preferenceHelper.setFcmToken("device-token");
        String first = activity.preferenceHelper.prefs.getString("fcm_token", "");
        activity.preferenceHelper.setFcmToken("device-token");
        String stored = activity.preferenceHelper.prefs.getString("fcm_token", "");
        assertNotEquals("device-token", stored);
        // The same token was written twice, and the two ciphertexts differ because each write uses
        // a new IV.
        assertNotEquals(first, stored);
        restartProcess();
        // Creating AppPreferences after the reset loads the static aesKey again. getIv returns the
        // IV of the last write, which is the one that decrypts stored.
        AppPreferences restarted = new AppPreferences(activity);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppPreferences.aesKey, "AES"), new IvParameterSpec(restarted.getIv()));
        // The stored value is Base64 text with DEFAULT flags, wrapping AES/CBC output with PKCS5
        // padding.
        assertEquals("device-token", new String(cipher.doFinal(Base64.decode(stored, Base64.DEFAULT)), "UTF-8"));
    }

    /** A key stored under the PKCS#1 scheme (before API 23) is read after the upgrade; one whose key pair is gone is replaced once, and the next start reads the new key. */
    @Test
    public void legacyKeyAfterUpgrade() throws Exception {
        restartProcess();
        DbKeyManager manager = DbKeyManager.getInstance(app);
        // Sixteen bytes, an AES-128 key length.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        // Writes the key in the legacy form: wrapped with PKCS#1 under the key-store alias,
        // Base64-encoded and saved as default-keystore in the _crypt preferences file.
        String legacy = Base64.encodeToString(manager.encryptPkcs1(app, "emtgtheoralcigarettes", key), Base64.DEFAULT);
        app.getSharedPreferences("emtgtheoralcigarettes_crypt", 0).edit().putString("default-keystore", legacy).commit();
        restartProcess();
        // A new manager must read back the same bytes from the legacy entry.
        assertArrayEquals(key, DbKeyManager.getInstance(app).dbKey);

        // With the key pair gone, the stored key can't be unwrapped. The next manager makes a
        // replacement, and the one after must read that same replacement.
        manager.keyStore.deleteEntry("emtgtheoralcigarettes");
        restartProcess();
        byte[] replaced = DbKeyManager.getInstance(app).dbKey;
        restartProcess();
        assertArrayEquals(replaced, DbKeyManager.getInstance(app).dbKey);
    }

    /** The bar switches between the four containers (MENU fades in over HOME); HOME keeps its own content. */
    @Test
    public void bottomBarSwitchesContainers() {
        MainActivity activity = home().get();
        HomeTabsFragment homeTabs = activity.getHomeTabsFragment();
        select(activity, Tab.MENU, NavigationTab.MENU);
        assertTrue(activity.menuFragment.content instanceof MenuFragment);
        assertFalse(activity.menuFragment.isHidden());
        select(activity, Tab.TICKET, NavigationTab.TICKET);
        assertTrue(activity.ticketFragment.content instanceof MyTicketFragment);
        assertTrue(activity.menuFragment.isHidden());
        assertTrue(activity.homeFragment.isHidden());
        select(activity, Tab.MY_PAGE, NavigationTab.MY_PAGE);
        assertTrue(activity.myPageFragment.content instanceof MyPageFragment);
        assertTrue(activity.ticketFragment.isHidden());
        select(activity, Tab.HOME, NavigationTab.HOME);
        assertTrue(activity.myPageFragment.isHidden());
        assertFalse(activity.homeFragment.isHidden());
        // Switching tabs hides and shows the containers but keeps the same HomeTabsFragment
        // instance.
        assertSame(homeTabs, activity.getHomeTabsFragment());
    }

    /** A tap drops touches for 200 ms; starting another app drops them for 2 s. */
    @Test
    public void touchGuard() {
        MainActivity activity = home().get();
        tap(activity, 10, 10);
        // Any tap blocks further touches right away.
        assertTrue(activity.touchBlocked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.touchBlocked);
        ActivityLauncher.openUri(activity, Uri.parse("https://band.example/notice"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms after openUri the 2 s guard is still on; at 2000 ms it must be off.
        assertTrue(activity.actionPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.actionPending);
    }

    /** Back presses made while stopped are counted and replayed, up to the back stack, after onStart. */
    @Test
    public void backPressesWhileStoppedReplayedOnStart() {
        ActivityController<MainActivity> controller = home();
        MainActivity activity = controller.get();
        activity.showScreen(new Fragment(), TransitionType.NONE);
        HomeStart.runUntil(() -> activity.fragmentManager.getBackStackEntryCount() == 1);
        // Back presses made after stop must not pop the stack; the entry pushed above is still
        // there after two presses.
        controller.pause().stop();
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
        controller.start();
        // On start the presses are replayed, but only as many as there are entries, so one pop
        // empties the stack and the stored count is back to 0.
        HomeStart.runUntil(() -> activity.fragmentManager.getBackStackEntryCount() == 0);
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());
        assertEquals(0, activity.preferenceHelper.popFragmentBackReqCount(MainActivity.TAG));
    }

    /** A link delivered to the running activity (a notification's) opens. */
    @Test
    public void newIntentOpensItsLink() {
        MainActivity activity = home().get();
        shadowOf(activity).clearNextStartedActivities();
        // The notification intent carries the ticket link, and handling it must start an activity
        // with the link in intent_extra_url.
        activity.onNewIntent(MainActivity.createNotificationIntent(app, "com.theoralcigarettes:///ticketsdk/ticket/1"));
        assertEquals("com.theoralcigarettes:///ticketsdk/ticket/1", shadowOf(activity).getNextStartedActivity().getStringExtra("intent_extra_url"));
    }

    /** A screen pushed with the fade fades out when Back dismisses it. */
    @Test
    public void fadedScreenFadesOut() {
        MainActivity activity = home().get();
        Fragment screen = new Fragment(R.layout.menu_list_space_layout);
        screen.setArguments(new Bundle());
        activity.showScreen(screen, TransitionType.FADE_IN_OUT);
        HomeStart.runUntil(() -> screen.getView() != null);
        View view = screen.getView();
        activity.onBackPressed();
        // mToAlpha is read by reflection because Animation exposes no getter for it; 0 means the
        // view fades to transparent.
        assertEquals(0f, (float) ReflectionHelpers.getField(view.getAnimation(), "mToAlpha"), 0f);
    }

    /** The app started past the walkthrough and the coach, up to HOME. */
    private ActivityController<MainActivity> home() {
        // first_launch false skips the walkthrough, and coach_view_shown false skips the coach, so
        // HOME comes up directly.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("first_launch", false).putBoolean("coach_view_shown", false).commit();
        ActivityController<MainActivity> controller = AppStart.launch();
        HomeStart.runUntil(() -> controller.get().currentId == NavigationTab.HOME);
        return controller;
    }

    /** The key manager and the IV are kept per process (the tests share one). */
    private static void restartProcess() {
        // These statics hold the key manager, AES key and IV. A real process restart would drop
        // them, so setting them to null makes the next access load them again.
        DbKeyManager.instance = null;
        AppPreferences.aesKey = null;
        AppPreferences.iv = null;
    }

    /** A finger's tap at the window position, through the activity's touch dispatch. */
    private static void tap(MainActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and position, with no meta state, which the activity
        // handles as a single tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Selects a tab on the bar, then waits until the activity reports the expected NavigationTab
     * as current.
     */
    private static void select(MainActivity activity, Tab tab, NavigationTab shown) {
        activity.selectTab(tab);
        HomeStart.runUntil(() -> activity.currentId == shown);
        assertEquals(shown, activity.currentId);
    }
}
