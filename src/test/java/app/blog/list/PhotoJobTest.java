/*
 * Follows a photo from the PHOTO list to its detail grid and its full-screen viewer, then closes
 * the viewer. A second test serves the first entry as not logged in and checks that the tap opens
 * a web page instead. The class runs with native graphics and a fixed screen size so that the
 * screenshots written under target/screenshots render at one size. Every view is found through
 * HomeStart.find, which also searches child fragment managers, so the pages inside the viewer can
 * be reached.
 */
package app.blog.list;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.HomeStart;
import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.calendar.ui.ListFragment;
import app.ticket.web.WebPageFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.AppStart;

/** The photo list, the logged-in detail grid, the full-screen viewer and its close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoJobTest {

    @Test
    public void detailGridAndViewer() throws Exception {
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.PHOTO);
        // With the served data as it stands, the first photo is logged in, and the tap opens
        // PhotoDetailFragment.
        PhotoDetailFragment detail = HomeStart.tap(list, 0, PhotoDetailFragment.class);
        RecyclerView grid = detail.binding.recyclerView;
        // The grid fills after the fragment appears, so the test waits for its first cell before
        // reading the header or taking a screenshot.
        HomeStart.runUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Photo 1", detail.binding.title.getText().toString());
        assertEquals("2024.05.01 WED", detail.binding.startTime.getText().toString());
        AppStart.screenshot(HomeStart.activity.getWindow().getDecorView(), new File("target/screenshots/photo_grid.png"));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The test waits for an ImageFragment, which lives in the viewer's child fragment manager,
        // because the viewer can be present before its first page exists.
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), ImageFragment.class) != null);
        PhotoViewerFragment viewer = HomeStart.find(HomeStart.activity.getSupportFragmentManager(), PhotoViewerFragment.class);
        ImageFragment page = HomeStart.find(viewer.getChildFragmentManager(), ImageFragment.class);
        assertEquals("Photo 1-1", page.binding.caption.getText().toString());
        // The viewer's image allows zoom up to four times.
        assertEquals(4f, page.binding.image.getMaximumScale(), 0f);
        AppStart.screenshot(HomeStart.activity.getWindow().getDecorView(), new File("target/screenshots/photo_viewer.png"));

        viewer.binding.photoPager.setCurrentItem(1);
        // Paging the viewer to photo 1 is expected to move the detail grid's selectedPosition to
        // match.
        HomeStart.runUntil(() -> detail.selectedPosition == 1);
        assertEquals(1, detail.selectedPosition);
        // Both the viewer's shared-element enter transition and the detail's exit transition must
        // be set.
        assertEquals(true, viewer.getSharedElementEnterTransition() != null && detail.getExitTransition() != null);
        viewer.binding.closeIcon.performClick();
        // The close is done when the viewer is no longer added, and it must then be gone from the
        // activity's fragments.
        HomeStart.runUntil(() -> !viewer.isAdded());
        assertEquals(null, HomeStart.find(HomeStart.activity.getSupportFragmentManager(), PhotoViewerFragment.class));
    }

    /** Not logged in: the tap opens the photo's detail_url. */
    @Test
    public void notLoggedInOpensDetailUrl() throws Exception {
        // replaceFirst changes only the first logged_in value, so only the entry at position 0
        // becomes logged out.
        HomeStart.serveWith("new-app/v1/photo/list.json", HomeStart.data("new-app/v1/photo/list.json")
                .replaceFirst("\"logged_in\": \"1\"", "\"logged_in\": \"0\""));
        ListFragment list = HomeStart.open(HomeStart.launch(), HomeTab.PHOTO);
        assertEquals(System.getProperty("api.base_url") + "pages/photo1.html",
                HomeStart.tap(list, 0, WebPageFragment.class).getArguments().getString("load_url"));
    }
}
