/*
 * Base activity that drops touches in two situations. It blocks them for two seconds after an
 * ActivityStartedEvent arrives on the global event stream, and for 200 ms after a completed
 * single-pointer tap or a DialogActionEvent with value 1 or 2. Subscriptions live from onStart to
 * onStop, and both timers run through one Handler whose runnables just reset the matching flag.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.core.provider.GlobalHolder;
import app.core.provider.DialogActionEvent;
import app.core.provider.ActivityStartedEvent;
import e.a.a.a.j.navigation.callback.TouchGuardExempt;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * タッチガードイベントを扱う最上位 Activity です。
 */
public abstract class TouchGuardActivity extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity.
     */
    public final Handler mHandler = new Handler();

    public boolean touchBlocked = false;
    public boolean touchDown = false;

    public final CompositeDisposable disposables = new CompositeDisposable();

    // set for two seconds after a ActivityStartedEvent event; touches are dropped meanwhile
    public boolean actionPending = false;

    @Override
    public void onStart() {
        super.onStart();
        disposables.add(GlobalHolder.holder.events.ofType(ActivityStartedEvent.class)
                .subscribe(value -> {
                    actionPending = true;
                    mHandler.removeCallbacks(resetActionRunnable);
                    // Removing the pending reset first means each new event restarts the full two
                    // seconds.
                    mHandler.postDelayed(resetActionRunnable, 2000);
                }));
        disposables.add(GlobalHolder.holder.events.ofType(DialogActionEvent.class)
                .subscribe(value -> {
                    final int id = value.value;
                    if (id == 1 || id == 2)
                    {
                        mHandler.removeCallbacks(unblockTouchRunnable);
                        // Same 200 ms block that a tap starts, restarted for each qualifying
                        // dialog event.
                        mHandler.postDelayed(unblockTouchRunnable, 200);
                        touchBlocked = true;
                    }
                }));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the last fragment in the list is a TouchGuardExempt, all guarding is skipped and the event is
        // dispatched as-is.
        List fragList = this.getSupportFragmentManager().getFragments();
        if (fragList != null && fragList.size() > 0 &&
                fragList.get(fragList.size() - 1) instanceof TouchGuardExempt) {
            return super.dispatchTouchEvent(ev);
        }

        // Returning true consumes the event without passing it to the view tree, so the whole
        // gesture is lost.
        if (touchBlocked) {
            // In order to drop touch event
            return true;
        }
        else if (actionPending) {
            // In order to drop touch event
            return true;
        }
        else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (ev.getPointerCount() > 1) {
                        // multitouch event; ignored
                    } else if (touchDown) {
                        touchDown = false;
                        mHandler.removeCallbacks(unblockTouchRunnable);
                        mHandler.postDelayed(unblockTouchRunnable, 200);
                        // Example: a down at 0 ms and an up at 80 ms both reach the views, but a
                        // second tap starting at 150 ms is dropped until the block ends at 280 ms.
                        touchBlocked = true;
                    }
                    else {
                        // pointer down event wouldn't be captured; ignore
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear, unlike dispose, leaves the container usable, so onStart can add new subscriptions
        // next time.
        disposables.clear();
        mHandler.removeCallbacks(resetActionRunnable);
        // The 200 ms unblock is not cancelled here, so touchBlocked still clears on its own.
        actionPending = false;
    }

    public final Runnable resetActionRunnable = () -> {
        actionPending = false;
    };

    public final Runnable unblockTouchRunnable = () -> {
        touchBlocked = false;
    };
}
