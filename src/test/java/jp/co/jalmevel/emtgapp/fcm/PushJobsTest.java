/*
 * Robolectric tests of FCM token registration, push messages, deep-link routing through
 * CustomSchemeActivity and the developer domain screen. ShadowInstanceId replaces
 * FirebaseInstanceId, so the token comes from its static field. Messages are built with
 * RemoteMessage.Builder and handed straight to the messaging service. running() sets what the
 * activity manager reports about the app's task, which decides where a link is routed. describe()
 * reduces each started intent to a target name and URL so routes can be compared as strings.
 */
package jp.co.jalmevel.emtgapp.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.RemoteMessage;
import com.theoralcigarettes.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import app.calendar.ui.HomeStart;
import app.media.home.MenuFragment;
import app.ticket.web.WebPageFragment;
import app.ui.helper.AppConfig;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.activities.DevEnvListActivity;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.AppStart;

/**
 * Push and deep links and the developer screen. FCM can't be had: its token comes
 * from ShadowInstanceId, its messages are handed to the service as FCM would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushJobsTest.ShadowInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
public class PushJobsTest {
    private static final String WEBVIEW = "com.theoralcigarettes:///webview/?url=https://fanclub.example/news/1";
    private static final String TICKET = "com.theoralcigarettes:///ticketsdk/sampleartist";
    private final EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();

    /** The main view registers the token and stores it encrypted; a failed registration clears it. */
    @Test
    public void tokenRegistration() throws Exception {
        // Set before launch because the main view registers the token as it starts.
        ShadowInstanceId.token = "token-1";
        HomeStart.launch();
        SharedPreferences prefs = app.getSharedPreferences("prefs", 0);
        HomeStart.runUntil(() -> "token-1".equals(app.getSharedPreferences("EmtgPreferences", 0).getString("emtg_device_token", null)));
        String stored = prefs.getString("fcm_token", "");
        // The token must be stored, and not in plain text.
        assertFalse(stored.isEmpty() || stored.contains("token-1"));

        // From here the registration endpoint answers with no data, so the next registration
        // fails.
        HomeStart.serveWith("common/v1/push/regist.json", null);
        app.helper = null;
        MyInstanceIDListenerService refresh = Robolectric.setupService(MyInstanceIDListenerService.class);
        refresh.onTokenRefresh(); // the same token (decrypted) is not sent again
        // The refreshed token equals the decrypted stored one, so nothing is sent and the stored
        // value stays as it was.
        AppStart.run(Duration.ofSeconds(1));
        assertEquals(stored, prefs.getString("fcm_token", ""));
        ShadowInstanceId.token = "token-2";
        refresh.onTokenRefresh();
        // A different token is sent, registration fails, and the stored token is cleared to an
        // empty string.
        HomeStart.runUntil(() -> prefs.getString("fcm_token", "").isEmpty());
        assertEquals("", prefs.getString("fcm_token", null));

        // FCM hands a new token to the messaging service.
        HomeStart.serveWith("common/v1/push/regist.json", HomeStart.data("common/v1/push/regist.json"));
        app.helper = null;
        ShadowInstanceId.token = "token-3";
        Robolectric.setupService(MyFcmListenerService.class).onNewToken("token-3");
        HomeStart.runUntil(() -> "token-3".equals(app.getSharedPreferences("EmtgPreferences", 0).getString("emtg_device_token", null)));
        assertEquals("token-3", app.getSharedPreferences("EmtgPreferences", 0).getString("emtg_device_token", null));
        // After success the encrypted copy is stored again next to the plain device token.
        assertFalse(prefs.getString("fcm_token", "").isEmpty());
    }

    /** A message posts a notification on the app_name channel, sets the flag and the MENU badge; taps route. */
    @Test
    public void pushMessage() throws Exception {
        HomeStart.launch();
        // MENU is opened so that its header badge exists when the message arrives.
        HomeStart.activity.findViewById(R.id.bottom_navigation_bar_item_menu).performClick();
        HomeStart.runUntil(() -> find(MenuFragment.class) != null && find(MenuFragment.class).isResumed());
        running(true);
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        // The message's url value points to the webview link, so a tap should open its inner URL.
        service.onMessageReceived(message("url", WEBVIEW));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        assertEquals("Hello", shadowOf(notification).getContentText());
        assertTrue(app.getSharedPreferences("prefs", 0).getBoolean("push_notification_incoming", false));
        assertTrue(find(MenuFragment.class).headerBinding.notificationBadge.isSelected());

        // Tapping the notification starts ShowPushNotificationActivity with the inner URL, not the
        // custom scheme link.
        notification.contentIntent.send();
        HomeStart.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("ShowPushNotificationActivity https://fanclub.example/news/1", describe(shadowOf(app).getNextStartedActivity()));

        // A scheme message's tap goes through CustomSchemeActivity, which then opens the ticket
        // modal.
        service.onMessageReceived(message("scheme", TICKET));
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(1).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomSchemeActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(CustomSchemeActivity.class, tap).setup();
        HomeStart.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("TicketModalActivity " + TICKET, describe(shadowOf(app).getNextStartedActivity()));
    }

    /**
     * Each URL type through CustomSchemeActivity, app not running and running (its task moved
     * to the front, which the manifest's REORDER_TASKS allows); the pending link; the push screen.
     */
    @Test
    public void deepLinks() throws Exception {
        PackageInfo manifest = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(manifest.requestedPermissions).contains(Manifest.permission.REORDER_TASKS));
        // The target under which the first commit's notifications and device id run as written.
        assertEquals(28, manifest.applicationInfo.targetSdkVersion);
        // A regular expression: any https URL under fanclub.example counts as listed, so it stays
        // in the app.
        AppConfig.INSTANCE.whiteList = Collections.singletonList("https://fanclub.example/.*");
        // Each row lists a URL, the expected target when the app isn't running, and the target
        // when it is. For example, an unlisted https URL goes to MainActivity when the app is
        // cold, but to an ACTION_VIEW intent for the browser while it runs.
        String[][] routes = {
                {"com.theoralcigarettes:///ticketsdk/", "MainActivity null", "MainActivity null"},
                {TICKET, "MainActivity " + TICKET, "TicketModalActivity " + TICKET},
                {WEBVIEW, "MainActivity https://fanclub.example/news/1", "ShowPushNotificationActivity https://fanclub.example/news/1"},
                {"https://fanclub.example/news/2", "MainActivity https://fanclub.example/news/2", "ShowPushNotificationActivity https://fanclub.example/news/2"},
                {"https://other.example/", "MainActivity https://other.example/", "android.intent.action.VIEW https://other.example/"},
                {"com.theoralcigarettes://news/12", "MainActivity com.theoralcigarettes://news/12", "MainActivity null"}};
        for (String[] route : routes) {
            running(false);
            // The URL is the assertion message, so a failure names its row.
            assertEquals(route[0], route[1], describe(route(route[0])));
            running(true);
            assertEquals(route[0], route[2], describe(route(route[0])));
        }

        running(false);
        // With the app not running, the ticket link gives an intent for MainActivity, which is
        // then started here as a cold launch.
        Intent cold = route(TICKET);
        // READ_PHONE_STATE is granted and first_launch is false so that startup is not held up by
        // a permission request or the walkthrough.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("prefs", 0).edit().putBoolean("first_launch", false).commit();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class, cold).setup();
        HomeStart.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Once started, MainActivity opens the pending ticket link in TicketModalActivity.
        assertEquals("TicketModalActivity " + TICKET, describe(shadowOf(app).getNextStartedActivity()));

        ActivityController<ShowPushNotificationActivity> shown = Robolectric.buildActivity(ShowPushNotificationActivity.class,
                ShowPushNotificationActivity.createIntent(app, "https://fanclub.example/news/1")).setup();
        ShowPushNotificationActivity page = shown.get();
        assertEquals("https://fanclub.example/news/1", ((WebPageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.base_layout)).getArguments().getString("load_url"));
        // Recreated (a rotation), it shows the restored page alone.
        shown.recreate();
        // After recreation the restored page must be the only WebPageFragment, not joined by a
        // second one.
        assertEquals(1, shown.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WebPageFragment).count());
        ShowPushNotificationActivity browser = Robolectric.buildActivity(ShowPushNotificationActivity.class,
                ShowPushNotificationActivity.createIntent(app, "https://other.example/")).setup().get();
        // An unlisted URL is not shown. The activity finishes and hands the URL to the browser.
        assertTrue(browser.isFinishing());
        assertEquals("android.intent.action.VIEW https://other.example/", describe(shadowOf(app).getNextStartedActivity()));
    }

    /** The developer screen saves the portal domain; web pages then open MY PAGE on it after the ticket login. */
    @Test
    public void devEnvDomain() throws Exception {
        DevEnvListActivity dev = Robolectric.setupActivity(DevEnvListActivity.class);
        TextView fixed = dev.findViewById(R.id.npfDomain1);
        assertEquals("https://portal.example", fixed.getText().toString());
        // The first domain field is shown but can't be edited.
        assertFalse(fixed.isEnabled());
        ((TextView) dev.findViewById(R.id.npfDomain2)).setText("https://npf.dev.example");
        dev.findViewById(R.id.btnSave).performClick();
        assertTrue(dev.isFinishing());

        ShowPushNotificationActivity page = Robolectric.buildActivity(ShowPushNotificationActivity.class,
                ShowPushNotificationActivity.createIntent(app, "https://fanclub.example/news/1")).setup().get();
        android.webkit.WebView web = ((WebPageFragment) page.getSupportFragmentManager().findFragmentById(R.id.base_layout)).webView;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://secure.ticketing.example/artist/1/login/"));
        // The login link now leads to MY PAGE on the saved domain.
        assertEquals("https://npf.dev.example/menu/artist", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Every message gets the title "News" and the message "Hello"; the caller adds one routing
     * entry.
     */
    private static RemoteMessage message(String key, String value) {
        return new RemoteMessage.Builder("sender").addData("title", "News").addData("message", "Hello").addData(key, value).build();
    }

    /** Opens the URL as a VIEW intent (a link or a push) and returns what was started. */
    private Intent route(String url) {
        // Building the activity with setup() runs its routing, and the test then waits until it
        // has started something.
        Robolectric.buildActivity(CustomSchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        HomeStart.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's task, topped by MainActivity, as the system lists it (or none). */
    private void running(boolean running) {
        // The task is reported with MainActivity on top, or no task at all when not running.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(running ? Arrays.asList(task) : Collections.emptyList());
    }

    /**
     * The URL is taken from the first extra present: notification URL, then custom scheme, then
     * intent_extra_url. An intent with a component becomes its class name without the package plus
     * that URL; for example, ".activities.MainActivity" becomes "MainActivity". An intent without
     * one becomes its action plus its data string.
     */
    private static String describe(Intent intent) {
        if (intent == null) return null;
        String url = intent.getStringExtra("simapp_niotif_url");
        if (url == null) url = intent.getStringExtra("simapp_custom_scheme");
        if (url == null) url = intent.getStringExtra("intent_extra_url");
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + url;
    }

    /**
     * Looks up a fragment of the given type in the HomeStart activity's fragment manager.
     */
    private static <T extends androidx.fragment.app.Fragment> T find(Class<T> type) {
        return HomeStart.find(HomeStart.activity.getSupportFragmentManager(), type);
    }

    /** FCM's token (FirebaseInstanceId.getInstance().getToken()), which the device would get from Google. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        /**
         * Static, so each test sets the token before the code under test asks for it.
         */
        static String token;

        @Implementation
        public static FirebaseInstanceId getInstance() throws Exception {
            // Builds a FirebaseInstanceId through its constructor with every argument null. The
            // shadowed constructor below ignores them, so no Firebase setup is needed.
            return ReflectionHelpers.callConstructor(FirebaseInstanceId.class, ClassParameter.from(FirebaseApp.class, null),
                    ClassParameter.from(Class.forName("com.google.firebase.iid.Metadata"), null),
                    ClassParameter.from(Executor.class, null), ClassParameter.from(Executor.class, null),
                    ClassParameter.from(Provider.class, null), ClassParameter.from(Provider.class, null),
                    ClassParameter.from(FirebaseInstallationsApi.class, null));
        }

        @Implementation
        protected void __constructor__(FirebaseApp app, @ClassName("com.google.firebase.iid.Metadata") Object metadata,
                Executor network, Executor file, Provider<?> agent, Provider<?> heartBeat, FirebaseInstallationsApi installations) {
        }

        /**
         * Whatever the test last put in token, including null if it set none.
         */
        @Implementation
        public String getToken() {
            return token;
        }
    }
}
