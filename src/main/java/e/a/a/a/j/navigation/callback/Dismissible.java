package e.a.a.a.j.navigation.callback;

/**
 * Extends Presentable. isDismissed reports whether the presentable has been dismissed.
 */
public interface Dismissible extends Presentable {
    boolean isDismissed();
}
