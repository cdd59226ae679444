/*
 * Builds and drives one ExoPlayer instance attached to a PlayerView. It plays either an HLS stream
 * from a URL or a bundled raw resource. play releases any live player through reset, builds a new
 * player with adaptive track selection and applies mute and loop. It then picks a media source by
 * mediaType, prepares, starts and seeks to resumePosition. reset saves the current position before
 * releasing; release drops the player and leaves resumePosition as it is. An inner listener logs
 * player events and, when playbackListener is set, switches the splash screen's views on the ready
 * and ended states.
 */
package e.a.a.a.j.navigation.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.splash.SplashFragment;
import app.splash.SplashVideoListener;
import app.ui.helper.AppConfig;

import g.logging.LogRegistry;

public final class PlayerController {
    public SimpleExoPlayer player;
    /**
     * Position in milliseconds that play seeks to after preparing. reset sets it. It becomes 0
     * when play replaces a live player, or when reset finds playback at or past the duration.
     */
    public long resumePosition;
    /**
     * Optional. When it is non-null it must be a SplashVideoListener, because the event listener
     * casts it on the ready and ended states.
     */
    public PlaybackListener playbackListener;

    public PlayerController(final Context context) {
    }

    /**
     * Shorthand for HLS playback: resId 0 and mediaType 0, so url is treated as an HLS stream from
     * position 0 onward.
     */
    public void play(final Context context, final PlayerView playerView, final String url, final boolean mute, final boolean loop) {
        play(context, playerView, url, 0, mute, loop, 0);
    }

    /**
     * mediaType 0 plays url as HLS and ignores resId. mediaType 1 plays raw resource resId and
     * ignores url. Any other value logs an error and returns, after a new player has already been
     * built and attached to playerView.
     */
    public final void play(final Context context, final PlayerView playerView, final String url, final int resId, final boolean mute, final boolean loop, final int mediaType) {
        // A live player means play was called again. reset saves its position, but that position
        // is set to 0 right after, so the new media starts from the beginning.
        if(player != null) {
            reset();
            resumePosition = 0L;
        }

        LogRegistry.forest.logDebug("init", new Object[0]);

        DefaultBandwidthMeter btm = new DefaultBandwidthMeter();
        // 2.ダウンロード速度、トラック選択スタイル指定
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

        // 3.レンダラーを生成 (内部でデコード動作)
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        DefaultLoadControl loadControl = new DefaultLoadControl();
        // The player is built with the adaptive track selector and the default load control. It is
        // attached to playerView before any source is chosen.
        player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        player.addListener(new PlayerEventListener());
        playerView.setPlayer(player);

        // Volume 0 silences audio output for the whole player.
        if (mute) {
            //全てのrendererを特定して音声を0にする
            player.setVolume(0.0F);
        }

        // REPEAT_MODE_ALL restarts the media when it ends, so the ended state is not reached while
        // looping.
        if(loop) player.setRepeatMode(Player.REPEAT_MODE_ALL);  // ループ再生

        BaseMediaSource videoSource;

        switch (mediaType) {
            case 0: // HLS stream
                // The app package name is sent as the user agent for the stream requests.
                String userAgent = AppConfig.getPackageName();
                DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context,
                        userAgent, defaultBandwidthMeter);
                DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(defaultDataSourceFactory);
                videoSource = new HlsMediaSource.Factory(hlsDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
                break;
            case 1: // raw resource
                RawResourceDataSource dataSource = new RawResourceDataSource(context);
                Uri uri = Uri.parse("rawresource:///" + resId);

                // Position 0 and length -1 (C.LENGTH_UNSET) cover the whole resource.
                DataSpec dataSpec = new DataSpec(uri, 0L, 0L, -1L, null, 0);
                try {
                    // Opening here checks the resource id before a source is built. On failure the
                    // method logs and returns, leaving the new player attached but not prepared.
                    dataSource.open(dataSpec);
                } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                    LogRegistry.forest.logError("mediaResource is invalid " + e.getLocalizedMessage(), new Object[0]);
                    return;
                }

                // The factory hands back this already-opened data source. Its URI, set by open,
                // feeds the media item.
                PlayerDataSourceProvider playerDataSourceProvider = new PlayerDataSourceProvider(this, dataSource);
                videoSource = new ProgressiveMediaSource.Factory(playerDataSourceProvider, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(dataSource.getUri()));
                break;
            default:
                LogRegistry.forest.logError("mediaType is unknown", new Object[0]);
                return;
        }

        // replace the previously attached media source
        player.prepare(videoSource, true, true);
        // Playback starts once the player is ready. The seek uses resumePosition, which is 0
        // unless an earlier reset saved a position and no live player was left for play to reset.
        player.setPlayWhenReady(true);
        player.seekTo(resumePosition);
    }

	public void reset() {
		LogRegistry.forest.logDebug("reset", new Object[0]);
		if (player != null) {
            // Example: position 5000 with duration 12000 keeps 5000, while position 12000 (ended)
            // gives 0 so the next play starts over. An unknown duration is C.TIME_UNSET, a large
            // negative value, which also gives 0.
            resumePosition = player.getCurrentPosition();
            if (player.getDuration() <= resumePosition) resumePosition = 0L;
            player.release();
            player = null;
		}
	}

	/**
	 * Unlike reset, this leaves resumePosition unchanged, so a later play still seeks to the last
	 * saved position.
	 */
	public void release() {
		LogRegistry.forest.logDebug("release", new Object[0]);
		if(player != null){
            player.release();
            player = null;
        }
	}

    /**
     * Logs every callback. Only the ready and ended playback states change the splash screen.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackGroups:");
            sb.append(trackGroups.toString());
            sb.append(" trackSelectionArray:");
            sb.append(trackSelections.toString());
            LogRegistry.forest.logDebug(sb.toString(), new Object[0]);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            StringBuilder sb = new StringBuilder();
            sb.append("playWhenReady:");
            sb.append(playWhenReady);
            sb.append(" playbackState:");
            sb.append(playbackState);
            LogRegistry.forest.logDebug(sb.toString(), new Object[0]);

            // On the ended state the splash playerHolder is shown again and the splash fragment's
            // checkVersion runs.
            if(playbackState == Player.STATE_ENDED){
                PlaybackListener listener = playbackListener;
                if (listener != null) {
                    SplashVideoListener videoListener = (SplashVideoListener) listener;
                    SplashFragment.getBinding(videoListener.splash).playerHolder.setVisibility(View.VISIBLE);
                    SplashFragment.checkVersion(videoListener.splash);
                }
            } else if (playbackState == Player.STATE_READY){
                PlaybackListener listener = playbackListener;
                if (listener != null) {
                    SplashVideoListener videoListener = (SplashVideoListener) listener;
                    SplashFragment.getBinding(videoListener.splash).playerHolder.setVisibility(View.GONE);
                    videoListener.splash.playerView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            StringBuilder sb = new StringBuilder();
            sb.append("e:");
            sb.append(error.getLocalizedMessage());
            LogRegistry.forest.logError(sb.toString(), new Object[0]);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            StringBuilder sb = new StringBuilder();
            sb.append("reason:");
            sb.append(reason);
            LogRegistry.forest.logDebug(sb.toString(), new Object[0]);

            // A discontinuity while the player holds an error is logged a second time at error
            // level.
            if (player != null && player.getPlayerError() != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("reason:");
                sb2.append(reason);
                LogRegistry.forest.logError(sb2.toString(), new Object[0]);
            }
        }
    }

    public interface PlaybackListener {
    }
}
