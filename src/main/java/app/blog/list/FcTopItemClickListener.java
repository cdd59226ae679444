/*
 * Ties a click to one fixed position: every click calls FcTopAdapter.dispatchClick with the
 * adapter and the position given at construction, so later changes to the list never alter the
 * reported value.
 */
package app.blog.list;

import android.view.View;

/**
 * Forwards a click to the adapter's itemListener, using the position fixed at construction.
 */
public class FcTopItemClickListener implements View.OnClickListener {

    public final FcTopAdapter adapter;
    public final int position;

    public FcTopItemClickListener(FcTopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FcTopAdapter.dispatchClick(adapter, position);
    }
}
