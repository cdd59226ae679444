/*
 * Click handler for a photo row. It forwards the position fixed at bind time to the adapter's
 * dispatchClick, which calls itemListener only when one is set.
 */
package app.blog.list;

import android.view.View;

public class PhotoClickListener implements View.OnClickListener {
    final public PhotoAdapter adapter;
    final public int position;

    public PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoAdapter.dispatchClick(adapter, position);
    }
}
