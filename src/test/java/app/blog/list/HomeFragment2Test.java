/*
 * Exercises the TOP grid that the HOME tab opens on, using HomeStart to serve data, launch the app
 * and drive the list. topGrid serves an altered top list, then checks the layout type of each
 * slot, the first item's span, the first page and the next page. It also checks what a tap on
 * position 1 and a tap on position 3 open. failedFirstPage deletes the served file so that the
 * first load fails, then checks the placeholder grid. Each test calls serveWith before launch,
 * because the first fetch goes to whatever server the application points at when it starts.
 */
package app.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.blog.list.TopAdapter.HomeContentType;
import app.calendar.ui.HomeStart;
import app.ticket.web.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The TOP grid the HOME tab opens on. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {

    @Test
    public void topGrid() throws Exception {
        // The fourth item is a photo (kind 5) for a logged-in user.
        HomeStart.serveWith("new-app/v1/top/list.json", HomeStart.data("new-app/v1/top/list.json")
                .replace("\"icon_kind_id\": \"5\",\n  \"logged_in\": \"0\"", "\"icon_kind_id\": \"5\",\n  \"logged_in\": \"1\""));
        TopFragment top = (TopFragment) HomeStart.launch().getCurrentFragment();
        // Slots by position: large banner, icon, next-live banner, icon, medium banner, movie, vertical pair.
        HomeContentType[] slots = {HomeContentType.HOME_LARGE_BANNER_CONTENT, HomeContentType.HOME_SHOW_ICON_CONTENT,
                HomeContentType.HOME_NEXT_LIVE_BANNER_CONTENT, HomeContentType.HOME_SHOW_ICON_CONTENT,
                HomeContentType.HOME_MEDIUM_BANNER_CONTENT, HomeContentType.HOME_MOVIE_CONTENT, HomeContentType.HOME_VERTICAL_CONTENT};
        for (int i = 0; i < slots.length; i++) {
            // The message is 1-based, so "slot 4" means index 3.
            assertEquals("slot " + (i + 1), slots[i], ((HomeItem) top.adapterItems.get(i)).layoutType);
        }
        // The large banner at position 0 is expected to span three grid columns.
        assertEquals(3, ((HomeItem) top.adapterItems.get(0)).columnSpan);
        // topInfos holds the fetched entries, ten for the first page, while adapterItems holds the
        // layout slots built from them.
        assertEquals(10, top.topInfos.size());

        HomeStart.scrollToEnd(top);
        // This passes only if scrolling to the end appended a second page to the entries.
        assertTrue(top.topInfos.size() > 10);

        // The expected URL is built from api.base_url, which serveWith set to the address of the
        // server it just started.
        assertEquals(System.getProperty("api.base_url") + "pages/top2.html",
                HomeStart.tap(top, 1, WebPageFragment.class).getArguments().getString("load_url"));
        HomeStart.activity.onBackPressed();
        // Waiting until the web page has left the fragment tree puts the grid back in front, so
        // the next tap can find and click its row.
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), WebPageFragment.class) == null);
        // Position 3 is the fourth entry, whose logged_in was switched to 1 above; with that
        // change the tap is expected to open PhotoDetailFragment.
        PhotoDetailFragment photos = HomeStart.tap(top, 3, PhotoDetailFragment.class);
        assertEquals("Top item 4", photos.getArguments().getString("photo_detail_title"));
    }

    /** A failed first page fills the grid with placeholder slots. */
    @Test
    public void failedFirstPage() throws Exception {
        // A null body makes serveWith delete the file, so the first page request fails.
        HomeStart.serveWith("new-app/v1/top/list.json", null);
        TopFragment top = (TopFragment) HomeStart.launch().getCurrentFragment();
        // launch stops waiting once loading ends, and the placeholders may arrive a little later,
        // so the test waits until the adapter holds items.
        HomeStart.runUntil(() -> top.adapter.getItemsSize() > 0);
        assertEquals(10, top.adapter.getItemsSize());
        // Placeholder items carry no content.
        assertNull(((HomeItem) top.adapter.getItem(0)).content);
        // Index 6 sits where the vertical pair appears in the normal layout; here it holds the
        // invalid variant of that pair.
        assertEquals(HomeContentType.HOME_INVALID_VERTICAL_CONTENT, ((HomeItem) top.adapter.getItem(6)).layoutType);
    }
}
