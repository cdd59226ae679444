/*
 * Pauses the fragment's playback on any message, whatever its contents. It returns true, so the
 * Handler's own handleMessage is skipped.
 */
package app.calendar.ui;

import android.os.Handler;
import android.os.Message;

public class PausePlaybackCallback implements Handler.Callback {
    public final ListFragment fragment;

    public PausePlaybackCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        this.fragment.pausePlayback();
        return true;
    }
}
