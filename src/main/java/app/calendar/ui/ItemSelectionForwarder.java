/*
 * Adapts ItemSelectionListener for ListFragment. Of the three callbacks, only the plain position
 * callback acts, passing the position straight to the owner's onPageChanged. The state and view
 * variants are empty, so those selections cause no page change.
 */
package app.calendar.ui;

import android.view.View;

import e.a.a.a.j.navigation.callback.ItemSelectionListener;

/**
 * Only item selection is forwarded, as a page change on the owner. The other callbacks are
 * ignored.
 */
public class ItemSelectionForwarder implements ItemSelectionListener {
    public final ListFragment owner;

    public ItemSelectionForwarder(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelectedWithState(int position, boolean state) {
    }

    @Override
    public void onItemSelected(int position) {
        this.owner.onPageChanged(position);
    }

    @Override
    public void onItemViewSelected(View view, int position) {
    }
}
