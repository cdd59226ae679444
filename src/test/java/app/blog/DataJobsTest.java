/*
 * Robolectric tests that drive each data job through the real application wiring and wait for its
 * result to appear in app state or in a hosted fragment. setUp clears the static response cache,
 * menu and white list, because the tests wait for those to become non-null. Each fragment is
 * hosted in its own fresh activity, and runUntil pumps the main looper until a condition holds.
 * The unreachable-API cases swap in clients built by clientAt against a loopback port with no
 * listener, so every request fails and the fallback paths run.
 */
package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.blog.list.BlogFragment;
import app.blog.list.BlogItem;
import app.blog.list.ContentItem;
import app.blog.list.FeedItem;
import app.blog.list.FcTopFragment;
import app.blog.list.TopFragment;
import app.blog.list.HomeItem;
import app.blog.list.ShowsItem;
import app.blog.list.MediaListFragment;
import app.blog.list.NewsFragment;
import app.blog.list.NewsItem;
import app.blog.list.PhotoAdapter;
import app.blog.list.PhotoFragment;
import app.blog.list.PhotoListItem;
import app.blog.list.RadioFragment;
import app.blog.list.RadioItem;
import app.blog.list.ShowsFragment;
import app.blog.list.VideoItem;
import app.blog.list.VideoListFragment;
import app.blog.list.VideoFragment;
import app.blog.list.VideoListItem;
import app.calendar.ui.HomeStart;
import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import app.data.VersionApiHolder;
import app.splash.SplashFragment;
import app.ui.helper.AppConfig;
import app.viewmodel.AddPointViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.AppStart;

/**
 * The data jobs against the API stand-in (stubs/api-data), each through the app's own joins:
 * EMTGApplication's helper or version API, the subscriber, and the fragment that shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    private EMTGApplication app;
    /**
     * Read once when the test instance is built. clientAt puts it back after pointing the property
     * elsewhere, and the expected white-list entry below is built from it.
     */
    private final String base = System.getProperty("api.base_url");

    @Before
    public void setUp() {
        app = (EMTGApplication) RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so code that checks this permission during startup
        // finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without these resets, a value left by an earlier test would satisfy runUntil at once and
        // the assertions would read stale data.
        EmtgResponseCache.sInstance = null;
        AppConfig.INSTANCE.menu = null;
        AppConfig.INSTANCE.whiteList = null;
    }

    /** The version status ("2", force update) reaches the splash. */
    @Test
    public void versionStatusReachesTheSplash() throws Exception {
        // The body given here carries status "2", which the assertion below expects to be read as
        // a forced update.
        HomeStart.serveWith("common/v1/version/check.json", "{\"app\":{\"status\":\"2\"}}");
        SplashFragment splash = splash();
        // versionInfo stays null until the version response has been handled.
        runUntil(() -> splash.versionInfo != null);
        assertTrue(splash.versionInfo.getNeedsForceUpdate());
    }

    /** White-list entries of type 1 and 7 become the app's browse list. */
    @Test
    public void whiteListFromTheApiBecomesTheBrowseList() throws Exception {
        splash();
        runUntil(() -> AppConfig.INSTANCE.whiteList != null);
        // Order matters: the entry built from base comes first, then the fixed pattern.
        assertEquals(Arrays.asList(base + "pages/.*", "https://fanclub.example/.*"), AppConfig.INSTANCE.whiteList);
    }

    /** The menu from the API becomes the session, not marked as the built-in list. */
    @Test
    public void menuFromTheApiBecomesTheSession() throws Exception {
        splash();
        runUntil(() -> AppConfig.INSTANCE.menu != null);
        assertEquals(12, AppConfig.INSTANCE.menu.menuInfos.size());
        assertEquals("BKW Premium Members TOP", AppConfig.INSTANCE.menu.menuInfos.get(1).name);
        // A false menuIsFallback shows that the list came from the response and not from the
        // built-in menu.
        assertFalse(AppConfig.INSTANCE.menuIsFallback);
    }

    /** Version, white list and menu without the API: version "latest", the bundled white list, the built-in 18-item menu. */
    @Test
    public void splashFallsBackWhenTheApiIsUnreachable() throws Exception {
        // Nothing listens on this port, so every request fails at once with a refused connection.
        ApiClient client = clientAt(closedPort());
        // Both the version API and the content repository point at the dead port, so none of the
        // three requests can succeed.
        app.appServices = new VersionApiHolder(client.getVersionApi());
        app.helper = new ContentRepository(app, client.getEmtgApi());
        SplashFragment splash = splash();
        // All three fallbacks are awaited together, since they arrive independently.
        runUntil(() -> splash.versionInfo != null && AppConfig.INSTANCE.whiteList != null && AppConfig.INSTANCE.menu != null);
        assertTrue(splash.versionInfo.mLatestVersion);
        assertEquals("https://fanclub.example/.*", AppConfig.INSTANCE.whiteList.get(0));
        // The bundled white list has five entries with the fixed pattern first, and the built-in
        // menu has 18 entries against the 12 served.
        assertEquals(5, AppConfig.INSTANCE.whiteList.size());
        assertEquals(18, AppConfig.INSTANCE.menu.menuInfos.size());
        assertEquals("ACME Fan Club TOP", AppConfig.INSTANCE.menu.menuInfos.get(2).name);
        assertTrue(AppConfig.INSTANCE.menuIsFallback);
    }

    /** The TOP page fills the grid (the vertical pair's second info takes no slot); scrolling asks page=1. */
    @Test
    public void topPageFillsTheGrid() throws Exception {
        TopFragment top = host(new TopFragment());
        runUntil(() -> !top.adapterItems.isEmpty());
        assertEquals(10, top.topInfos.size());
        // Ten infos make nine grid items: the vertical pair at index 6 holds two infos as
        // children, so 10 - 1 = 9.
        assertEquals(9, top.adapterItems.size());
        HomeItem first = (HomeItem) top.adapterItems.get(0);
        assertEquals("Top item 1", first.content.title);
        assertEquals(2, ((HomeItem) top.adapterItems.get(6)).children.size());
        // Asks for the next page. The wait below accepts any growth beyond 10 and then checks that
        // the last title is "Top item 12".
        top.tryStartLoading();
        runUntil(() -> top.topInfos.size() > 10);
        assertEquals("Top item 12", top.topInfos.get(top.topInfos.size() - 1).title);
    }

    /** The premium-members TOP page fills its grid; scrolling asks page=1. */
    @Test
    public void premiumTopPageFillsTheGrid() throws Exception {
        FcTopFragment premium = host(new FcTopFragment());
        runUntil(() -> !premium.items.isEmpty());
        // Same layout as the TOP page: ten items become nine cells, and the second page brings the
        // total to twelve.
        assertEquals(10, premium.topItems.size());
        assertEquals(9, premium.items.size());
        assertEquals("Premium item 1", ((ContentItem) premium.items.get(0)).content.title);
        premium.tryStartLoading();
        runUntil(() -> premium.topItems.size() > 10);
        assertEquals(12, premium.topItems.size());
    }

    /** The premium-members TOP without the API: a first-page failure lays out the empty head slots. */
    @Test
    public void premiumTopShowsEmptySlotsWhenTheApiIsUnreachable() throws Exception {
        app.helper = new ContentRepository(app, clientAt(closedPort()).getEmtgApi());
        FcTopFragment premium = host(new FcTopFragment());
        runUntil(() -> !premium.items.isEmpty());
        // A failed first page still yields 11 items, each without content.
        assertEquals(11, premium.items.size());
        assertEquals(null, ((ContentItem) premium.items.get(0)).content);
    }

    /** News (category 1), media (3) and video (11) lists, 10 to a page. */
    @Test
    public void newsMediaAndVideoListsFillTheirFragments() throws Exception {
        NewsFragment news = host(new NewsFragment());
        MediaListFragment media = host(new MediaListFragment());
        VideoFragment video = host(new VideoFragment());
        // Each fragment sits in its own activity, so the three requests run side by side and one
        // wait covers all of them.
        runUntil(() -> !news.items.isEmpty() && !media.items.isEmpty() && !video.items.isEmpty());
        assertEquals(10, news.items.size());
        assertEquals("NEWS 1", ((NewsItem) news.items.get(0)).content.title);
        assertEquals("MEDIA 10", ((FeedItem) media.items.get(9)).content.title);
        assertEquals("VIDEO 1", ((VideoListItem) video.items.get(0)).content.title);
    }

    /** News without the API: the first page shows five placeholders. */
    @Test
    public void newsShowsPlaceholdersWhenTheApiIsUnreachable() throws Exception {
        app.helper = new ContentRepository(app, clientAt(closedPort()).getEmtgApi());
        NewsFragment news = host(new NewsFragment());
        runUntil(() -> !news.items.isEmpty());
        // Five placeholder items, each with null content, take the place of the failed first page.
        assertEquals(5, news.items.size());
        assertEquals(null, ((NewsItem) news.items.get(0)).content);
    }

    /** The live list (v2, category 13) fills the shows fragment. */
    @Test
    public void liveListFillsTheShowsFragment() throws Exception {
        ShowsFragment shows = host(new ShowsFragment());
        runUntil(() -> !shows.items.isEmpty());
        assertEquals(10, shows.items.size());
        assertEquals("LIVE 1", ((ShowsItem) shows.items.get(0)).content.title);
    }

    /** The movie (category 3) and radio (category 1) lists. */
    @Test
    public void movieAndRadioListsFillTheirFragments() throws Exception {
        VideoListFragment movies = host(new VideoListFragment());
        RadioFragment radio = host(new RadioFragment());
        runUntil(() -> !movies.items.isEmpty() && !radio.items.isEmpty());
        assertEquals(10, movies.items.size());
        assertEquals("MOVIE 1", ((VideoItem) movies.items.get(0)).content.title);
        assertEquals(10, radio.items.size());
        // Radio items expose their content as radioContent rather than content.
        assertEquals("RADIO 1", ((RadioItem) radio.items.get(0)).radioContent.title);
    }

    /** The photo list (category 41), cells alternating between the two layouts. */
    @Test
    public void photoListFillsThePhotoFragment() throws Exception {
        PhotoFragment photos = host(new PhotoFragment());
        runUntil(() -> !photos.items.isEmpty());
        assertEquals(10, photos.items.size());
        PhotoListItem second = (PhotoListItem) photos.items.get(1);
        assertEquals("Photo 2", second.content.title);
        // The second cell (index 1) gets the secondary layout; this item also carries two images
        // and a set logged-in flag.
        assertEquals(PhotoAdapter.PhotoType.PHOTO_CONTENT_SECONDARY, second.viewType);
        assertEquals(2, second.content.images.size());
        assertTrue(second.content.loggedIn);
    }

    /** Blogs of all members with the category list, then one member's blogs picked from it. */
    @Test
    public void blogListWithCategories() throws Exception {
        BlogFragment blog = host(new BlogFragment());
        // Both the blog page and the category list must be loaded, since the click below picks
        // from sortItems.
        runUntil(() -> !blog.items.isEmpty() && blog.sortItems.size() == 3);
        assertEquals(10, blog.items.size());
        assertEquals("Member Two", blog.sortItems.get(2));
        // Simulates a tap on row 2 (null view, position 2, id 2), the "Member Two" entry.
        blog.sortListView.performItemClick(null, 2, 2);
        // After the pick the list is rebuilt with seven items: the first carries the picked
        // category uid and the second the first blog.
        runUntil(() -> blog.items.size() == 7);
        assertEquals("member02", ((BlogItem) blog.items.get(0)).sortCategory.uid);
        assertEquals("Member Two blog 1", ((BlogItem) blog.items.get(1)).blogContent.title);
    }

    /** A resume while logged in adds a point; without the API the view gets a failure. */
    @Test
    public void addPointOnResume() throws Exception {
        // commit() writes synchronously, so both ids are in the file before the activity starts.
        app.getSharedPreferences("EmtgPreferences", 0).edit().putString("APP-UID", "uid").putString("APP-AID", "aid").commit();
        ActivityController<MainActivity> controller = AppStart.launch();
        List<AddPointViewModel> results = new ArrayList<>();
        // The presenter's view is replaced by a recorder, so each add-point result lands in
        // results.
        controller.get().presenter.view = new RecordingNavigationBarView(results);
        // Pausing and then resuming runs the resume path again with the recorder in place.
        controller.pause().resume();
        runUntil(() -> !results.isEmpty());
        assertTrue(results.get(0).mAddPointSuccess);

        List<AddPointViewModel> failures = new ArrayList<>();
        // A second subscriber is built on the dead-port client and swapped in at the next line, so
        // the following resume goes through it.
        AddPointSubscriber unreachable = new AddPointSubscriber(new ContentRepository(app, clientAt(closedPort()).getEmtgApi()));
        unreachable.view = new RecordingNavigationBarView(failures);
        controller.get().presenter = unreachable;
        controller.pause().resume();
        runUntil(() -> !failures.isEmpty());
        // The failure still reaches the view, as a result whose success flag is false.
        assertFalse(failures.get(0).mAddPointSuccess);
    }

    /**
     * Arguments must be attached before the fragment is added; every splash here gets
     * need_version_info set to true.
     */
    private SplashFragment splash() {
        SplashFragment splash = new SplashFragment();
        Bundle args = new Bundle();
        args.putBoolean("need_version_info", true);
        splash.setArguments(args);
        return host(splash);
    }

    /**
     * setup() takes a new activity through to resumed, and commitNow adds the fragment
     * synchronously, so its views exist on return. A fresh activity per call lets several
     * fragments be hosted at once.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper while the stand-in answers, until the condition holds (30 s at most). */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // A condition that already holds returns without running the looper. Otherwise each pass
        // hands 100 ms to AppStart.run, so about 300 passes fit before the deadline.
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            AppStart.run(Duration.ofMillis(100));
        }
        // Checked again after the loop, so a timeout fails the test with this message instead of
        // passing silently.
        assertTrue("condition not met in 30 s", condition.getAsBoolean());
    }

    /** An ApiClient built while api.base_url points at the given URL; the property is restored. */
    private ApiClient clientAt(String url) {
        // The property is changed only for the constructor. finally restores base even if
        // construction throws, so later clients and tests see the original URL.
        System.setProperty("api.base_url", url);
        try {
            return new ApiClient(app);
        } finally {
            System.setProperty("api.base_url", base);
        }
    }

    private static String closedPort() throws Exception {
        // Port 0 makes the system pick a free loopback port. The socket closes when the try block
        // ends, which leaves a URL whose port nothing listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Collects every add-point result in the given list. The screen methods do nothing and
     * canHandleUri always answers false, since these tests look only at add-point results.
     */
    private static final class RecordingNavigationBarView implements e.a.a.a.j.navigation.callback.MainView {
        private final List<AddPointViewModel> results;

        RecordingNavigationBarView(List<AddPointViewModel> results) {
            this.results = results;
        }

        @Override
        public void showAddPointResult(AddPointViewModel addPointViewModel) {
            results.add(addPointViewModel);
        }

        @Override
        public void showScreen(Fragment fragment, TransitionType transitionType) {
        }

        @Override
        public void hideScreen(Fragment fragment, TransitionType transitionType) {
        }

        @Override
        public boolean canHandleUri(android.net.Uri uri) {
            return false;
        }
    }
}
