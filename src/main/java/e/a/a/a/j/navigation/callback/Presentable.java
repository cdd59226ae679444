package e.a.a.a.j.navigation.callback;

/**
 * Root type with no members. BaseView, VersionView, BackPressHandler and NavigationBarView extend it.
 */
public interface Presentable {
}
