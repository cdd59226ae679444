package e.a.a.a.j.navigation.player;

import a.a.a.b.c_2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import c.d.a.a.A;
import c.d.a.a.B;
import c.d.a.a.F;
import c.d.a.a.e_2;
import c.d.a.a.g_2;
import c.d.a.a.h_2;
import c.d.a.a.i.E;
import c.d.a.a.i.c.f_2;
import c.d.a.a.i.k;
import c.d.a.a.k.d_2;
import c.d.a.a.m.j;
import c.d.a.a.m.m;
import c.d.a.a.m.o;
import c.d.a.a.m.x;
import c.d.a.a.z;

import com.google.android.exoplayer2.ui.PlayerView;

import app.splash.SplashFragment;
import app.splash.SplashVideoListener;
import app.ui.helper.AppConfig;

import java.util.Collections;
import java.util.List;

/**
 * Holds at most one player. play() builds a new one on every call, and reset() or release() free
 * it and set the field to null.
 */
public final class PlayerController {
    public F player;
    public long resumePosition;
    public PlaybackListener playbackListener;

    public PlayerController(final Context context) {
    }

    /**
     * Passes resId 0 and mediaType 0, so the url is always played as an HLS stream.
     */
    public void play(final Context context, final PlayerView playerView, final String url, final boolean mute, final boolean loop) {
        play(context, playerView, url, 0, mute, loop, 0);
    }

    public final void play(final Context context, final PlayerView playerView, final String url, final int resId, final boolean mute, final boolean loop, final int mediaType) {
        // A running player is freed first, and the position reset() saved is then cleared. Only a
        // reset() called before play() carries a position into this call.
        if(player != null) {
            reset();
            resumePosition = 0L;
        }

        g.a.b_2.c.a("init", new Object[0]);

        m btm = new m();
        // 2.ダウンロード速度、トラック選択スタイル指定
        c.d.a.a.k.a_2.a_3 videoTrackSelectionFactory = new c.d.a.a.k.a_2.a_3(
                btm);

        d_2 trackSelector = new d_2(videoTrackSelectionFactory);

        // 3.レンダラーを生成 (内部でデコード動作)
        g_2 renderersFactory = new g_2(context);

        e_2 loadControl = new e_2();
        player = new F(renderersFactory, trackSelector, loadControl, null);
        player.b.a(new PlayerEventListener());
        playerView.setPlayer(player);

        if (mute) {
            //全てのrendererを特定して音声を0にする
            F exoPlayer = (F) player;
            B[] renderers = exoPlayer.a_5;
            for (B renderer : renderers) {
                if (((c.d.a.a.a_2) renderer).a_5 == 1) {
                    A playerMessage = exoPlayer.b.a(renderer);
                    c_2.b(!playerMessage.j);
                    playerMessage.d = 2;
                    c_2.b(!playerMessage.j);
                    playerMessage.e = 0.0F;
                    playerMessage.c();
                }
            }
        }

        if(loop) (player).b.a(2);  // ループ再生

        c.d.a.a.i.a_2 videoSource;

        // mediaType 0 plays the url and 1 plays the raw resource resId. Any other value logs and
        // returns after the new player is already attached to the view with no source.
        switch (mediaType) {
            case 0: // HLS stream
                String userAgent = AppConfig.getPackageName();
                m defaultBandwidthMeter = new m();
                o defaultDataSourceFactory = new o(context,
                        userAgent, defaultBandwidthMeter);
                c.d.a.a.i.c.b_2 hlsDataSourceFactory = new c.d.a.a.i.c.b_2(defaultDataSourceFactory);
                f_2 extractorFactory = f_2.a_5;
                c.d.a.a.i.e_2 sequenceableLoaderFactory = new c.d.a.a.i.e_2();
                c.d.a.a.i.c.a.d_2 hlsPlaylistParser = new c.d.a.a.i.c.a.d_2();
                Uri.parse(url);
                List streamKeys = Collections.emptyList();
                c.d.a.a.h.b_2 playlistParser = new c.d.a.a.h.b_2<>(hlsPlaylistParser, streamKeys);
                c_2.b(true);
                videoSource = new c.d.a.a.i.c.k(Uri.parse(url),
                        hlsDataSourceFactory, extractorFactory,
                        sequenceableLoaderFactory,
                        3, playlistParser, false, null, null);
                break;
            case 1: // raw resource
                x dataSource = new x(context, null);
                Uri uri = Uri.parse("rawresource:///" + resId);

                j dataSpec = new j(uri, 0L, 0L, -1L, null, 0);
                // An unusable resource ends play() here, before any source is attached to the
                // player.
                try {
                    dataSource.a(dataSpec);
                } catch (x.a_2 e) {
                    g.a.b_2.c.b("mediaResource is invalid " + e.getLocalizedMessage(), new Object[0]);
                    return;
                }

                PlayerDataSourceProvider playerDataSourceProvider = new PlayerDataSourceProvider(this, dataSource);
                videoSource = new k(dataSource.c,
                        playerDataSourceProvider, new c.d.a.a.e.c_2(), -1, null, 1048576, null, null);
                break;
            default:
                g.a.b_2.c.b("mediaType is unknown", new Object[0]);
                return;
        }

        // replace the previously attached media source
        c.d.a.a.i.m previousSource = player.o;
        // The previous source is unhooked before the new one is hooked and recorded. A source
        // already attached is never hooked twice.
        if (previousSource != videoSource) {
            if (previousSource != null) {
                ((c.d.a.a.i.a_2) previousSource).a(player.j);
                player.j.f();
            }
            videoSource.b.a(player.c_4, player.j);
            player.o = videoSource;
        }
        player.b.a(videoSource, true, true);
        player.b.b(true);
        player.j.e();
        // Seeks to resumePosition, which is 0 unless reset() ran before this call.
        player.b.a(resumePosition);
    }

	/**
	 * Frees the player but keeps its position for the next play(). A position at or past the
	 * duration becomes 0, so a finished clip starts over.
	 */
	public void reset() {
		g.a.b_2.c.a("reset", new Object[0]);
		if (player != null) {
            resumePosition = player.b.j();
            if (player.b.getDuration() <= resumePosition) resumePosition = 0L;
            player.release();
            player = null;
		}
	}

	/**
	 * Frees the player without saving a position. Does nothing when no player exists.
	 */
	public void release() {
		g.a.b_2.c.a("release", new Object[0]);
		if(player != null){
            player.release();
            player = null;
        }
	}

    /**
     * Logs every callback. Only playback states 3 and 4 change the splash screen.
     */
    private class PlayerEventListener extends z.a_2 {
        @Override
        public void a(E trackGroups, c.d.a.a.k.j trackSelections) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackGroups:");
            sb.append(trackGroups.toString());
            sb.append(" trackSelectionArray:");
            sb.append(trackSelections.toString());
            g.a.b_2.c.a(sb.toString(), new Object[0]);
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            StringBuilder sb = new StringBuilder();
            sb.append("playWhenReady:");
            sb.append(playWhenReady);
            sb.append(" playbackState:");
            sb.append(playbackState);
            g.a.b_2.c.a(sb.toString(), new Object[0]);

            if(playbackState == 4){ // ended
                // The listener must be a SplashVideoListener. Any other implementation throws
                // ClassCastException at this cast.
                PlaybackListener listener = playbackListener;
                if (listener != null) {
                    SplashVideoListener videoListener = (SplashVideoListener) listener;
                    SplashFragment.getBinding(videoListener.fragment).overlayView.setVisibility(View.VISIBLE);
                    SplashFragment.onPlaybackEnded(videoListener.fragment);
                }
            } else if (playbackState == 3){ // ready
                // Hides the overlay and shows the video view, undoing the overlay change made on
                // the ended state.
                PlaybackListener listener = playbackListener;
                if (listener != null) {
                    SplashVideoListener videoListener = (SplashVideoListener) listener;
                    SplashFragment.getBinding(videoListener.fragment).overlayView.setVisibility(View.GONE);
                    videoListener.fragment.videoView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void a(h_2 error) {
            StringBuilder sb = new StringBuilder();
            sb.append("e:");
            sb.append(error.getLocalizedMessage());
            g.a.b_2.c.b(sb.toString(), new Object[0]);
        }

        @Override
        public void a(int reason) {
            StringBuilder sb = new StringBuilder();
            sb.append("reason:");
            sb.append(reason);
            g.a.b_2.c.a(sb.toString(), new Object[0]);

            if (player != null && player.b.f() != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("reason:");
                sb2.append(reason);
                g.a.b_2.c.b(sb2.toString(), new Object[0]);
            }
        }
    }

    /**
     * Declares no methods. State changes reach the splash fragment only through the cast to
     * SplashVideoListener.
     */
    public interface PlaybackListener {
    }
}
