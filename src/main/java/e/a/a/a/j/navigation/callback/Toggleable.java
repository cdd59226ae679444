/*
 * Declares a toggle call with no arguments and a setter that takes a boolean named visible.
 */
package e.a.a.a.j.navigation.callback;

public interface Toggleable {
    void toggle();

    void setToggled(final boolean visible);
}
