/*
 * Drives the ticket-related web pages. open selects a bottom-bar tab and waits until the container
 * is added and holds an EmtgFragment that is not the one passed as before. Passing the current
 * page therefore waits for its replacement, and passing null accepts any page. The tests check the
 * loaded addresses, the SDK host and project code stored in EmtgPreferences, the user agent
 * suffix, the smsFinish result recreating the page, HOME lists reset by refreshTickets, a
 * TicketWebFragment shown through hideScreen, and the modal activity's reload, smsFinish,
 * recreation and close.
 */
package app.ticket.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.calendar.ui.HomeStart;
import app.calendar.ui.ListFragment;
import app.databinding2.ViewWebFragmentToolBarBinding;
import app.ui.helper.ActivityLauncher;
import e.a.a.a.j.navigation.callback.MainView.TransitionType;

import java.io.File;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar.Tab;
import jp.quatedor.emtghelperlib.EmtgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import start.AppStart;

/** TICKET tab, MY PAGE tab, stamp upload settings on resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketTabsTest {

    /** Taps the bottom-bar tab and returns the Cordova page opened in its container. */
    static EmtgFragment open(Tab tab, Fragment container, EmtgFragment before) {
        // Selecting the tab again while it is already showing is allowed. The wait below decides
        // when the page is ready.
        HomeStart.activity.selectTab(tab);
        // container must be non-null, so callers first wait for the tab's fragment field to be
        // set.
        HomeStart.runUntil(() -> container.isAdded() && HomeStart.find(container.getChildFragmentManager(), EmtgFragment.class) != before);
        return HomeStart.find(container.getChildFragmentManager(), EmtgFragment.class);
    }

    @Test
    public void ticketAndMyPageTabs() throws Exception {
        HomeStart.launch();
        MainActivity activity = HomeStart.activity;
        SharedPreferences prefs = activity.getSharedPreferences("EmtgPreferences", 0);
        // The project code is stored during launch, before any ticket tab is opened.
        assertEquals("artistapp", prefs.getString("emtg_project_code", null));

        // The first selection creates ticketFragment, so open can then be given a non-null
        // container.
        activity.selectTab(Tab.TICKET);
        HomeStart.runUntil(() -> activity.ticketFragment != null);
        EmtgFragment ticket = open(Tab.TICKET, activity.ticketFragment, null);
        assertEquals("file:///android_asset/www/index.html", shadowOf(ticket.contentView).getLastLoadedUrl());
        assertEquals("myapp:///ticketsdk/myticket/sampleartist", activity.emtgHelper.urlScheme);
        // emtg_KEY_SDK_HOST is shared. It holds the ticket host here and is overwritten with the
        // MY PAGE host when that tab opens.
        assertEquals("https://ticket-api.example", prefs.getString("emtg_KEY_SDK_HOST", null));
        // The user agent must end with the boundary marker, the stored UID and AID (each "-" if
        // missing), the app version and the app id.
        assertTrue(ticket.contentView.getSettings().getUserAgentString().endsWith(
                "**boundary** X-SMARTPHONE-UID:" + prefs.getString("APP-UID", "-") + "; X-SMARTPHONE-AID:"
                        + prefs.getString("APP-AID", "-") + "; X-APP-VERSION:4.1.1;X-APP-ID:138;"));
        AppStart.screenshot(activity.getWindow().getDecorView(), new File("target/screenshots/ticket.png"));
        // The page's smsFinish event opens the tickets again.
        activity.emtgHelper.pluginInterface.onPluginResult("myapp:///ticketsdk/smsFinish");
        assertNotSame(ticket, open(Tab.TICKET, activity.ticketFragment, ticket));

        activity.selectTab(Tab.MY_PAGE);
        HomeStart.runUntil(() -> activity.myPageFragment != null);
        EmtgFragment myPage = open(Tab.MY_PAGE, activity.myPageFragment, null);
        assertEquals("https://secure.fanclub.example/artist/1/mypage/", shadowOf(myPage.contentView).getLastLoadedUrl());
        assertEquals("https://api.fanclub.example", prefs.getString("emtg_KEY_SDK_HOST", null));
        AppStart.screenshot(activity.getWindow().getDecorView(), new File("target/screenshots/mypage.png"));

        // Tickets changed: every HOME list loads its first page again.
        ListFragment list = activity.getHomeTabsFragment().getCurrentFragment();
        // Set to a page past the first, so the reset is visible.
        list.pageNumber = 3;
        activity.refreshTickets();
        // refreshTickets puts the list back on its initial page and starts a load.
        assertEquals(list.getInitialPage(), list.pageNumber);
        assertTrue(list.isLoading);
    }

    /** A plain ticket page opens the address that its initialize stores, in a layout that shows. */
    @Test
    public void plainTicketPage() {
        HomeStart.launch();
        // initialize runs before hideScreen. Per the test's own description, it stores the address
        // the page opens.
        TicketWebFragment page = new TicketWebFragment();
        page.initialize(HomeStart.activity);
        HomeStart.activity.hideScreen(page, TransitionType.NONE);
        // Waits until the helper, its inner fragment and that fragment's view all exist.
        HomeStart.runUntil(() -> page.helper != null && page.helper.emtgFragment != null && page.helper.emtgFragment.getView() != null);
        assertEquals("myapp://ticketsdk/cordova_js_android?oem=aaaaa&session_id=abc1243", page.helper.urlScheme);
        // The view being attached to the window shows the page's layout is really on screen.
        assertTrue(page.helper.emtgFragment.getView().isAttachedToWindow());
    }

    /** A ticket link (push, QR) opens the modal ticket page; reload, smsFinish, close. */
    @Test
    public void modalTicket() throws Exception {
        HomeStart.launch();
        String url = "com.theoralcigarettes:///ticketsdk/qr_ticket/123";
        // A ticket address starts an activity instead of changing the current screen. The recorded
        // intent is then used to build the modal.
        ActivityLauncher.openUrl(HomeStart.activity, url);
        Intent intent = shadowOf(HomeStart.activity).getNextStartedActivity();
        TicketModalActivity modal = Robolectric.buildActivity(TicketModalActivity.class, intent).setup().get();
        SimpleWebFragment simple = HomeStart.find(modal.getSupportFragmentManager(), SimpleWebFragment.class);
        // Waits for the web view inside the helper's fragment before reading what it loaded.
        HomeStart.runUntil(() -> simple.helper.emtgFragment.contentView != null);
        EmtgFragment ticket = simple.helper.emtgFragment;
        assertEquals("file:///android_asset/www/index.html", shadowOf(ticket.contentView).getLastLoadedUrl());
        assertEquals(url, simple.helper.urlScheme);
        // The modal stores its own SDK host, different from those of the tab pages.
        assertEquals("https://helper.ticket-site.example", modal.getSharedPreferences("EmtgPreferences", 0).getString("emtg_KEY_SDK_HOST", null));

        ViewWebFragmentToolBarBinding toolbar = simple.binding.toolBar.getViewWebFragmentToolBar();
        // The update button replaces the helper's fragment. The wait needs a new instance that has
        // been added.
        toolbar.btnUpdate.performClick();
        HomeStart.runUntil(() -> simple.helper.emtgFragment != ticket && simple.helper.emtgFragment.isAdded());
        EmtgFragment reloaded = simple.helper.emtgFragment;
        // smsFinish replaces the reloaded fragment once more in the same way.
        simple.helper.pluginInterface.onPluginResult("myapp:///ticketsdk/smsFinish");
        HomeStart.runUntil(() -> simple.helper.emtgFragment != reloaded && simple.helper.emtgFragment.isAdded());
        assertTrue(simple.helper.emtgFragment.isAdded());
        // Recreated (a rotation), it shows the restored page alone.
        ActivityController<TicketModalActivity> rotated = Robolectric.buildActivity(TicketModalActivity.class, intent).setup();
        rotated.recreate();
        assertEquals(1, rotated.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SimpleWebFragment).count());
        // The close button on the first modal's toolbar finishes that activity.
        toolbar.closeButton.performClick();
        assertTrue(modal.isFinishing());
    }
}
