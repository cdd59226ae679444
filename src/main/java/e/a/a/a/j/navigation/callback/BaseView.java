/*
 * Extends Presentable with one setter that takes a boolean enabled flag.
 */
package e.a.a.a.j.navigation.callback;

public interface BaseView extends Presentable {
    void setEnabledState(final boolean enabled);
}
