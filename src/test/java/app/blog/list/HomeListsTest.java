/*
 * Exercises the HOME tab's content lists, each opened from app start through HomeStart. listJob is
 * the shared check: first page, next page, then a tap that opens a WebPageFragment at the expected
 * URL. It returns the list so that callers can go on from there, as news does with a refresh and
 * blog with its category overlay. Other tests serve a failed, empty or category-less file before
 * launch. recycledRows binds one view holder to two rows in turn, to see what a reused row keeps
 * from its previous item.
 */
package app.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.calendar.ui.ListFragment;
import app.ticket.web.WebPageFragment;

import com.theoralcigarettes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

/** The HOME tab's content lists, each started from the app against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void news() {
        // listJob leaves the list at page 2, so the refresh below must bring it back to the first
        // page.
        ListFragment list = listJob(HomeTab.NEWS, "NEWS 1", "pages/news1.html");
        // Pull-to-refresh reloads the first page.
        list.refreshListener.onRefresh();
        // The listener is called directly, and the test waits for isRefreshing to clear before
        // checking.
        HomeStart.runUntil(() -> !list.isRefreshing);
        assertEquals(10, list.adapter.getItemsSize());
        // After the refresh, only the ten first-page items remain and the page counter is back at
        // 1.
        assertEquals(1, list.pageNumber);
    }

    @Test
    public void media() {
        listJob(HomeTab.MEDIA, "MEDIA 1", "pages/media1.html");
    }

    @Test
    public void live() {
        listJob(HomeTab.LIVE, "LIVE 1", "pages/live1.html");
    }

    @Test
    public void video() {
        listJob(HomeTab.VIDEO, "VIDEO 1", "pages/video1.html");
    }

    @Test
    public void movie() {
        listJob(HomeTab.MOVIE, "MOVIE 1", "pages/movie1.html");
    }

    @Test
    public void radio() {
        listJob(HomeTab.RADIO, "RADIO 1", "pages/radio1.html");
    }

    /** A failed first page shows five placeholders. */
    @Test
    public void newsFailedFirstPage() throws Exception {
        HomeStart.serveWith("new-app/v1/news/list.json", null);
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.NEWS);
        // The first page failed, so five placeholder items are shown instead of ten entries.
        assertEquals(5, list.adapter.getItemsSize());
        assertNull(((NewsItem) list.adapter.getItem(0)).content);
    }

    /** An empty first page ends in the same placeholders (the cache step reads its first entry). */
    @Test
    public void newsEmptyFirstPage() throws Exception {
        HomeStart.serveWith("new-app/v1/news/list.json", "[]");
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.NEWS);
        // An empty array ends in the same five placeholders.
        assertEquals(5, list.adapter.getItemsSize());
        // pageNumber stays 0 because no page was taken in.
        assertEquals(0, list.pageNumber);
    }

    /** Blog entries, the category sort overlay and tiles, the close URL's sns_uid. */
    @Test
    public void blog() {
        // The blog's first entry opens a page whose name carries the member number as it stands in
        // the fixture.
        BlogFragment blog = (BlogFragment) listJob(HomeTab.BLOG, "Member One blog 1", "pages/blog011.html");
        // "All members" comes first, followed by the categories in the served order.
        assertEquals("[All members, Member One, Member Two]", blog.sortItems.toString());

        blog.getView().findViewById(com.theoralcigarettes.R.id.blog_sort_base).performClick();
        // Row 2 is Member Two, because row 0 is "All members".
        blog.sortListView.performItemClick(null, 2, 2);
        // The wait ends when a category header is at index 0, which shows the list was rebuilt for
        // the chosen category.
        HomeStart.runUntil(() -> blog.items.size() > 0 && ((BlogItem) blog.items.get(0)).sortCategory != null);
        // Choosing the category sets snsUid to that member's uid.
        assertEquals("member02", blog.snsUid);
        assertEquals("Member Two", blog.titleView.getText().toString());
        // The category tile heads the list, then Member Two's entries.
        assertEquals(BlogContentAdapter.BlogContentType.BLOG_HEADER_CONTENT, ((BlogItem) blog.items.get(0)).viewType);
        assertEquals("Member Two blog 1", ((BlogItem) blog.items.get(1)).blogContent.title);

        // The web page's close URL selects a category.
        HomeStart.activity.navigateToTag("member01");
        HomeStart.runUntil(() -> !blog.isLoading);
        assertEquals("Member One", blog.titleView.getText().toString());
        assertEquals("Member One blog 1", ((BlogItem) blog.items.get(1)).blogContent.title);
    }

    /** With no categories the sort title keeps the "all" label and the entries show. */
    @Test
    public void blogWithoutCategories() throws Exception {
        HomeStart.serveWith("new-app/v1/blog/category.json", "[]");
        // With no categories, the sort title keeps the all-members label.
        BlogFragment blog = (BlogFragment) HomeStart.open(HomeStart.launch(), HomeTab.BLOG);
        assertEquals("All members", blog.titleView.getText().toString());
        // Without categories there is no header tile, so the first entry sits at index 0.
        assertEquals("Member One blog 1", ((BlogItem) blog.items.get(0)).blogContent.title);
    }

    /** The blog fragment removed and added again still gets its entries. */
    @Test
    public void blogAddedAgain() {
        BlogFragment blog = (BlogFragment) HomeStart.open(HomeStart.launch(), HomeTab.BLOG);
        FragmentManager fm = blog.getFragmentManager();
        // commitNow runs synchronously, so the fragment is fully removed before it is added again.
        fm.beginTransaction().remove(blog).commitNow();
        // The same instance is added under its class name into sub_contents, which makes it create
        // its view again.
        fm.beginTransaction().add(R.id.sub_contents, blog, BlogFragment.class.getName()).commitNow();
        // If re-adding the fragment failed to start a load, or the load never finished, isLoading
        // would stay true and the assert below would fail after the 20 s wait.
        HomeStart.runUntil(() -> !blog.isLoading);
        assertFalse(blog.isLoading);
    }

    /** A recycled row shows the category of its new item, and without a thumbnail it opens nothing. */
    @Test
    public void recycledRows() {
        HomeTabsFragment home = HomeStart.launch();
        ListFragment news = HomeStart.open(home, HomeTab.NEWS);
        ((NewsItem) news.adapter.getItem(0)).content.categoryName = "";
        ((NewsItem) news.adapter.getItem(4)).content.thumbnail = "";
        // News items have an empty category at 0 and an empty thumbnail at 4; recycled checks that
        // binding row 2 over row 0 and row 4 over row 2 both show the new item's values.
        recycled(news, true);
        ListFragment media = HomeStart.open(home, HomeTab.MEDIA);
        ((FeedItem) media.adapter.getItem(0)).content.categoryName = "";
        ((FeedItem) media.adapter.getItem(4)).content.thumbnail = "";
        recycled(media, true);
        ListFragment movie = HomeStart.open(home, HomeTab.MOVIE);
        ((VideoItem) movie.adapter.getItem(0)).content.categoryName = "";
        ((VideoItem) movie.adapter.getItem(4)).content.thumbnail = "";
        recycled(movie, true);
        ListFragment radio = HomeStart.open(home, HomeTab.RADIO);
        ((RadioItem) radio.adapter.getItem(0)).radioContent.categoryName = "";
        ((RadioItem) radio.adapter.getItem(4)).radioContent.thumbnail = "";
        recycled(radio, true);
        ListFragment live = HomeStart.open(home, HomeTab.LIVE);
        ((ShowsItem) live.adapter.getItem(4)).content.thumbnail = "";
        // Live rows are only checked for the tap, because their category is not cleared.
        recycled(live, false);
        // A photo with one image, then one with more: the sub thumbnails show.
        ListFragment photo = HomeStart.open(home, HomeTab.PHOTO);
        PhotoListItem single = (PhotoListItem) photo.adapter.getItem(0);
        // subList keeps just the first image, so item 0 has a single photo while item 2 keeps
        // several.
        single.content.images = single.content.images.subList(0, 1);
        // After item 0 (one image) is bound, binding item 2 must show the sub thumbnails again.
        assertEquals(View.VISIBLE, rebind(photo, 0, 2).findViewById(R.id.sub_thumbnail_layout).getVisibility());
        ((PhotoListItem) photo.adapter.getItem(4)).content.thumbnail = "";
        // performClick returns false when no click listener is set, so the row bound to the
        // thumbnail-less item must have lost the listener it got from item 2.
        assertFalse(rebind(photo, 2, 4).performClick());
    }

    /** Rows 0 (no category) to 2, then 2 to 4 (no thumbnail). */
    private static void recycled(ListFragment list, boolean category) {
        View row = rebind(list, 0, 2);
        if (category) {
            // Row 0 had an empty category; after row 2 is bound over it, the category name and its
            // separator must be visible again.
            assertEquals(View.VISIBLE, row.findViewById(R.id.category_name).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.haihun).getVisibility());
        }
        // Row 4 has no thumbnail, so after binding it over row 2, the click handler from row 2
        // must be gone.
        assertFalse(rebind(list, 2, 4).performClick());
    }

    /** One holder bound to row from and then to row to, as RecyclerView reuses it. */
    private static View rebind(ListFragment list, int from, int to) {
        // The holder is created for the view type of row from, so from and to are expected to
        // share a view type.
        RecyclerView.ViewHolder holder = list.adapter.onCreateViewHolder(list.binding.recyclerView, list.adapter.getItemViewType(from));
        list.adapter.onBindViewHolder(holder, from);
        // Binding a second row into the same holder shows whether values set for the first row are
        // reset.
        list.adapter.onBindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Opens the tab from the app's start, checks the first page, page 2 and a tap. */
    private static ListFragment listJob(HomeTab tab, String firstTitle, String detailPage) {
        HomeTabsFragment home = HomeStart.launch();
        ListFragment list = HomeStart.open(home, tab);
        assertEquals(10, list.adapter.getItemsSize());
        StringBuilder text = new StringBuilder();
        // visibleText collects the text shown in the list's rows into text.
        AppStart.visibleText(list.binding.recyclerView, text);
        // The trailing newline makes "NEWS 1" fail to match "NEWS 10", so only the exact first
        // title counts.
        assertTrue(text.toString(), text.toString().contains(firstTitle + "\n"));

        HomeStart.scrollToEnd(list);
        assertTrue(list.adapter.getItemsSize() > 10);
        // One scroll to the end loads exactly one more page, so the counter goes from 1 to 2.
        assertEquals(2, list.pageNumber);

        WebPageFragment web = HomeStart.tap(list, 0, WebPageFragment.class);
        // The expected URL is built from api.base_url and the detail page named by the caller.
        assertEquals(System.getProperty("api.base_url") + detailPage, web.getArguments().getString("load_url"));
        return list;
    }
}
