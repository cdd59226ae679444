package app.blog.list;

import android.view.View;

/**
 * Forwards a click to ShowsAdapter.dispatchItemClick, using the position fixed at construction.
 */
public class ItemClickListener2 implements View.OnClickListener {
    public final ShowsAdapter adapter;
    public final int position;

    public ItemClickListener2(ShowsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShowsAdapter.dispatchItemClick(adapter, position);
    }
}
