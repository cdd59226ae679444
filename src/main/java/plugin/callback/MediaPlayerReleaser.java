/*
 * Completion listener that frees a media player once playback ends. It resets the player and then
 * releases it, acting on the player passed to the constructor rather than the callback's argument.
 */
package plugin.callback;

import android.media.MediaPlayer;

import jp.quatedor.emtghelperlib.EmtgHelper;

public class MediaPlayerReleaser implements MediaPlayer.OnCompletionListener {

    public final MediaPlayer player;

    public MediaPlayerReleaser(EmtgHelper owner, MediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.reset();
        player.release();
    }
}
