/*
 * Saves and restores the activity's @State field mUrl in a Bundle for the Icepick library. The
 * library finds this class by its generated name, calls save from onSaveInstanceState and calls
 * restore when the activity is recreated. BUNDLERS holds no entries.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MovieFullScreenActivity$$Icepick<T extends MovieFullScreenActivity> extends Injector.Object<T> {

    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

    public static final Injector.Helper H = new Injector.Helper("jp.co.jalmevel.emtgapp.activities.MovieFullScreenActivity$$Icepick.", BUNDLERS);

    @Override
    public void restore(T t, Bundle bundle) {
        // A null bundle leaves mUrl as it was; save writes the field even when it is null.
        if (bundle != null) {
            t.mUrl = H.getString(bundle, "mUrl");
        }
    }

    @Override
    public void save(T t, Bundle bundle) {
        H.putString(bundle, "mUrl", t.mUrl);
    }
}
