package e.a.a.a.j.navigation.callback;

import androidx.fragment.app.Fragment;

/**
 * navigateTo opens linkUrl in a modal page owned by parentFragment. navigateToTag and navigateBack
 * take no fragment.
 */
public interface FragmentNavigator {
    void navigateTo(final Fragment parentFragment, final String linkUrl);

    void navigateBack();

    void navigateToTag(final String tag);
}
