package app.blog.list;

import android.view.View;

/**
 * Forwards a click to the adapter's itemListener, using the position fixed at construction.
 */
public class AdapterClickListener implements View.OnClickListener {

    public final HomeAdapter adapter;
    public final int position;

    public AdapterClickListener(HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HomeAdapter.dispatchClick(adapter, position);
    }
}
