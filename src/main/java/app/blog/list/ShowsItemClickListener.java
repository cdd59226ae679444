/*
 * Holds what is needed to report a click on a shows item: the clicked View is ignored, and the
 * stored position reaches ShowsAdapter.dispatchItemClick unchanged even if the item has since
 * moved.
 */
package app.blog.list;

import android.view.View;

/**
 * Forwards a click to ShowsAdapter.dispatchItemClick, using the position fixed at construction.
 */
public class ShowsItemClickListener implements View.OnClickListener {
    public final ShowsAdapter adapter;
    public final int position;

    public ShowsItemClickListener(ShowsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShowsAdapter.dispatchItemClick(adapter, position);
    }
}
