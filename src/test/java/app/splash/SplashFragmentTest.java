/*
 * Cold-starts MainActivity and watches the splash: the device identity derived from a device id,
 * the refused phone-state permission, the video ending into HOME, the version check dialogs and
 * the menu retry while the API does not answer. Before each test, setUp clears AppConfig's
 * identity, menu and white list and resets the first-launch and coach flags, because
 * AppConfig.INSTANCE keeps values between tests. click and showing are the shared helpers for
 * waiting on, counting and pressing the latest AlertDialog.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.calendar.ui.HomeStart;
import app.core.provider.SplashClosedEvent;
import app.core.provider.GlobalHolder;
import app.data.VersionApiHolder;
import app.ui.helper.AppConfig;
import com.theoralcigarettes.R;
import e.a.a.a.j.navigation.callback.MainView.NavigationTab;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import start.AppStart;

/** The splash of a cold start through MainActivity: device identity, version, menu, video. */
@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {
    /**
     * The Robolectric application shared by all tests, used for its preferences, strings and
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing these forces each launch to derive or fetch them again instead of reusing
        // another test's values.
        AppConfig.INSTANCE.uid = null;
        AppConfig.INSTANCE.aid = null;
        AppConfig.INSTANCE.menu = null;
        AppConfig.INSTANCE.whiteList = null;
        app.getSharedPreferences("prefs", 0).edit().putBoolean("first_launch", false).putBoolean("coach_view_shown", false).commit();
    }

    /** uid and aid derived from the IMEI, stored and in AppConfig. */
    @Test
    public void deviceIdentityFromTheImei() {
        // The device id is set on the shadow before launch, so the splash derives the identity
        // from it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        AppStart.launch();
        // Fixed expected values for that device id.
        assertEquals("705faa0364778d51db8a4246a7ad957a", AppConfig.INSTANCE.uid);
        assertEquals("cf89017a09995aa8baa7c9d48dc60fb5", AppConfig.INSTANCE.aid);
        // The "" default makes a missing stored key fail the comparison.
        assertEquals(AppConfig.INSTANCE.uid, app.getSharedPreferences("EmtgPreferences", 0).getString("APP-UID", ""));
        assertEquals(AppConfig.INSTANCE.aid, app.getSharedPreferences("EmtgPreferences", 0).getString("APP-AID", ""));
    }

    /** Phone state denied: the splash asks for the phone state; a refusal shows the dialog whose button finishes the app. */
    @Test
    public void phoneStateDeniedFinishesAfterTheDialog() {
        // Built directly, without AppStart.launch, so the permission request stays pending and can
        // be answered by hand.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.READ_PHONE_STATE", request.requestedPermissions[0]);
        // Answers with the recorded request code and a denial, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The dialog's negative button finishes the activity.
        assertEquals(app.getString(R.string.dialog_read_phone_permission_error_msg), click(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    /** With version "latest": the splash video plays, its end dismisses the splash and HOME shows. */
    @Test
    public void splashVideoEndsIntoHome() {
        List<SplashClosedEvent> published = new ArrayList<>();
        // Subscribes before launch so the event cannot be missed. The list must end with exactly
        // one event.
        GlobalHolder.holder.events.ofType(SplashClosedEvent.class).subscribe(published::add);
        MainActivity activity = AppStart.launch().get();
        SplashFragment splash = activity.splashFragment;
        // While the video plays, the splash is the wide overlay.
        assertSame(splash, activity.getWideOverlayFragment());
        assertNotNull(splash.videoPlayer.player);
        HomeStart.runUntil(() -> activity.currentId == NavigationTab.HOME);
        assertEquals(NavigationTab.HOME, activity.currentId);
        // When the video ends, the overlay is removed and HOME is the current tab.
        assertEquals(null, activity.getWideOverlayFragment());
        assertEquals(1, published.size());
    }

    /**
     * Status "2" leads only to the Play Store; status "1" offers it, and cancel goes on to HOME.
     * Stopped and started again, the app shows one version dialog, not two.
     */
    @Test
    public void versionDialogs() throws Exception {
        // Status "2" is served for the version check.
        HomeStart.serveWith("common/v1/version/check.json", "{\"app\":{\"status\":\"2\"}}");
        MainActivity forced = AppStart.launch().get();
        assertEquals(app.getString(R.string.dialog_message_major_version), click(AlertDialog.BUTTON_NEGATIVE));
        // The negative button opens the store page for the package.
        assertEquals(app.getString(R.string.play_store_url_base) + "com.theoralcigarettes",
                shadowOf(forced).getNextStartedActivity().getDataString());
        // Even after a further second, the splash is still the overlay, so a forced update never
        // reaches HOME.
        AppStart.run(Duration.ofSeconds(1));
        assertSame(forced.splashFragment, forced.getWideOverlayFragment());

        HomeStart.serveWith("common/v1/version/check.json", "{\"app\":{\"status\":\"1\"}}");
        // A second launch, this time with status "1".
        ActivityController<MainActivity> controller = AppStart.launch();
        MainActivity notified = controller.get();
        HomeStart.runUntil(() -> showing() == 1);
        // Counts the dialogs shown so far, so the wait below can detect one shown after the
        // restart.
        int shown = ShadowDialog.getShownDialogs().size();
        // A full stop and start cycle that shows the version dialog again.
        controller.pause().stop().restart().start().resume();
        HomeStart.runUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        // A new dialog was shown, but only one is showing, so the earlier one is no longer on
        // screen.
        assertEquals(1, showing());
        // The positive button dismisses the notice, and startup goes on to HOME.
        assertEquals(app.getString(R.string.dialog_message_minor_version), click(AlertDialog.BUTTON_POSITIVE));
        HomeStart.runUntil(() -> notified.currentId == NavigationTab.HOME);
        assertEquals(NavigationTab.HOME, notified.currentId);
    }

    /**
     * The menu while the API does not answer: the video ends without a menu, so the retry
     * dialog shows; once the calls fail, the built-in menu opens HOME with the default white list.
     */
    @Test
    public void menuRetryDialogWhileTheApiHangs() throws Exception {
        // Port 0 picks a free port on the loopback address. The socket never accepts or answers,
        // so API calls connect and then wait.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("api.base_url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        EMTGApplication application = (EMTGApplication) app;
        // The client is rebuilt after the property change so it uses the silent address. The
        // version service is rebuilt from it.
        application.apiClient = new ApiClient(application);
        application.appServices = new VersionApiHolder(application.apiClient.getVersionApi());
        MainActivity activity = AppStart.launch().get();
        // The video ends with no menu, so the network error dialog appears. Its negative button is
        // pressed.
        assertEquals(app.getString(R.string.dialog_network_error_msg), click(AlertDialog.BUTTON_NEGATIVE));
        // Closing the socket makes the waiting calls fail, which leads to the built-in menu.
        silent.close();
        HomeStart.runUntil(() -> activity.currentId == NavigationTab.HOME);
        assertEquals(NavigationTab.HOME, activity.currentId);
        // The built-in menu has 18 entries and is marked as a fallback. The default white list has
        // 5 entries.
        assertEquals(18, AppConfig.INSTANCE.menu.menuInfos.size());
        assertTrue(AppConfig.INSTANCE.menuIsFallback);
        assertEquals(5, AppConfig.INSTANCE.whiteList.size());
    }

    /**
     * Counts only the dialogs still showing among every dialog shown so far.
     */
    private static long showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    /** Waits for the splash's dialog, clicks its button and returns its message. */
    private static String click(int button) {
        // Waits until the latest dialog is showing, because the dialogs appear after asynchronous
        // steps.
        HomeStart.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Waits for the dismissal, so the caller sees the state after the button acted.
        HomeStart.runUntil(() -> !dialog.isShowing());
        // The message view is still there after dismissal, so its text can be read last.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
