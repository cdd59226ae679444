/*
 * Click listener for a whole list row; it keeps the adapter and row position it was built with and
 * passes both to TopAdapter.dispatchClick on click.
 */
package app.blog.list;

import android.view.View;

/**
 * ListView のアイテム全体のClick Listener
 */
public class HomeItemClickListener implements View.OnClickListener {

    public final TopAdapter adapter;
    public final int position;

    public HomeItemClickListener(TopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TopAdapter.dispatchClick(adapter, position);
    }
}
