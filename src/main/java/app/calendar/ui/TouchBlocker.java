/*
 * Swallows every touch on the list while the owning fragment is refreshing, so scrolling and taps
 * wait until hideRefreshing clears the flag.
 */
package app.calendar.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchBlocker implements View.OnTouchListener {

    public final ListFragment fragment;



    public TouchBlocker(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.isRefreshing) {
            return true;
        }
        return false;
    }
}
