/*
 * Preference screen built from the preferences XML resource. Once its view exists, it is painted
 * with the item_white_color resource so the list shows a solid background.
 */
package app.media.home;

import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import com.theoralcigarettes.R;

/**
 * Loading this class only computes its simple name and discards it.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    static {
        SettingsFragment.class.getSimpleName();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is not passed on, so the full preference tree is always loaded.
        addPreferencesFromResource(R.xml.preferences);
    }

    /** The list has no background of its own; the screen above the tabs is opaque. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.item_white_color));
    }
}
