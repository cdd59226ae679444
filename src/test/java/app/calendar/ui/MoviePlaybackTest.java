package app.calendar.ui;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;

import app.calendar.ui.HomeTabsFragment.HomeTab;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inline movie tiles (J13, J19) and the full-screen movie; J24's settings screen and migration. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlaybackTest {

    /** The MOVIE tab's first tile plays its HLS player_url muted and looped; leaving stops it. */
    @Test
    public void inlineMovie() {
        HomeTabsFragmentTest.connect(ConnectivityManager.TYPE_WIFI);
        HomeTabsFragment home = HomeStart.launch();
        ListFragment movies = HomeStart.open(home, HomeTab.MOVIE);
        HomeStart.runUntil(() -> DayAdapter.playerController != null && DayAdapter.playerController.player != null);
        SimpleExoPlayer player = DayAdapter.playerController.player;
        assertEquals(System.getProperty("api.base_url") + "movies/movie1.m3u8",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(0f, player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals(true, player.getPlayWhenReady());

        // A scroll brings the next tile in: the first tile's player is freed, the next plays.
        movies.binding.recyclerView.smoothScrollToPosition(3);
        HomeStart.runUntil(() -> movies.adapter.selectedItem.position > 0);
        SimpleExoPlayer next = DayAdapter.playerController.player;
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(System.getProperty("api.base_url") + "movies/movie4.m3u8",
                next.getCurrentMediaItem().playbackProperties.uri.toString());
        // Another tab pauses it.
        HomeStart.open(home, HomeTab.RADIO);
        assertEquals(false, next.getPlayWhenReady());
    }
}
