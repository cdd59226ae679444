/*
 * Lets a WebView take part in nested scrolling, so a scrolling parent can move together with drags
 * inside the page. Each NestedScrollingChild method forwards to one NestedScrollingChildHelper
 * created in the constructor. onTouchEvent drives these methods in order: it starts nested
 * scrolling on touch down, runs pre-scroll and scroll on each move, and stops on up or cancel.
 * lastMotionY and nestedYOffset carry state between the events of one gesture.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {

    public int lastMotionY;
    public final int[] nestedOffset = new int[2];
    /**
     * Holds the total distance the parent has shifted this view in the window during the current
     * gesture. It is added to each event so the WebView sees coordinates that ignore the shift.
     */
    public int nestedYOffset;
    public NestedScrollingChildHelper childHelper;
    public final int[] scrollConsumed = new int[2];

    public NestedWebView(Context context) {
        this(context, null,  android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The helper has to exist before the next call, because setNestedScrollingEnabled forwards
        // to it.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        // Works on a copy, so offsetting the location does not change the event the caller holds.
        MotionEvent event = MotionEvent.obtain(motionEvent);
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.nestedYOffset = 0;
        }
        int y = (int) event.getY();
        event.offsetLocation(0.0f, this.nestedYOffset);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                handled = super.onTouchEvent(event);
                this.lastMotionY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved up. For example, lastMotionY 500 and y
                // 470 give 30. If the parent consumes 20 and moves this view up by 20,
                // nestedOffset[1] is -20, deltaY becomes 10, lastMotionY becomes 490 and
                // nestedYOffset becomes -20.
                int deltaY = this.lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, this.nestedOffset)) {
                    deltaY -= scrollConsumed[1];
                    this.lastMotionY = y - this.nestedOffset[1];
                    event.offsetLocation(0.0f, -this.nestedOffset[1]);
                    this.nestedYOffset += this.nestedOffset[1];
                }
                handled = super.onTouchEvent(event);
                // Whatever distance is left in deltaY is offered to the parent as unconsumed. If
                // the parent then moves this view, the same offset bookkeeping is applied again.
                if (dispatchNestedScroll(0, this.nestedOffset[1], 0, deltaY, this.nestedOffset)) {
                    event.offsetLocation(0.0f, this.nestedOffset[1]);
                    this.nestedYOffset += this.nestedOffset[1];
                    this.lastMotionY -= this.nestedOffset[1];
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            // Other actions, such as a second pointer going down, are not passed to the WebView
            // and report false.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
