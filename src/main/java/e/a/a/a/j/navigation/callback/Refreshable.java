/*
 * Contract for one refresh call that takes no arguments and returns nothing.
 */
package e.a.a.a.j.navigation.callback;

public interface Refreshable {
    void refresh();
}
