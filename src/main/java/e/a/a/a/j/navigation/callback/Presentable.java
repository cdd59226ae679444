package e.a.a.a.j.navigation.callback;

/**
 * Root type with no members. BaseView, Lifecycle, Dismissible and NavigationBarView extend it.
 */
public interface Presentable {
}
