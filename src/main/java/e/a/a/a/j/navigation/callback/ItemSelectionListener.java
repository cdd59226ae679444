/*
 * Three callbacks keyed by an int position: position alone, position with a boolean, or position
 * with the selected View.
 */
package e.a.a.a.j.navigation.callback;

import android.view.View;

public interface ItemSelectionListener {
    void onItemSelected(final int position);

    void onItemSelectedWithState(final int position, final boolean state);

    void onItemViewSelected(final View view, final int position);
}
