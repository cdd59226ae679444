package app.media.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import java.io.File;
import java.util.List;

import app.calendar.ui.FragmentStub;
import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ticket.web.WebPageFragment;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.AppStart;

/** J25 MENU tab from the app's start on the stand-in's menu; J26 SNS logos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFragmentTest {
    private MenuFragment menu;

    static MenuFragment open() {
        HomeStart.activity.selectTab(CustomBottomNavigationViewBar.Tab.MENU);
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class) != null);
        return HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class);
    }

    /** Taps the item with the name in the left (or right) grid. */
    static void tap(MenuFragment menu, boolean right, String name) {
        RecyclerView grid = right ? menu.binding.secondaryRecyclerView : menu.binding.primaryRecyclerView;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            if (name.equals(name((MenuItem2) ((MenuAdapter) grid.getAdapter()).getItem(i))))
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_list_item_view).performClick();
        HomeStart.runUntil(() -> true);
    }

    static String names(List<FragmentStub> items) {
        StringBuilder s = new StringBuilder();
        for (FragmentStub f : items) {
            MenuItem2 item = (MenuItem2) f;
            if (item.itemId > 0) s.append(name(item)).append(',');
        }
        return s.toString();
    }

    static String name(MenuItem2 item) {
        return item.link != null ? item.link.name : item.label != null ? item.label.text : null;
    }

    static String opened() {
        return shadowOf(HomeStart.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridsAndBadge() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("push_notification_incoming", true).commit();
        HomeStart.launch();
        menu = open();
        AppStart.screenshot(HomeStart.activity.getWindow().getDecorView(), new File("target/screenshots/menu.png"));
        assertEquals("TOP,NEWS,MEDIA,LIVE,VIDEO,PHOTO,BLOG,RADIO,MOVIE,GOODS,ABOUT,", names(menu.leftColumnItems));
        assertEquals("BKW Premium Members TOP,QR code reader,Settings,Privacy policy,Membership terms,Help,Legal notice on commercial transactions,", names(menu.rightColumnItems));

        // The badge follows the stored flag, then the foreground events.
        View badge = menu.headerBinding.notificationBadge;
        assertTrue(badge.isSelected());
        menu.app.onForegroundEntered();
        assertFalse(badge.isSelected());
        assertFalse(menu.preferences.prefs.getBoolean("push_notification_incoming", true));
        menu.app.onBackgroundEntered();
        assertTrue(badge.isSelected());
        menu.headerBinding.getRoot().performClick();
        assertFalse(badge.isSelected());
        assertEquals("https://band.example/notice", opened());
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        HomeStart.launch();
        menu = open();
        tap(menu, false, "GOODS");  // GOODS: a link, opened in the app's web view (white-listed)
        assertEquals(System.getProperty("api.base_url") + "pages/goods.html", page().getArguments().getString("load_url"));
        HomeStart.activity.onBackPressed();
        tap(menu, true, "Help");
        assertEquals("https://fanclub.example/faq/", page().getArguments().getString("load_url"));
        HomeStart.activity.onBackPressed();
        tap(menu, true, "Settings");
        assertTrue(HomeStart.find(HomeStart.activity.getSupportFragmentManager(), SimpleNameHolder.class) != null);
        HomeStart.activity.onBackPressed();

        HomeTabsFragment home = HomeStart.activity.getMenuFragment();
        tap(menu, false, "NEWS");  // NEWS has home_flg: the HOME tab at NEWS
        HomeStart.runUntil(() -> home.tabs.get(home.currentPosition) == HomeTab.NEWS);
        assertEquals(HomeTab.NEWS, home.tabs.get(home.currentPosition));
        assertTrue(menu.getParentFragment().isHidden());

        open().binding.secondaryHeaderLayout.findViewById(R.id.logo).performClick();
        HomeStart.runUntil(() -> true);
        assertEquals(HomeTab.BKW_Premium_Members_TOP, home.tabs.get(home.currentPosition));
        open().binding.headerLayout.findViewById(R.id.logo).performClick();
        HomeStart.runUntil(() -> true);
        assertEquals(HomeTab.TOP, home.tabs.get(home.currentPosition));
    }

    /** J26: each SNS logo opens its profile in the browser. */
    @Test
    public void snsLogos() {
        HomeStart.launch();
        menu = open();
        menu.binding.snsLogoFacebook.performClick();
        assertEquals("https://www.facebook.com/ExampleBandOfficial/", opened());
        menu.binding.snsLogoTwitter.performClick();
        assertEquals("https://twitter.com/example_band_official", opened());
        menu.binding.snsLogoLine.performClick();
        assertEquals("https://line.me/ti/p/%40example_band_official", opened());
        menu.binding.snsLogoInstagram.performClick();
        assertEquals("https://www.instagram.com/example_band_official/", opened());
    }

    static WebPageFragment page() {
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), WebPageFragment.class) != null);
        return HomeStart.find(HomeStart.activity.getSupportFragmentManager(), WebPageFragment.class);
    }
}
