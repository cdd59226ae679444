package e.a.a.a.j.navigation.callback;

/**
 * Root type with no members. BaseView, VersionView, BackPressHandler and MainView extend it.
 */
public interface Presentable {
}
