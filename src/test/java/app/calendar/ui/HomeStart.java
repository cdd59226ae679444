/*
 * Drives the app in Robolectric tests from a fresh start to its HOME tab. launch clears static
 * state, writes the start-up preferences and starts MainActivity through AppStart. It then waits
 * for the current tab to finish loading and returns the HomeTabsFragment; open, scrollToEnd and
 * tap each act on a list and wait for the result. Every wait goes through runUntil, which pumps
 * the main looper and also sleeps in real time so that the server thread can answer. serveWith
 * swaps in a server over an altered copy of stubs/api-data; a test must call it before launch for
 * the first fetch to see the change.
 */
package app.calendar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.api.ApiClient;
import app.data.EmtgResponseCache;
import app.data.VersionApiHolder;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;
import start.AppStart;

/** Starts the app on its HOME tab (walkthrough and coach marked as seen) and waits for lists. */
public final class HomeStart {
    /**
     * Set by each launch and used by tests for fragment lookup, back presses and screenshots.
     */
    public static MainActivity activity;
    /**
     * Holds the server started by the last serveWith, so that the next call can stop it first.
     */
    private static ApiServer served;

    public static HomeTabsFragment launch() {
        // A new process: no lists cached, no shared player (tests share the class loader).
        EmtgResponseCache.sInstance = null;
        BaseListAdapter.playerController = null;
        // commit writes synchronously, so the values are stored before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putBoolean("first_launch", false).putBoolean("coach_view_shown", false).commit();
        ActivityController<MainActivity> controller = AppStart.launch();
        activity = controller.get();
        // launch returns only when the current tab exists and its first load has ended; launch
        // does not fail if that never happens within 20 s.
        runUntil(() -> activity.getHomeTabsFragment() != null && activity.getHomeTabsFragment().getCurrentFragment() != null
                && !activity.getHomeTabsFragment().getCurrentFragment().isLoading);
        return activity.getHomeTabsFragment();
    }

    /** Swipes the pager to the tab and waits until its first page is in. */
    public static ListFragment open(HomeTabsFragment home, HomeTabsFragment.HomeTab tab) {
        // indexOf returns -1 for a tab that is not in tabs, so the tab must be in the menu.
        home.scrollToTab(home.tabs.indexOf(tab));
        // The condition also needs at least one item, so a tab whose first page stays empty makes
        // open wait the full 20 s and then return anyway.
        runUntil(() -> home.getCurrentFragment() != null && home.getCurrentFragment().adapter != null
                && !home.getCurrentFragment().isLoading && home.getCurrentFragment().adapter.getItemsSize() > 0);
        return home.getCurrentFragment();
    }

    /** Scrolls the list to its end and waits for the next page. */
    public static void scrollToEnd(ListFragment list) {
        // The item count is taken before the scroll, so the wait below can tell when new items
        // were appended.
        int count = list.adapter.getItemsSize();
        // The scroll targets the last adapter row by getItemCount, while growth is measured by
        // getItemsSize.
        list.binding.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        // The wait needs more items and loading to be over, so the caller sees the finished page.
        runUntil(() -> list.adapter.getItemsSize() > count && !list.isLoading);
    }

    /** Taps the item at the adapter position and returns the screen it opened. */
    public static <T extends Fragment> T tap(ListFragment list, int position, Class<T> screen) {
        // The row must be laid out before it has a view holder, so the list scrolls to it and the
        // test waits for the holder.
        list.binding.recyclerView.scrollToPosition(position);
        runUntil(() -> list.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        View item = list.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        // The opened screen is looked up across the activity's whole fragment tree, so a screen
        // nested in a child manager is found as well.
        runUntil(() -> find(activity.getSupportFragmentManager(), screen) != null);
        return find(activity.getSupportFragmentManager(), screen);
    }

    /**
     * find searches depth-first and returns the first match: each fragment is checked, then the
     * child manager of that fragment if it is added; it returns null when nothing matches.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Runs the main looper until done (at most 20 s) while the stand-in answers. */
    public static void runUntil(BooleanSupplier done) {
        // The loop makes at most 200 rounds of 100 ms, about 20 s, and stops early once done is
        // true; it never fails on a timeout, so the caller's asserts report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // idleFor advances the looper clock and runs the tasks that fall due, which lets
            // posted and delayed UI work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the server thread time to answer, since its replies are not
            // driven by the looper clock.
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // A final idle runs whatever the last response posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the app at a second stand-in over a copy of the data in which the file at path holds
     * json (null: the file is gone, so the call fails). The next call stops it; after the test
     * StandInListener points the app back at the first stand-in.
     */
    public static void serveWith(String path, String json) throws Exception {
        // The whole data tree is copied to a new temp directory, so the shared fixtures are never
        // changed.
        Path source = Paths.get("stubs/api-data").toAbsolutePath();
        Path copy = Files.createTempDirectory("api-data");
        try (Stream<Path> files = Files.walk(source)) {
            // Each path is resolved relative to the source and recreated in the copy, directories
            // first as Files.walk visits them.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        Path file = copy.resolve(path);
        // Files.delete throws if path is not in the data, while Files.write creates the file if it
        // is missing.
        if (json == null) Files.delete(file); else Files.write(file, json.getBytes("UTF-8"));
        if (served != null) served.stop();
        // The old server is stopped before its replacement starts.
        served = new ApiServer(copy, 0);
        // The new server's base URL is stored in api.base_url, which tests use to build the URLs
        // they expect.
        System.setProperty("api.base_url", served.start());
        // The application (made before the test) built its API client from the old URL: as onCreate.
        EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();
        // The application's API client and version API holder are built again so that later
        // requests go to the new address.
        app.apiClient = new ApiClient(app);
        app.appServices = new VersionApiHolder(app.apiClient.getVersionApi());
    }

    public static String data(String path) throws Exception {
        // data always reads the unaltered fixtures, so tests can derive a changed copy from them
        // for serveWith.
        return new String(Files.readAllBytes(Paths.get("stubs/api-data", path)), "UTF-8");
    }
}
