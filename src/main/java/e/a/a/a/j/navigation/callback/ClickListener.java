/*
 * Callback contract with one onClick method that takes no arguments and returns nothing.
 */
package e.a.a.a.j.navigation.callback;

public interface ClickListener {
    void onClick();
}
