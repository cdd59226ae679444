package e.a.a.a.j.navigation.callback;

/**
 * Root type with no members. BaseView, VersionView, Dismissible and NavigationBarView extend it.
 */
public interface Presentable {
}
