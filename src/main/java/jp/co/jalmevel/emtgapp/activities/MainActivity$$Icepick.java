/*
 * Saves and restores the two @State boolean flags of MainActivity in a Bundle for Icepick. Each
 * flag is stored under its field name through the shared helper, whose key prefix is this class's
 * name. restore reads back the same names that save writes.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class MainActivity$$Icepick<T extends jp.co.jalmevel.emtgapp.activities.MainActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("jp.co.jalmevel.emtgapp.activities.MainActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means there is nothing to restore, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.mOnBackStackChangedCauseHideSplash = H.getBoolean(state, "mOnBackStackChangedCauseHideSplash");
    target.mIsShowingNoBackStackFragment = H.getBoolean(state, "mIsShowingNoBackStackFragment");
  }

  @Override public void save(T target, Bundle state) {
    H.putBoolean(state, "mOnBackStackChangedCauseHideSplash", target.mOnBackStackChangedCauseHideSplash);
    H.putBoolean(state, "mIsShowingNoBackStackFragment", target.mIsShowingNoBackStackFragment);
  }
}
