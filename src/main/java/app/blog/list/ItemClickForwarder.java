/*
 * Adapts the item-selection callback to the photo detail fragment: only the selection that carries
 * the tapped view acts, handing the view and position to the fragment's viewer, while the
 * position-only callbacks are ignored.
 */
package app.blog.list;

import android.view.View;

import e.a.a.a.j.navigation.callback.ItemSelectionListener;

public class ItemClickForwarder implements ItemSelectionListener {
    public final PhotoDetailFragment fragment;

    public ItemClickForwarder(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        //no-op
    }

    @Override
    public void onItemSelectedWithState(int position, boolean state) {
        //no-op
    }

    @Override
    public void onItemViewSelected(View view, int position) {
        PhotoDetailFragment.showViewer(fragment, view, position);
    }
}
