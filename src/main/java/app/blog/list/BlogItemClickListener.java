/*
 * Click listener built per row that keeps the owning BlogContentAdapter and a position, and on
 * each click passes both to BlogContentAdapter.notifyItemClicked.
 */
package app.blog.list;

import android.view.View;

/**
 * Forwards a row click to the adapter, with the position fixed when the listener was built.
 */
public class BlogItemClickListener implements View.OnClickListener {
    public final BlogContentAdapter owner;
    public final int position;

    public BlogItemClickListener(BlogContentAdapter adapter, int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        BlogContentAdapter.notifyItemClicked(owner, position);
    }
}
