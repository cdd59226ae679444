/*
 * Lets a presentable screen take part in back-button handling.
 */
package e.a.a.a.j.navigation.callback;

/**
 * Extends Presentable. handleBackPress reports whether the back press was consumed.
 */
public interface BackPressHandler extends Presentable {
    boolean handleBackPress();
}
