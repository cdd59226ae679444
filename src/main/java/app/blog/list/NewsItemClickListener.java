/*
 * Acts as a click adapter for one news card: onClick calls the static NewsAdapter.onItemClicked
 * with the adapter and the stored position, ignoring the clicked view.
 */
package app.blog.list;

import android.view.View;

/**
 * Holds the card position captured at bind time and hands clicks to the adapter's item listener.
 */
public class NewsItemClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;
    public final int position;

    public NewsItemClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NewsAdapter.onItemClicked(adapter, position);
    }
}
