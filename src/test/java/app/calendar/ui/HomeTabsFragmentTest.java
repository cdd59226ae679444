/*
 * Exercises the HOME tab pager and header, built from the served menu, along with inline movie
 * play. loopingTabs serves a changed menu and checks the tab order, the looping left and right
 * header items, the top button and the indicator. Other tests rebuild the view by detach and
 * attach, reload the tabs with one removed, and count the rows a next page inserts.
 * moviePlaysOnlyOnWifi sets the connection type through the Robolectric connectivity shadow before
 * launch, then switches it and broadcasts the change.
 */
package app.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blog.list.TopFragment;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ui.helper.AppConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


/** The HOME tab's looping pager; inline movie play follows the connection type. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsFragmentTest {

    @Test
    public void loopingTabs() throws Exception {
        // TOP moves to the end of home_order; GOODS and ABOUT get the home flag but have no tab.
        HomeStart.serveWith("new-app/v2/menu/index.json", HomeStart.data("new-app/v2/menu/index.json")
                .replace("\"home_order\": \"1\"", "\"home_order\": \"11\"")
                .replace("\"is_members_only\": \"0\",\n  \"home_flg\": \"0\"", "\"is_members_only\": \"0\",\n  \"home_flg\": \"1\""));
        HomeTabsFragment home = HomeStart.launch();
        // Ten tabs with TOP last, because its home_order is now 11.
        assertEquals(Arrays.asList(HomeTab.BKW_Premium_Members_TOP, HomeTab.NEWS, HomeTab.MEDIA, HomeTab.LIVE, HomeTab.VIDEO,
                HomeTab.PHOTO, HomeTab.BLOG, HomeTab.RADIO, HomeTab.MOVIE, HomeTab.TOP), home.tabs);
        // Opens on TOP, between MOVIE and (looping round) the premium tab.
        assertEquals(9, home.currentPosition);
        assertEquals("TOP", home.binding.headerBinding.centerText.getText().toString());
        assertEquals("MOVIE", home.binding.headerBinding.leftItemText.getText().toString());
        assertEquals("BKW Premium Members TOP", home.binding.headerBinding.rightItemText.getText().toString());
        // The overlay is hidden on TOP and shown on the members-only tab below.
        assertEquals(0f, home.binding.headerBinding.overlay.getAlpha(), 0f);

        // From 9, the right item wraps to (9 + 1) % 10 = 0.
        home.binding.headerBinding.rightItem.performClick();
        HomeStart.runUntil(() -> home.currentPosition == 0);
        assertEquals("BKW Premium Members TOP", home.binding.headerBinding.centerText.getText().toString());
        assertEquals(1f, home.binding.headerBinding.overlay.getAlpha(), 0f);
        // On the members-only tab the center title uses the members-only text color.
        assertEquals(home.getResources().getColor(com.theoralcigarettes.R.color.home_header_layout_center_item_members_only_text_color),
                home.binding.headerBinding.centerText.getCurrentTextColor());

        // From 0, the left item wraps back to 9.
        home.binding.headerBinding.leftItem.performClick();
        HomeStart.runUntil(() -> home.currentPosition == 9);
        assertEquals("TOP", home.binding.headerBinding.centerText.getText().toString());

        // The top button scrolls the list back to its start.
        ListFragment top = home.getCurrentFragment();
        // The list is moved off its start first, so that the top button has something to undo.
        top.binding.recyclerView.scrollToPosition(top.adapter.getItemCount() - 1);
        HomeStart.runUntil(() -> ((GridLayoutManager) top.binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        home.binding.headerBinding.topButton.performClick();
        HomeStart.runUntil(() -> ((GridLayoutManager) top.binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertEquals(0, ((GridLayoutManager) top.binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

        // One page: its dot has the edge margin on both sides.
        home.binding.headerBinding.indicator.setIndicatorSize(1);
        LinearLayout.LayoutParams dot = (LinearLayout.LayoutParams) home.binding.headerBinding.indicator.getChildAt(0).getLayoutParams();
        assertEquals(dot.leftMargin, dot.rightMargin);
    }

    /** The view made again without saved state (detached, then attached) keeps one page per tab. */
    @Test
    public void viewMadeAgainKeepsItsPages() {
        HomeTabsFragment home = HomeStart.launch();
        // Detach and attach rebuild the view without saved state, so the page count must not grow.
        int pages = home.fragments.size();
        home.getFragmentManager().beginTransaction().detach(home).commitNow();
        home.getFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(pages, home.fragments.size());
        assertEquals("TOP", home.binding.headerBinding.centerText.getText().toString());
    }

    /** Tabs loaded again (the menuIsFallback flag changed) without RADIO: the pages and the header follow them. */
    @Test
    public void tabsLoadedAgainGetTheirPages() {
        HomeTabsFragment home = HomeStart.launch();
        // RADIO is removed from the shared menu, and the fallback flag is flipped so that it
        // differs from the one loaded; onTabSelected(true) then reloads the tabs.
        AppConfig.INSTANCE.menu.menuInfos.removeIf(info -> "RADIO".equals(info.name));
        AppConfig.INSTANCE.menuIsFallback = !home.loadedMenuIsFallback;
        home.onTabSelected(true);
        assertEquals(home.tabs.size(), home.fragments.size());
        // The pager must show one page per remaining tab, so the removed RADIO leaves no extra
        // page.
        assertEquals(home.tabs.size(), home.binding.pager.pageCount());
        assertEquals("TOP", home.binding.headerBinding.centerText.getText().toString());
        HomeStart.runUntil(() -> home.getCurrentFragment() != null);
        // The pager is expected to come back on TOP.
        assertEquals(TopFragment.class, home.getCurrentFragment().getClass());
    }

    /** A tab's next page reaches its list as that many inserted rows. */
    @Test
    public void nextPageInsertsItsRows() {
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.RADIO);
        RecyclerView.Adapter<?> shown = list.binding.recyclerView.getAdapter();
        int[] inserted = new int[1];
        // The observer adds up the counts of every range insert the shown adapter reports.
        shown.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        int rows = shown.getItemCount();
        HomeStart.scrollToEnd(list);
        // The growth in rows must equal the rows reported as inserted, so the next page is
        // delivered only through range inserts.
        assertEquals(shown.getItemCount() - rows, inserted[0]);
    }

    /** With the pager's connectivity refresh: WIFI_ONLY (the default) plays on Wi-Fi, stops on mobile. */
    @Test
    public void moviePlaysOnlyOnWifi() throws Exception {
        // Every empty player_url gets "{base}movies/top.m3u8", and the assert below shows {base}
        // turned into api.base_url.
        HomeStart.serveWith("new-app/v1/top/list.json", HomeStart.data("new-app/v1/top/list.json")
                .replace("\"player_url\": \"\"", "\"player_url\": \"{base}movies/top.m3u8\""));
        // The connection is set to Wi-Fi before launch, so the first bind already sees it.
        connect(ConnectivityManager.TYPE_WIFI);
        TopFragment top = (TopFragment) HomeStart.launch().getCurrentFragment();
        // The movie slot (the sixth) plays when it comes into view.
        top.binding.recyclerView.scrollToPosition(5);
        HomeStart.runUntil(() -> top.adapter.selectedItem != null);
        assertEquals(System.getProperty("api.base_url") + "movies/top.m3u8", top.adapter.selectedItem.url);
        assertEquals(5, top.adapter.selectedItem.position);
        assertEquals(true, BaseListAdapter.playerController != null);

        connect(ConnectivityManager.TYPE_MOBILE);
        // The broadcast makes the app read the active network again, which is now mobile.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeStart.runUntil(() -> !top.adapter.networkAvailable);
        assertEquals(false, top.adapter.networkAvailable);
        // Under Wi-Fi only, leaving Wi-Fi must release the shared player controller.
        assertEquals(null, BaseListAdapter.playerController);
    }

    /**
     * connect sets an active, connected network of the given type in Robolectric's connectivity
     * shadow, which the app reads to decide on playback.
     */
    static void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
