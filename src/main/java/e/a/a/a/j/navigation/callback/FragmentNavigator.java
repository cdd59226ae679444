package e.a.a.a.j.navigation.callback;

/**
 * navigateTo needs a fragment manager. navigateToTag and navigateBack do not.
 */
public interface FragmentNavigator {
    void navigateTo(final b.k.a.h fragmentManager, final String tag);

    void navigateBack();

    void navigateToTag(final String tag);
}
