package app.calendar.ui;

import android.os.Handler;
import android.os.Message;

public class HandlerCallback implements Handler.Callback {
    public final ListFragment fragment;

    public HandlerCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        this.fragment.pausePlayback();
        return true;
    }
}
