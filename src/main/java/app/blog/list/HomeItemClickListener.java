package app.blog.list;

import android.view.View;

/**
 * ListView のアイテム全体のClick Listener
 */
public class HomeItemClickListener implements View.OnClickListener {

    public final HomeAdapter2 adapter;
    public final int position;

    public HomeItemClickListener(HomeAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Forwards the position captured at bind time. Nothing happens while the adapter has no item
     * listener.
     */
    @Override
    public void onClick(View view) {
        HomeAdapter2.dispatchClick(adapter, position);
    }
}
