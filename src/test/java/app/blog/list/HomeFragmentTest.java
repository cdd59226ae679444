package app.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.ticket.web.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the premium-members TOP grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void premiumTop() {
        HomeFragment top = (HomeFragment) HomeStart.open(HomeStart.launch(), HomeTab.BKW_Premium_Members_TOP);
        assertEquals(10, top.topItems.size());
        assertEquals("Premium item 1", top.topItems.get(0).title);
        HomeStart.scrollToEnd(top);
        assertTrue(top.topItems.size() > 10);
        assertEquals(System.getProperty("api.base_url") + "pages/top1.html",
                HomeStart.tap(top, 0, WebPageFragment.class).getArguments().getString("load_url"));
    }
}
