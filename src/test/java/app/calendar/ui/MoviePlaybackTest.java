/*
 * Covers inline movie tiles, the full-screen movie screen and the auto-play setting. The inline
 * tests set Wi-Fi before launch, then follow the shared BaseListAdapter.playerController as tiles
 * scroll and tabs change. fullScreenMovie takes the intent recorded from a tile tap, builds
 * MovieFullScreenActivity from it, then recreates that activity. autoPlaySettings stores a value
 * in the default preferences before launch, then opens the settings screen through the menu; a
 * later launch through AppStart instead of HomeStart shows that the migration runs only once.
 */
package app.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.HomeTabsFragment.HomeTab;
import app.media.home.MenuFragment;
import app.media.home.MenuGridItem;
import app.media.home.SettingsFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.theoralcigarettes.R;

import java.io.File;
import java.time.Duration;

import jp.co.jalmevel.emtgapp.activities.MovieFullScreenActivity;
import jp.co.jalmevel.emtgapp.fragments.player.MovieFragment;

import start.AppStart;

/** Inline movie tiles and the full-screen movie; the auto-play settings screen and migration. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlaybackTest {

    /** The MOVIE tab's first tile plays its HLS player_url muted and looped; leaving stops it. */
    @Test
    public void inlineMovie() {
        HomeTabsFragmentTest.connect(ConnectivityManager.TYPE_WIFI);
        HomeTabsFragment home = HomeStart.launch();
        ListFragment movies = HomeStart.open(home, HomeTab.MOVIE);
        // The player is made after the tile binds, so the test waits for both the controller and
        // its player.
        HomeStart.runUntil(() -> BaseListAdapter.playerController != null && BaseListAdapter.playerController.player != null);
        SimpleExoPlayer player = BaseListAdapter.playerController.player;
        assertEquals(System.getProperty("api.base_url") + "movies/movie1.m3u8",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Inline play is muted, loops over the whole item, and starts by itself.
        assertEquals(0f, player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals(true, player.getPlayWhenReady());

        // A scroll brings the next tile in: the first tile's player is freed, the next plays.
        movies.binding.recyclerView.smoothScrollToPosition(3);
        // selectedItem moving past position 0 shows the player was handed to another tile.
        HomeStart.runUntil(() -> movies.adapter.selectedItem.position > 0);
        SimpleExoPlayer next = BaseListAdapter.playerController.player;
        // The first player has been released and is back to idle.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(System.getProperty("api.base_url") + "movies/movie4.m3u8",
                next.getCurrentMediaItem().playbackProperties.uri.toString());
        // Another tab pauses it.
        HomeStart.open(home, HomeTab.RADIO);
        // Opening RADIO keeps the player but stops it from playing.
        assertEquals(false, next.getPlayWhenReady());
    }

    /** A tap on the playing tile opens it full screen, with sound; recreated, the screen keeps its movie. */
    @Test
    public void fullScreenMovie() {
        HomeTabsFragmentTest.connect(ConnectivityManager.TYPE_WIFI);
        ListFragment movies = HomeStart.open(HomeStart.launch(), HomeTab.MOVIE);
        HomeStart.runUntil(() -> movies.adapter.selectedItem != null);
        movies.adapter.selectedItem.playerView.performClick();
        // Robolectric records the started intent instead of opening the activity, so the test
        // reads that intent here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = System.getProperty("api.base_url") + "movies/movie1.m3u8";
        assertEquals(url, intent.getStringExtra("extra_movie_url"));

        ActivityController<MovieFullScreenActivity> screen =
                Robolectric.buildActivity(MovieFullScreenActivity.class, intent).setup();
        MovieFragment movie = (MovieFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.wide_over_layer);
        SimpleExoPlayer player = movie.player.player;
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Full screen plays with sound and without looping, unlike the inline tile.
        assertEquals(1f, player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());

        // recreate destroys the activity and makes it again with its saved state.
        screen.recreate();
        MovieFragment again = (MovieFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.wide_over_layer);
        // The URL comes back through Icepick and the restored fragment is reused, not joined by a second.
        assertEquals(url, screen.get().mUrl);
        // One back-stack entry shows that the restored fragment is reused and no second one was
        // added.
        assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(url, again.player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        again.binding.toolBar.getViewMovieToolBar().closeButton.performClick();
        // The close button finishes the activity.
        assertEquals(true, screen.get().isFinishing());
    }

    /** The first start turns a stored AUTO_PLAY into WIFI_ONLY; MENU › Settings shows the choice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void autoPlaySettings() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String always = RuntimeEnvironment.getApplication().getString(R.string.emtg_settings_movie_auto_play_entries_auto_play);
        String wifiOnly = RuntimeEnvironment.getApplication().getString(R.string.emtg_settings_movie_auto_play_entries_wifi_only);
        // The value is stored before launch, so the first start finds it and migrates it.
        prefs.edit().putString("movie_auto_play", always).commit();
        HomeStart.launch();
        // HomeStart.launch clears only the "prefs" file, so this key in the default preferences is
        // kept until the app migrates it.
        assertEquals(wifiOnly, prefs.getString("movie_auto_play", null));

        HomeStart.activity.findViewById(R.id.bottom_navigation_bar_item_menu).performClick();
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class) != null);
        MenuFragment menu = HomeStart.find(HomeStart.activity.getSupportFragmentManager(), MenuFragment.class);
        RecyclerView others = menu.getView().findViewById(R.id.secondary_recycler_view);
        int position = 0;
        while (((MenuGridItem) menu.rightColumnItems.get(position)).itemId != 206) position++;
        // The row is copied into a final local so the wait lambdas below can use it.
        final int settingsRow = position;
        others.scrollToPosition(settingsRow);
        HomeStart.runUntil(() -> others.findViewHolderForAdapterPosition(settingsRow) != null);
        others.findViewHolderForAdapterPosition(settingsRow).itemView.findViewById(R.id.menu_list_item_view).performClick();
        HomeStart.runUntil(() -> HomeStart.find(HomeStart.activity.getSupportFragmentManager(), SettingsFragment.class) != null);
        ListPreference autoPlay = HomeStart.find(HomeStart.activity.getSupportFragmentManager(), SettingsFragment.class).findPreference("movie_auto_play");
        assertEquals(wifiOnly, autoPlay.getValue());
        // The preference offers three choices.
        assertEquals(3, autoPlay.getEntries().length);
        // One second of run time lets the settings screen settle before the screenshot.
        AppStart.run(Duration.ofSeconds(1));
        AppStart.screenshot(HomeStart.activity.getWindow().getDecorView(), new File("target/screenshots/settings.png"));

        // Only once: a later AUTO_PLAY stays.
        prefs.edit().putString("movie_auto_play", always).commit();
        // AppStart.launch leaves the stored value as it is, so a second start that kept AUTO_PLAY
        // shows the migration ran only once.
        AppStart.launch();
        assertEquals(always, prefs.getString("movie_auto_play", null));
    }
}
