/*
 * Holds a RadioContentAdapter and an item position, and on each click passes that position to
 * RadioContentAdapter.notifyItemClicked.
 */
package app.blog.list;

import android.view.View;

public class RadioClickListener implements View.OnClickListener {

    public final RadioContentAdapter adapter;
    public final int position;

    public RadioClickListener(RadioContentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RadioContentAdapter.notifyItemClicked(adapter, position);
    }

}
