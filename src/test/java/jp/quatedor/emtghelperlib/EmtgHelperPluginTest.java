/*
 * Runs EmtgHelperPlugin through the Cordova bridge of the TICKET tab. Each test launches the app
 * through HomeStart, opens the tab and wraps its EmtgFragment in a CordovaPage. It then compares
 * the encoded replies with what the helper, shared preferences, telephony shadow or locale hold. A
 * reply reads as Cordova encodes it: S or F for success or failure, a two-digit status (01 OK, 07
 * invalid action, 09 error) and a type letter, s for a string.
 */
package jp.quatedor.emtghelperlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import app.calendar.ui.HomeStart;

import java.util.Locale;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import org.apache.cordova.inappbrowser.InAppBrowser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The TICKET tab's page calls EmtgHelperPlugin's actions as cordova.exec does. */
@RunWith(RobolectricTestRunner.class)
public class EmtgHelperPluginTest {

    /** Opens the TICKET tab and plays its page's load. */
    static CordovaPage ticketPage() throws Exception {
        HomeStart.launch();
        HomeStart.activity.selectTab(CustomBottomNavigationViewBar.Tab.TICKET);
        // The tab adds its fragment later, so the test waits until the fragment manager can find
        // it before building the page from it.
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), EmtgFragment.class) != null);
        return new CordovaPage(HomeStart.find(HomeStart.activity.getSupportFragmentManager(), EmtgFragment.class));
    }

    @Test
    public void actionsAnswerWithWhatTheHelperAndPreferencesHold() throws Exception {
        CordovaPage page = ticketPage();
        // These are the preferences the plugin reads; edits below are committed synchronously, so
        // the very next call sees them.
        SharedPreferences prefs = HomeStart.activity.getSharedPreferences("EmtgPreferences", 0);
        EmtgHelper helper = HomeStart.activity.emtgHelper;
        // Each reply() goes through exec and waits for that call's reply, so the assertions run
        // strictly in call order.
        assertEquals("S01 smyapp:///ticketsdk/myticket/sampleartist", page.reply("getUrlScheme", "[]"));
        assertEquals("S01 s1.0", page.reply("getScale", "[]"));
        assertEquals("S01 [\"0\",\"0\"]", page.reply("getRange", "[]"));
        assertEquals("S01 s" + Locale.getDefault().getLanguage(), page.reply("getLanguageCode", "[]"));
        // Stored by the helper on resume and when the tab opened the page.
        assertEquals("S01 sartistapp", page.reply("getProjectCode", "[]"));
        assertEquals("S01 s4.1.1", page.reply("getAppVersion", "[]"));
        // Aid and uid are written into preferences first and then read back through the bridge.
        prefs.edit().putString("APP-AID", "aid-1").putString("APP-UID", "uid-1").commit();
        assertEquals("S01 said-1", page.reply("getAppAid", "[]"));
        assertEquals("S01 suid-1", page.reply("getAppUid", "[]"));

        assertEquals("S01 ssession-1", page.reply("setLoginSessionId", "[\"session-1\"]"));
        // The helper's field is cleared to show the getter does not depend on it: the value set
        // above still comes back and is written into the field again.
        helper.loginSessionId = null;
        assertEquals("S01 ssession-1", page.reply("getLoginSessionId", "[]"));
        assertEquals("session-1", helper.loginSessionId);
        assertEquals("S01 soem-1", page.reply("setOemUserId", "[\"oem-1\"]"));
        assertEquals("S01 soem-1", page.reply("getOemUserId", "[]"));
        // The args are a JSON array holding one string that is itself JSON, hence the doubled
        // escaping; the reply is that inner text unchanged.
        assertEquals("S01 s[{\"id\":7}]", page.reply("setStampLogs", "[\"[{\\\"id\\\":7}]\"]"));
        assertEquals("S01 s[{\"id\":7}]", page.reply("getStampLogs", "[]"));
        // An empty stamp log is accepted and echoed, unlike an empty login session id or OEM user
        // id, which fail in errorRepliesWhenAValueIsMissing.
        assertEquals("S01 s", page.reply("setStampLogs", "[\"\"]"));
        assertEquals("S01 sOK", page.reply("setAppKeys", "[\"user-1\",\"fc\",\"ja\",\"session-2\",\"android\"]"));
        // The five values given to setAppKeys come back in order, each in single quotes, followed
        // by the API base url.
        assertEquals("S01 s'user-1','fc','ja','session-2','android','https://ticket-api.example'", page.reply("getAppKeys", "[]"));
        // getLocalConsumeData hands back operated_tickets once and removes the key, as the next
        // assertion checks.
        prefs.edit().putString("operated_tickets", "[3,4]").commit();
        assertEquals("S01 s[3,4]", page.reply("getLocalConsumeData", "[]"));
        assertFalse(prefs.contains("operated_tickets"));
        // playSound answers with its second argument.
        assertEquals("S01 sok", page.reply("playSound", "[\"success\",\"ok\"]"));

        // Events: open_tickets loads the url in the page and reaches the tab's listener; smsFinish is kept.
        assertEquals("S01 smyapp:///ticketsdk/open_tickets", page.reply("getEventName", "[\"myapp:///ticketsdk/open_tickets\"]"));
        // The event url is loaded into the same web view that runs the page.
        assertEquals("myapp:///ticketsdk/open_tickets", shadowOf(page.web).getLastLoadedUrl());
        // The reply is not awaited, because the smsFinish flag is already in preferences when exec
        // returns.
        page.send("EmtgHelperPlugin", "getEventName", "[\"smsFinish\"]");
        assertEquals("true", prefs.getString("smsFinish", null));
    }

    /** READ_PHONE_STATE is asked for, then line 1 comes back encrypted behind its IV. */
    @Test
    public void phoneNumberForSmsAuth() throws Exception {
        CordovaPage page = ticketPage();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("09012345678");
        // With the permission denied, the plugin cannot answer at once and has to ask the activity
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        String id = page.send("EmtgHelperPlugin", "getPhoneNumber", "[]");
        // The request is checked and then answered by hand, as the system dialog would: the
        // permission is granted first, then the result is delivered to the activity, which passes
        // it on to the plugin.
        ShadowActivity.PermissionsRequest request = shadowOf(HomeStart.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeStart.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The reply comes only after the permission result, so it is polled for by id.
        String reply = page.answer(id, "");
        assertTrue(reply, reply.startsWith("S01 s"));
        // Dropping the five characters "S01 s" leaves the payload: its first 16 characters are the
        // IV and the rest is the ciphertext, which is decrypted with the key EmtgCryptTest uses.
        String value = reply.substring(5);
        assertEquals("09012345678", EmtgCrypt.decrypt("YOUR_32_CHARACTER_ENCRYPTION_KEY", value.substring(0, 16), value.substring(16)));
    }

    /** The page's view made again (detached, then attached) destroys the web view it replaces. */
    @Test
    public void viewMadeAgainDestroysTheOldWebView() throws Exception {
        CordovaPage page = ticketPage();
        EmtgFragment fragment = HomeStart.activity.emtgHelper.emtgFragment;
        // commitNow runs each transaction at once; detaching and then attaching makes the fragment
        // build its view again, so the old web view kept in page.web must be destroyed.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(shadowOf(page.web).wasDestroyCalled());
    }

    @Test
    public void errorRepliesWhenAValueIsMissing() throws Exception {
        CordovaPage page = ticketPage();
        HomeStart.activity.getSharedPreferences("EmtgPreferences", 0).edit().clear().commit();
        EmtgHelper helper = HomeStart.activity.emtgHelper;
        helper.urlScheme = "";
        helper.emtgFragment.scale = -1;
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("");
        Locale locale = Locale.getDefault();
        // Locale.ROOT has an empty language; the default is JVM-wide, so finally restores it even
        // when the assertion fails.
        Locale.setDefault(Locale.ROOT);
        try {
            assertEquals("F09 sLanguage code is null", page.reply("getLanguageCode", "[]"));
        } finally {
            Locale.setDefault(locale);
        }
        // Each row holds an action, its JSON args and the expected error text. An empty string
        // fails as a null value, while too few args ("[]", or one key for setAppKeys) fails as a
        // parse error.
        String[][] cases = {
                {"getUrlScheme", "[]", "Url scheme is null"}, {"getScale", "[]", "Scale value is missing"},
                {"getPhoneNumber", "[]", "Phone number is null"}, {"getProjectCode", "[]", "Project code id is null"},
                {"setLoginSessionId", "[\"\"]", "Login session id is null, set failed"},
                {"getLoginSessionId", "[]", "Login session id is null"},
                {"setOemUserId", "[\"\"]", "Oem user id is null, set failed"}, {"getOemUserId", "[]", "Oem user id is null"},
                {"getAppAid", "[]", "App Aid is null"}, {"getAppUid", "[]", "App Uid is null"},
                {"getStampLogs", "[]", "stampLogs is null"}, {"getAppVersion", "[]", "appVersion is null"},
                {"getAppKeys", "[]", "Get App Keys failed"}, {"getLocalConsumeData", "[]", "Local Data is Null"},
                {"setLoginSessionId", "[]", "Failed to parse parameters"}, {"setOemUserId", "[]", "Failed to parse parameters"},
                {"setStampLogs", "[]", "Failed to parse parameters"}, {"setAppKeys", "[\"u\"]", "Failed to parse parameters"},
                {"getEventName", "[]", "Failed to parse parameters"}, {"playSound", "[]", "Failed to parse parameters"}};
        for (String[] c : cases) {
            // The action name is the assertion message, so a failure names its row.
            assertEquals(c[0], "F09 s" + c[2], page.reply(c[0], c[1]));
        }
        // No FCM on this host: the token's error reply is Firebase's own.
        assertTrue(page.reply("getDeviceToken", "[]").startsWith("F09 s"));
        // An action the plugin does not know gives status 07, not the plugin's own 09.
        assertEquals("F07", page.reply("noSuchAction", "[]").substring(0, 3));
    }

    /** The in-app browser from the page: open, back, address entry, close with its exit event. */
    @Test
    public void inAppBrowserFromThePage() throws Exception {
        CordovaPage page = ticketPage();
        // location=yes asks for the toolbar with the address field that edittext holds below.
        String id = page.send("InAppBrowser", "open", "[\"https://fanclub.example/news\",\"_blank\",\"location=yes\"]");
        InAppBrowser browser = (InAppBrowser) HomeStart.activity.emtgHelper.emtgFragment.getAppView().getPluginManager().getPlugin("InAppBrowser");
        // The browser's web view does not exist right after the call, so the test waits for
        // inAppWebView.
        HomeStart.runUntil(() -> browser.inAppWebView != null);
        assertEquals("https://fanclub.example/news", shadowOf(browser.inAppWebView).getLastLoadedUrl());
        // canGoBack is forced true so that the click on the view with id 2 reaches goBack, counted
        // once.
        shadowOf(browser.inAppWebView).setCanGoBack(true);
        browser.dialog.findViewById(2).performClick();
        assertEquals(1, shadowOf(browser.inAppWebView).getGoBackInvocations());
        browser.edittext.setText("https://fanclub.example/live");
        // A single ENTER key-down is enough for the browser to load the typed address.
        browser.edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://fanclub.example/live", shadowOf(browser.inAppWebView).getLastLoadedUrl());
        browser.dialog.findViewById(5).performClick();
        // Clicking the view with id 5 closes the browser; the open call's callback then gets a
        // reply containing exit, which is awaited by that call's id.
        assertTrue(page.answer(id, "exit").startsWith("S01 "));
        // After the close, the browser's web view is left on about:blank.
        assertEquals("about:blank", shadowOf(browser.inAppWebView).getLastLoadedUrl());
    }
}
