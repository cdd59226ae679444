/*
 * Reacts to each change of the owner's child back stack: it updates the owner's recorded count and
 * top fragment, then passes that top fragment to the owner's callback. Two owner flags can cut
 * this short. A shrink right after showingNoBackStackFragment was set only updates the count.
 * While a clear is in progress, changes are ignored until the top fragment is a
 * ContextInitializer.
 */
package app.calendar.ui;

import e.a.a.a.j.navigation.callback.ContextInitializer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final BackStackFragment owner;

    public BackStackListener(BackStackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBackStackChanged() {

        Fragment targetFragment = owner.getTopFragment();
        int backStackCnt = owner.getChildFragmentManager().getBackStackEntryCount();

        if (BackStackFragment.isShowingNoBackStack(owner)) {

            BackStackFragment.setShowingNoBackStack(owner, false);

            if (BackStackFragment.getBackStackCount(owner) > backStackCnt) {
                BackStackFragment.setBackStackCount(owner, backStackCnt);
                return;
            }
        }

        if (BackStackFragment.isClearingBackStack(owner)) {
            if (!(targetFragment instanceof ContextInitializer)) {
                return;
            } else {
                BackStackFragment.setClearingBackStack(owner, false);
            }
        }

        // A grown stack flips the target's toggle state; pops and unchanged counts do not.
        if (BackStackFragment.getBackStackCount(owner) < backStackCnt) {
            BackStackFragment.resetState(owner);
        }

        BackStackFragment.setBackStackCount(owner, backStackCnt);
        BackStackFragment.setTargetFragment(owner, targetFragment);

        if (BackStackFragment.getCallback(owner) != null) {
            BackStackFragment.getCallback(owner).onResult(targetFragment);
        }
    }
}
