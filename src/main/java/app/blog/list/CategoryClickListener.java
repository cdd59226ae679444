package app.blog.list;

import android.view.View;

/**
 * Forwards a row click to the adapter, with the position fixed when the listener was built.
 */
public class CategoryClickListener implements View.OnClickListener {
    public final BlogContentAdapter owner;
    public final int position;

    public CategoryClickListener(BlogContentAdapter adapter, int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        BlogContentAdapter.notifyItemClicked(owner, position);
    }
}
