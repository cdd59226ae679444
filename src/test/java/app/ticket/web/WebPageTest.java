/*
 * Robolectric tests of the app's web page fragment and the ticket login modal it can open. Most
 * tests start from the page reached by launching the home activity, opening the NEWS tab and
 * tapping its first item. One test checks the load headers, the user agent and the toolbar.
 * Another calls the WebView's client callbacks directly to check which loads are cancelled, kept,
 * handed to other apps, redirected, or turned into the modal. A third rebuilds the modal from
 * saved state. HomeStart.runUntil is used wherever a fragment change or asynchronous step must
 * finish before an assertion.
 */
package app.ticket.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import app.calendar.ui.HomeStart;
import app.databinding2.ViewWebFragmentToolBarBinding;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ui.helper.AppConfig;
import e.a.a.a.j.navigation.callback.MainView.TransitionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.quatedor.emtghelperlib.CordovaPage;
import jp.quatedor.emtghelperlib.EmtgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The app's web view opened from a list, the ticket login modal it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Shared starting point for the tests here: launches the home activity, opens the NEWS tab and
     * taps the item at index 0, returning the WebPageFragment that the tap shows.
     */
    static WebPageFragment openPage() {
        return HomeStart.tap(HomeStart.open(HomeStart.launch(), HomeTab.NEWS), 0, WebPageFragment.class);
    }

    @Test
    public void pageWithHeadersAndToolbar() {
        // Written with commit() before the page opens, so the session values are already stored
        // when the page builds its load headers.
        RuntimeEnvironment.getApplication().getSharedPreferences("EmtgPreferences", 0).edit()
                .putString("emtg_oem_user_id", "oem-1").putString("emtg_login_session_id", "session-1").commit();
        WebPageFragment page = openPage();
        // The page must load exactly its own loadUrl, and the shadow keeps the extra headers
        // passed with that last load for the checks below.
        assertEquals(page.loadUrl, shadowOf(page.webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page.webView).getLastAdditionalHttpHeaders();
        assertEquals(AppConfig.INSTANCE.aid, headers.get("X_SMARTPHONE_AID"));
        assertEquals(AppConfig.INSTANCE.uid, headers.get("X_SMARTPHONE_UID"));
        assertEquals("oem-1", headers.get("oemuserid"));
        assertEquals("session-1", headers.get("loginsessionid"));
        // The app's header string is appended to the WebView's user agent rather than replacing
        // it, so only the suffix is checked.
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith(AppConfig.getHeaderString()));

        // Without this the shadow reports no history, so the back arrow's click would not be
        // expected to reach goBack.
        shadowOf(page.webView).setCanGoBack(true);
        page.backArrow.performClick();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        page.reloadButton.performClick();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        page.binding.toolbar.getViewWebFragmentToolBar().closeButton.performClick();
        // Removing the fragment is not immediate, so the test waits for it to leave the activity
        // before asserting.
        HomeStart.runUntil(() -> !page.isAdded());
        assertFalse(page.isAdded());
    }

    @Test
    public void linksLeaveThePage() throws Exception {
        WebPageFragment page = openPage();
        WebView web = page.webView;
        // The client is taken from the shadow so that its callbacks can be driven with made-up
        // URLs and errors, with no network.
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A certificate error (the staging host's too, in a release build) and another host's
        // login request stop the load.
        List<String> stopped = new ArrayList<>();
        // Each handler records only its cancel(), so the list shows which loads were stopped and
        // in what order.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override public void cancel() { stopped.add("certificate"); }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://stg-artist.ticketing.example/"));
        client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
            @Override public void cancel() { stopped.add("login"); }
        }, "other.example", "realm");
        assertEquals(Arrays.asList("certificate", "login"), stopped);
        // Listed pages stay; others, and links asking for it, go to the browser.
        assertFalse(client.shouldOverrideUrlLoading(web, page.loadUrl));
        // Both URLs must be refused by the WebView and opened as an ACTION_VIEW intent with the
        // same string. The second is the page's own URL plus _normalbrowse_=1, which shows that
        // the flag wins over a listed match.
        for (String url : new String[] {"https://elsewhere.example/", page.loadUrl + "?_normalbrowse_=1"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent browser = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:fan@example.com"));
        assertEquals(Intent.ACTION_SENDTO, app.getNextStartedActivity().getAction());
        // A .pdf link is opened by MIME type, so the intent's type is checked rather than its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://fanclub.example/guide.pdf"));
        assertEquals("application/pdf", app.getNextStartedActivity().getType());

        // tel: asks for CALL_PHONE, then confirms the call.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0312345678"));
        // The request code and permissions recorded here are passed back unchanged below, as the
        // system would after the user allows the call.
        ShadowActivity.PermissionsRequest request = shadowOf(HomeStart.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        // Cleared so that the next started activity can only be the call.
        app.clearNextStartedActivities();
        HomeStart.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the dialog's click runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0312345678", call.getDataString());

        // The ticket site's top login page shows MY PAGE.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://secure.ticketing.example/artist/1/login/"));
        // The login URL itself is never loaded; the WebView loads the MY PAGE menu on the npf host
        // instead.
        assertEquals("https://npf.ticketing.example/menu/artist", shadowOf(web).getLastLoadedUrl());

        // A login link opens the ticket login modal; its loginFinish event reaches this page.
        client.onPageStarted(web, page.loadUrl, null);
        assertEquals(View.VISIBLE, page.closeKnob.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://secure.ticketing.example/artist/1/login/?url=/tickets"));
        // The modal builds its helper, then the helper's fragment, then that fragment's content
        // view, so all of them must exist before any is read.
        HomeStart.runUntil(() -> HomeStart.activity.modalFragment != null && HomeStart.activity.modalFragment.webHelper != null
                && HomeStart.activity.modalFragment.webHelper.emtgFragment != null
                && HomeStart.activity.modalFragment.webHelper.emtgFragment.contentView != null);
        EmtgWebFragment modal = HomeStart.activity.modalFragment;
        assertEquals(page, modal.mParentFragment);
        // The login link's query, url=/tickets, is carried over onto the custom scheme URL.
        assertEquals("myapp:///ticketsdk/ipass_login/artist?url=/tickets", modal.webHelper.urlScheme);
        EmtgFragment login = modal.webHelper.emtgFragment;
        assertEquals("file:///android_asset/www/index.html", shadowOf(login.contentView).getLastLoadedUrl());
        // Stands in for the bundled page answering getEventName with loginFinish. That event must
        // reach the parent page, which then hides its close knob.
        new CordovaPage(login).reply("getEventName", "[\"myapp:///ticketsdk/loginFinish\"]");
        HomeStart.runUntil(() -> page.closeKnob.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.closeKnob.getVisibility());
        modal.binding.toolbar.getViewWebFragmentToolBar().closeIcon.performClick();
        HomeStart.runUntil(() -> !modal.isAdded());
        // After the close icon, no EmtgWebFragment may remain in the activity.
        assertNull(HomeStart.find(HomeStart.activity.getSupportFragmentManager(), EmtgWebFragment.class));

        // The app stopped, its state saved after onStop (API 28 and later): the page's history is in it.
        shadowOf(web).pushEntryToHistory(page.loadUrl);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(HomeStart.activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(HomeStart.activity);
        Bundle saved = new Bundle();
        page.onSaveInstanceState(saved);
        // The history entry pushed above should be in the state saved after onStop, so the bundle
        // must not be empty.
        assertFalse(saved.isEmpty());
    }

    /** The login modal, restored after a rotation, keeps its close controls. */
    @Test
    public void restoredModalKeepsItsCloseControls() {
        HomeStart.launch();
        // Opens the ticket login URL with no page behind it, so the modal has no parent fragment.
        HomeStart.activity.navigateTo(null, "https://secure.ticketing.example/artist/1/login/");
        EmtgWebFragment modal = HomeStart.activity.modalFragment;
        HomeStart.runUntil(() -> modal.isAdded() && modal.binding != null);
        EmtgWebFragment restored = new EmtgWebFragment();
        restored.setArguments(modal.getArguments());
        // The new fragment gets the modal's arguments and saved state, so it starts as if the
        // system had restored it.
        restored.setInitialSavedState(HomeStart.activity.getSupportFragmentManager().saveFragmentInstanceState(modal));
        HomeStart.activity.hideScreen(restored, TransitionType.NONE);
        HomeStart.runUntil(() -> restored.binding != null);
        ViewWebFragmentToolBarBinding toolbar = restored.binding.toolbar.getViewWebFragmentToolBar();
        // Even when restored, the modal's toolbar must show the close area and hide the header.
        assertEquals(View.VISIBLE, toolbar.closeArea.getVisibility());
        assertEquals(View.GONE, toolbar.headerView.getVisibility());
    }
}
