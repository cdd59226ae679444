package app.media.home;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.theoralcigarettes.R;

/**
 * Loading this class only computes its simple name and discards it.
 */
public class SimpleNameHolder extends PreferenceFragmentCompat {
    static {
        SimpleNameHolder.class.getSimpleName();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }
}
