/*
 * Drives the MENU tab of the app that HomeStart launches. open selects the tab and waits until a
 * MenuFragment is in the activity's fragment manager. tap finds an item by name in the left or
 * right grid and clicks its row. opened and page read what a click started: the data of the next
 * started intent, or the load_url argument of the in-app web page. The tests cover the grids'
 * contents, the notification badge, navigation from items and logos, refetched menus, the SNS
 * logos and the QR scanner's permission and result routing.
 */
package app.media.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import java.io.File;
import java.util.List;

import app.calendar.ui.ListItem;
import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ticket.web.WebPageFragment;
import app.ui.helper.AppConfig;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import start.AppStart;

/** MENU tab from the app's start on the stand-in's menu; SNS logos; QR scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFragmentTest {
    /**
     * Set by each test from open(); it holds the fragment of the running test.
     */
    private MenuFragment menu;

    /**
     * If the tab is already showing, the wait ends at once and the existing fragment is returned.
     */
    static MenuFragment open() {
        HomeStart.activity.selectTab(CustomBottomNavigationViewBar.Tab.MENU);
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class) != null);
        return HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class);
    }

    /** Taps the item with the name in the left (or right) grid. */
    static void tap(MenuFragment menu, boolean right, String name) {
        // right selects the secondary grid, and false selects the primary one.
        RecyclerView grid = right ? menu.binding.secondaryRecyclerView : menu.binding.primaryRecyclerView;
        // Every item whose name matches is clicked, not only the first. The row must be laid out,
        // because findViewHolderForAdapterPosition gives null for a position with no view holder.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            if (name.equals(name((MenuGridItem) ((MenuAdapter) grid.getAdapter()).getItem(i))))
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_list_item_view).performClick();
        // The condition is always true, so any effect of this call comes from what runUntil runs,
        // not from waiting for a state.
        HomeStart.runUntil(() -> true);
    }

    /**
     * Builds names of items with itemId above 0, each followed by a comma, so two items give
     * "TOP,NEWS," with a trailing comma. Items with itemId 0 or less are left out. A list element
     * that is not a MenuGridItem throws on the cast.
     */
    static String names(List<ListItem> items) {
        StringBuilder s = new StringBuilder();
        for (ListItem f : items) {
            MenuGridItem item = (MenuGridItem) f;
            if (item.itemId > 0) s.append(name(item)).append(',');
        }
        return s.toString();
    }

    /**
     * A link's name wins over a label's text. With neither, the result is null, which tap never
     * matches and names would append as "null".
     */
    static String name(MenuGridItem item) {
        return item.link != null ? item.link.name : item.label != null ? item.label.text : null;
    }

    /**
     * getNextStartedActivity takes the next recorded intent, so each call uses up one started
     * activity.
     */
    static String opened() {
        return shadowOf(HomeStart.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridsAndBadge() throws Exception {
        // The flag is stored before launch so the badge starts selected.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("push_notification_incoming", true).commit();
        HomeStart.launch();
        menu = open();
        AppStart.screenshot(HomeStart.activity.getWindow().getDecorView(), new File("target/screenshots/menu.png"));
        assertEquals("TOP,NEWS,MEDIA,LIVE,VIDEO,PHOTO,BLOG,RADIO,MOVIE,GOODS,ABOUT,", names(menu.leftColumnItems));
        assertEquals("BKW Premium Members TOP,QR code reader,Settings,Privacy policy,Membership terms,Help,Legal notice on commercial transactions,", names(menu.rightColumnItems));

        // The badge follows the stored flag, then the foreground events.
        View badge = menu.headerBinding.notificationBadge;
        // Selected because of the stored flag.
        assertTrue(badge.isSelected());
        // Entering the foreground clears the badge and writes the flag as false.
        menu.app.onForegroundEntered();
        assertFalse(badge.isSelected());
        // The default is true, so a false here proves a false value was stored.
        assertFalse(menu.preferences.prefs.getBoolean("push_notification_incoming", true));
        // Going to the background selects the badge again.
        menu.app.onBackgroundEntered();
        assertTrue(badge.isSelected());
        // Tapping the header clears the badge and opens the notice page outside the app.
        menu.headerBinding.getRoot().performClick();
        assertFalse(badge.isSelected());
        assertEquals("https://band.example/notice", opened());
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        HomeStart.launch();
        menu = open();
        tap(menu, false, "GOODS");  // GOODS: a link, opened in the app's web view (white-listed)
        // The expected address is built from the api.base_url system property, so it follows
        // whatever base the run sets.
        assertEquals(System.getProperty("api.base_url") + "pages/goods.html", page().getArguments().getString("load_url"));
        // Back removes the web page before the next tap.
        HomeStart.activity.onBackPressed();
        tap(menu, true, "Help");
        assertEquals("https://fanclub.example/faq/", page().getArguments().getString("load_url"));
        HomeStart.activity.onBackPressed();
        tap(menu, true, "Settings");
        assertTrue(HomeStart.find(HomeStart.activity.getSupportFragmentManager(), SettingsFragment.class) != null);
        HomeStart.activity.onBackPressed();

        // Captured before the tap so the wait below can read the tab position.
        HomeTabsFragment home = HomeStart.activity.getHomeTabsFragment();
        tap(menu, false, "NEWS");  // NEWS has home_flg: the HOME tab at NEWS
        // NEWS switches the HOME tabs instead of opening a page, and the menu's parent is then
        // hidden.
        HomeStart.runUntil(() -> home.tabs.get(home.currentPosition) == HomeTab.NEWS);
        assertEquals(HomeTab.NEWS, home.tabs.get(home.currentPosition));
        assertTrue(menu.getParentFragment().isHidden());

        // open() selects MENU again because the earlier fragment is hidden. The secondary header's
        // logo leads to the BKW_Premium_Members_TOP tab, and the primary header's logo leads to
        // TOP.
        open().binding.secondaryHeaderLayout.findViewById(R.id.logo).performClick();
        HomeStart.runUntil(() -> true);
        assertEquals(HomeTab.BKW_Premium_Members_TOP, home.tabs.get(home.currentPosition));
        open().binding.headerLayout.findViewById(R.id.logo).performClick();
        HomeStart.runUntil(() -> true);
        assertEquals(HomeTab.TOP, home.tabs.get(home.currentPosition));
    }

    /** A menu fetched after the grids were made (none cached, or the cached one marked menuIsFallback) fills them; its links open. */
    @Test
    public void menuFetchedAfterTheGridsFillsThem() {
        HomeStart.launch();
        // With no cached menu, the grids are built first, and the fetched menu must fill them
        // afterwards.
        AppConfig.INSTANCE.menu = null;
        menu = open();
        // Waits until the fetch has stored a menu, then checks that a link from it opens.
        HomeStart.runUntil(() -> AppConfig.INSTANCE.menu != null);
        tap(menu, false, "GOODS");
        assertEquals(System.getProperty("api.base_url") + "pages/goods.html", page().getArguments().getString("load_url"));
    }

    @Test
    public void readyMenuFetchedAgainKeepsItsLinks() {
        HomeStart.launch();
        // Marks the cached menu as a fallback. The wait below ends when a fetch replaces it.
        AppConfig.INSTANCE.menuIsFallback = true;
        menu = open();
        HomeStart.runUntil(() -> !AppConfig.INSTANCE.menuIsFallback);
        tap(menu, false, "GOODS");
        assertEquals(System.getProperty("api.base_url") + "pages/goods.html", page().getArguments().getString("load_url"));
    }

    /** Each SNS logo opens its profile in the browser. */
    @Test
    public void snsLogos() {
        HomeStart.launch();
        menu = open();
        // Each click starts one intent, and opened() takes it before the next click.
        menu.binding.snsLogoFacebook.performClick();
        assertEquals("https://www.facebook.com/ExampleBandOfficial/", opened());
        menu.binding.snsLogoTwitter.performClick();
        assertEquals("https://twitter.com/example_band_official", opened());
        menu.binding.snsLogoLine.performClick();
        assertEquals("https://line.me/ti/p/%40example_band_official", opened());
        menu.binding.snsLogoInstagram.performClick();
        assertEquals("https://www.instagram.com/example_band_official/", opened());
    }

    /** The barcode reader asks for the camera (code 4), then scans; the result goes by its URL type. */
    @Test
    public void qrScanner() {
        HomeStart.launch();
        menu = open();
        // Without camera permission, the first tap only asks for it and opens no scanner.
        tap(menu, true, "QR code reader");
        ShadowActivity.PermissionsRequest asked = shadowOf(HomeStart.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Only the low 16 bits are compared, because the code the activity records may carry extra
        // bits above them.
        assertEquals(4, asked.requestCode & 0xffff);
        assertEquals(null, HomeStart.find(HomeStart.activity.getSupportFragmentManager(), QrScanFragment.class));
        // After the grant, a second tap opens the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(menu, true, "QR code reader");
        QrScanFragment qr = HomeStart.find(HomeStart.activity.getSupportFragmentManager(), QrScanFragment.class);
        // The light button toggles its selected state on each click.
        qr.binding.lightButton.performClick();
        assertTrue(qr.binding.lightButton.isSelected());
        qr.binding.lightButton.performClick();
        assertFalse(qr.binding.lightButton.isSelected());

        // The camera's part: a decoded code handed to the callback the screen registered.
        BarcodeCallback scanned = ReflectionHelpers.getField(qr.binding.barcodeView.getBarcodeView(), "callback");
        // A ticket address starts TicketModalActivity and passes the full address as
        // intent_extra_url.
        scanned.barcodeResult(new BarcodeResult(new Result("com.theoralcigarettes:///ticketsdk/ticket/1", null, null, BarcodeFormat.QR_CODE), null));
        Intent ticket = shadowOf(HomeStart.activity).getNextStartedActivity();
        assertEquals(TicketModalActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("com.theoralcigarettes:///ticketsdk/ticket/1", ticket.getStringExtra("intent_extra_url"));
        // Any other address opens outside the app.
        scanned.barcodeResult(new BarcodeResult(new Result("https://other.example/", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("https://other.example/", opened());
        // The webview form opens its url query value inside the app's web page.
        scanned.barcodeResult(new BarcodeResult(new Result("com.theoralcigarettes:///webview/?url=https://fanclub.example/qr", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("https://fanclub.example/qr", page().getArguments().getString("load_url"));
    }

    /**
     * Waits until a WebPageFragment exists, then returns it, so callers can read its arguments
     * right after a click.
     */
    static WebPageFragment page() {
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), WebPageFragment.class) != null);
        return HomeStart.find(HomeStart.activity.getSupportFragmentManager(), WebPageFragment.class);
    }
}
