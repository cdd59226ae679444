package app.media.home;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Loading this class only computes its simple name and discards it.
 */
public class SimpleNameHolder extends PreferenceFragmentCompat {
    static {
        SimpleNameHolder.class.getSimpleName();
    }
}
