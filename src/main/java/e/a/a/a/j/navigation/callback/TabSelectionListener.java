/*
 * Two callbacks for a tab's content: onActiveChanged reports a change of active state, and
 * onTabSelected a change of selection.
 */
package e.a.a.a.j.navigation.callback;

/**
 * Content of a bottom-bar tab's container: onTabSelected gets true when its tab is selected and
 * false when another tab is.
 */
public interface TabSelectionListener {
    void onActiveChanged(final boolean active);

    void onTabSelected(final boolean selected);
}
