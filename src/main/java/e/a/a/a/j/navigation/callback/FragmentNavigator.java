package e.a.a.a.j.navigation.callback;

import androidx.fragment.app.Fragment;

/**
 * navigateTo needs a fragment manager. navigateToTag and navigateBack do not.
 */
public interface FragmentNavigator {
    void navigateTo(final Fragment fragmentManager, final String tag);

    void navigateBack();

    void navigateToTag(final String tag);
}
