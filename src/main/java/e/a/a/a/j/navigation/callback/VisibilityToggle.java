/*
 * Declares a show call with no arguments and a setter that takes a boolean visible flag.
 */
package e.a.a.a.j.navigation.callback;

public interface VisibilityToggle {
    void show();

    void setVisible(final boolean visible);
}
