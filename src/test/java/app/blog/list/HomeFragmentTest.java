/*
 * Exercises FcTopFragment, the premium-members TOP grid, which is reached by swiping the HOME
 * pager to BKW_Premium_Members_TOP. The tests check the first page, the next page and a tap. They
 * also check a first page cut to eight entries, to see where the next page's first entry lands.
 * Another test nulls the first entry's image, and another puts a movie cell with no content into
 * position 0. serveWith alters the served fixture before launch, and one test swaps the data
 * between the first and second page.
 */
package app.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ticket.web.WebPageFragment;

import jp.co.jalmevel.emtgapp.EMTGApplication;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The premium-members TOP grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void premiumTop() {
        FcTopFragment top = (FcTopFragment) HomeStart.open(HomeStart.launch(), HomeTab.BKW_Premium_Members_TOP);
        // topItems holds the fetched entries; items holds the cells built from them.
        assertEquals(10, top.topItems.size());
        assertEquals("Premium item 1", top.topItems.get(0).title);
        HomeStart.scrollToEnd(top);
        assertTrue(top.topItems.size() > 10);
        assertEquals(System.getProperty("api.base_url") + "pages/top1.html",
                HomeStart.tap(top, 0, WebPageFragment.class).getArguments().getString("load_url"));
    }

    /** A first page of 8 ends on the vertical pair with one item: the next page's first item takes slot 9. */
    @Test
    public void pageEndingOnTheVerticalPair() throws Exception {
        String path = "new-app/v1/fc-top/list.json";
        // The whole fixture array is kept so that it can be served again for the second page.
        JSONArray all = new JSONArray(HomeStart.data(path));
        JSONArray eight = new JSONArray();
        // Copies entries 0 to 7 in order, so the first page holds eight entries.
        for (int i = 0; i < 8; i++) eight.put(all.get(i));
        HomeStart.serveWith(path, eight.toString());
        FcTopFragment top = (FcTopFragment) HomeStart.open(HomeStart.launch(), HomeTab.BKW_Premium_Members_TOP);
        // With eight entries, items holds eight cells.
        assertEquals(8, top.items.size());
        // The next page comes from the whole list (its page 2 starts with item 11).
        HomeStart.serveWith(path, all.toString());
        ((EMTGApplication) RuntimeEnvironment.getApplication()).helper = null;
        // The next page is fetched from the full list served just above.
        HomeStart.scrollToEnd(top);
        // Index 8 is the first cell after the eight first-page cells; it is expected to have 9
        // height units and to hold the next page's first entry.
        assertEquals(9, ((ContentItem) top.items.get(8)).heightUnits);
        assertEquals("Premium item 11", ((ContentItem) top.items.get(8)).content.title);
    }

    /** An image entry without a URL is left out; the rest of the page shows. */
    @Test
    public void imageWithoutUrl() throws Exception {
        String path = "new-app/v1/fc-top/list.json";
        // The regex matches the first "image" key whose string value contains no quote and sets it
        // to null, so only the first entry loses its image.
        HomeStart.serveWith(path, HomeStart.data(path).replaceFirst("\"image\": \"[^\"]*\"", "\"image\": null"));
        FcTopFragment top = (FcTopFragment) HomeStart.open(HomeStart.launch(), HomeTab.BKW_Premium_Members_TOP);
        // The entry without an image is still counted, so the page keeps ten items.
        assertEquals(10, top.topItems.size());
        assertTrue(top.topItems.get(0).getImages().isEmpty());
    }

    /** A movie cell with null content binds as a plain cell and is no candidate once scrolling stops. */
    @Test
    public void movieWithoutContent() {
        FcTopFragment top = (FcTopFragment) HomeStart.open(HomeStart.launch(), HomeTab.BKW_Premium_Members_TOP);
        ContentItem movie = new ContentItem(null, 1, 3, 1, FcTopAdapter.HomeItemType.FC_HOME_MOVIE_CONTENT);
        // The cell replaces position 0 in both the fragment's items and the adapter's items, so
        // the two lists stay in step.
        top.items.set(0, movie);
        top.fcTopAdapter.items.set(0, movie);
        // The device is on a network the player may use.
        top.fcTopAdapter.networkAvailable = true;
        // Rebinding position 0 makes the adapter bind the new cell with networkAvailable already
        // true.
        top.fcTopAdapter.notifyItemChanged(0);
        // The wait ends only when position 0 has a view holder of the movie view type, so the
        // binding has really happened.
        HomeStart.runUntil(() -> top.binding.recyclerView.findViewHolderForAdapterPosition(0) != null
                && top.binding.recyclerView.findViewHolderForAdapterPosition(0).getItemViewType() == 3);
        // Calling the scroll callback directly stands for the list coming to rest; a
        // selectedPosition of -1 means no cell was chosen to play.
        top.onScrollStateChanged(top.binding.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(-1, top.fcTopAdapter.selectedPosition);
    }
}
