/*
 * Saves and restores MovieFragment's three @State fields, play position, modal flag and url, in a
 * Bundle through Icepick's helper, which prefixes each key with this class name. restore leaves
 * the fields untouched when there is no saved state, and save writes all three every time.
 */
package jp.co.jalmevel.emtgapp.fragments.player;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MovieFragment$$Icepick<T extends MovieFragment> extends Injector.Object<T> {
    /**
     * Left empty, so no custom bundlers are registered for these fields.
     */
    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    public static final Injector.Helper H = new Injector.Helper("jp.co.jalmevel.emtgapp.fragments.player.MovieFragment$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.mPlayPosition = H.getLong(state, "mPlayPosition");
        target.mIsModal = H.getBoolean(state, "mIsModal");
        target.mUrl = H.getString(state, "mUrl");

    }

    @Override
    public void save(T target, Bundle state) {
        H.putLong(state, "mPlayPosition", target.mPlayPosition);
        H.putBoolean(state, "mIsModal", target.mIsModal);
        H.putString(state, "mUrl", target.mUrl);

    }
}
