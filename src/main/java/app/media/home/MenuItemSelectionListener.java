/*
 * Routes menu selections by position number to MenuFragment. Plain selections open a screen, and
 * selections that carry a checked state either open a link or select an item. onItemViewSelected
 * is ignored.
 */
package app.media.home;

import android.view.View;

import e.a.a.a.j.navigation.callback.ItemSelectionListener;

public class MenuItemSelectionListener implements ItemSelectionListener {

    public final MenuFragment fragment;

    public MenuItemSelectionListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemViewSelected(View v, int position) {
    }

    @Override
    public void onItemSelected(int position) {
        // Only positions above 200 open an item. Positions 200 and below are ignored.
        if (200 < position) {
            // For example, position 201 opens a screen, while 150 does nothing here.
            fragment.openScreen(position);
        }
    }

    @Override
    public void onItemSelectedWithState(int position, boolean checked) {
        // Above 100 goes to links, 1 to 100 goes to main items, and 0 or negative does nothing.
        if (100 < position) {
            fragment.openLinkItem(position, checked);
        }
        else if (position > 0) {
            fragment.selectItem(position, checked);
        }
    }
}
