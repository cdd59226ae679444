/*
 * A Presentable subtype with no members; all it adds is a distinct type.
 */
package e.a.a.a.j.navigation.callback;

public interface VersionView extends Presentable {
    // Marker interface
}
