/*
 * Wraps a value captured at bind time in a click listener; each click passes the adapter and that
 * value to the static FeedAdapter.notifyItemClicked, and the clicked view itself is never used.
 */
package app.blog.list;

import android.view.View;

/**
 * Forwards a click to the adapter's item listener. FeedAdapter passes the FeedItem id here, not
 * the adapter position.
 */
public class FeedItemClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final int position;

    public FeedItemClickListener(FeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        FeedAdapter.notifyItemClicked(adapter, position);
    }
}
