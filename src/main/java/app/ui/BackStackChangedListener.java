/*
 * Keeps MainActivity's record of the back stack in step with the fragment manager. On each change
 * it compares the recorded count with the new one to tell a push from a pop, then updates the
 * bottom navigation, toggling, pausing and the current fragment. A flag set while a fragment is
 * shown outside the back stack lets the matching change end early. The last step passes on whether
 * the previous change showed a splash fragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.calendar.ui.BackStackFragment;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.ContainerFragment;
import app.splash.SplashFragment;
import app.ticket.web.WebPageFragment;
import e.a.a.a.j.navigation.callback.Toggleable;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackChangedListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = activity.getVisibleFragment();

        final int backStackCount = MainActivity.getFragmentManager(activity).getBackStackEntryCount();
        if (activity.mIsShowingNoBackStackFragment) {
            activity.mIsShowingNoBackStackFragment = false;

            int backStackCountBeforeShowNoBackStackFragment = MainActivity.getBackStackCount(activity);
            // If the stack shrank below the count recorded before that fragment was shown, only
            // the count is updated and the rest is skipped.
            if (backStackCountBeforeShowNoBackStackFragment > backStackCount) {
                MainActivity.setBackStackCount(activity, backStackCount);
                return;
            }

        }

        activity.updateBottomNavVisibility(fragment);
        boolean isSplash = fragment instanceof SplashFragment;

        if (fragment != null) {
            // A count equal to the recorded one falls to the pop branch, which then acts only when
            // the stack is empty and the fragment is a BaseFragment.
            if (MainActivity.getBackStackCount(activity) < backStackCount) {
                // push state!!
                if (backStackCount > 1) {
                    if (MainActivity.getCurrentFragmentField(activity) instanceof Toggleable) {
                        ((Toggleable) MainActivity.getCurrentFragmentField(activity)).setToggled(isSplash);
                    }
                }
                else {
                    MainActivity.notifyCurrentMainVisibility(activity, isSplash);
                    // Example: the recorded count is 0 and the new count is 1 with a
                    // WebPageFragment on top. The content of the current tab's container is paused
                    // beneath it.
                    if (fragment instanceof WebPageFragment) {
                        BackStackFragment current = activity.getFragment(MainActivity.getCurrentId(activity));
                        if (current != null) {
                            BaseFragment content = ((ContainerFragment) current).content;
                            if (content != null) {
                                activity.setFragmentPaused(content, true);
                            }
                        }
                    }
                }
            }
            else {
                // pop state!!
                if (backStackCount == 0 && fragment instanceof BaseFragment) {
                    activity.setFragmentPaused(fragment, false);
                }
            }
            MainActivity.setBackStackCount(activity, backStackCount);
            MainActivity.setCurrentFragment(activity, fragment);
        }
        else {
            // the stack now contains 0 fragment
            if (MainActivity.getBackStackCount(activity) > backStackCount) {
                MainActivity.setBackStackCount(activity, backStackCount);
                MainActivity.setCurrentFragment(activity, null);
            }
        }
        activity.setFragmentActive(fragment, activity.mOnBackStackChangedCauseHideSplash);
        // Stored for the next call, where it is passed to setFragmentActive.
        activity.mOnBackStackChangedCauseHideSplash = isSplash;
    }
}
