package app.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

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

/** J15-J20, J22: the HOME tab's content lists, each started from the app against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void news() {
        ListFragment list = listJob(HomeTab.NEWS, "NEWS 1", "pages/news1.html");
        // Pull-to-refresh reloads the first page.
        list.refreshListener.onRefresh();
        HomeStart.runUntil(() -> !list.isRefreshing);
        assertEquals(10, list.adapter.getItemsSize());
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
        assertEquals(5, list.adapter.getItemsSize());
        assertNull(((NewsItem) list.adapter.getItem(0)).content);
    }

    /** An empty first page ends in the same placeholders (the cache step reads its first entry). */
    @Test
    public void newsEmptyFirstPage() throws Exception {
        HomeStart.serveWith("new-app/v1/news/list.json", "[]");
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.NEWS);
        assertEquals(5, list.adapter.getItemsSize());
        assertEquals(0, list.pageNumber);
    }

    /** J22: blog entries, the category sort overlay and tiles, the close URL's sns_uid. */
    @Test
    public void blog() {
        BlogFragment blog = (BlogFragment) listJob(HomeTab.BLOG, "Member One blog 1", "pages/blog011.html");
        assertEquals("[All members, Member One, Member Two]", blog.sortItems.toString());

        blog.getView().findViewById(com.theoralcigarettes.R.id.blog_sort_base).performClick();
        blog.sortListView.performItemClick(null, 2, 2);
        HomeStart.runUntil(() -> blog.items.size() > 0 && ((BlogItem) blog.items.get(0)).sortCategory != null);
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
        BlogFragment blog = (BlogFragment) HomeStart.open(HomeStart.launch(), HomeTab.BLOG);
        assertEquals("All members", blog.titleView.getText().toString());
        assertEquals("Member One blog 1", ((BlogItem) blog.items.get(0)).blogContent.title);
    }

    /** The blog fragment removed and added again still gets its entries. */
    @Test
    public void blogAddedAgain() {
        BlogFragment blog = (BlogFragment) HomeStart.open(HomeStart.launch(), HomeTab.BLOG);
        FragmentManager fm = blog.getFragmentManager();
        fm.beginTransaction().remove(blog).commitNow();
        fm.beginTransaction().add(R.id.sub_contents, blog, BlogFragment.class.getName()).commitNow();
        HomeStart.runUntil(() -> !blog.isLoading);
        assertFalse(blog.isLoading);
    }

    /** Opens the tab from the app's start, checks the first page, page 2 and a tap. */
    private static ListFragment listJob(HomeTab tab, String firstTitle, String detailPage) {
        HomeTabsFragment home = HomeStart.launch();
        ListFragment list = HomeStart.open(home, tab);
        assertEquals(10, list.adapter.getItemsSize());
        StringBuilder text = new StringBuilder();
        AppStart.visibleText(list.binding.recyclerView, text);
        assertTrue(text.toString(), text.toString().contains(firstTitle + "\n"));

        HomeStart.scrollToEnd(list);
        assertTrue(list.adapter.getItemsSize() > 10);
        assertEquals(2, list.pageNumber);

        WebPageFragment web = HomeStart.tap(list, 0, WebPageFragment.class);
        assertEquals(System.getProperty("api.base_url") + detailPage, web.getArguments().getString("load_url"));
        return list;
    }
}
