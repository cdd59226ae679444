/*
 * Applies child back-stack changes in step with the fragment's lifecycle, so that back presses and
 * clear requests arriving while it is stopped take effect on the next start. Back presses received
 * while stopped are counted in AppPreferences under the content class name and replayed in
 * onStart. A clear requested while stopped is held in needClearBackStack and run in onStart,
 * optionally followed by a content refresh. A BackStackListener, registered on the root fragment
 * manager from onCreate to onDestroy, works on this class's state through the static accessors and
 * passes each new top fragment to callback. Several methods cast this to ContainerFragment, so
 * subclasses are expected to be one.
 */
package app.calendar.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.data.AppPreferences;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.Refreshable;
import e.a.a.a.j.navigation.callback.Toggleable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BackStackFragment extends SchemeFragment implements BackPressHandler {

    /**
     * Simple name of the runtime subclass, set once in the constructor.
     */
    public final String className;

    /**
     * True from onStart until onStop; while it is false, handleBackPress and clearBackStackNow
     * defer their work.
     */
    public boolean resumed;

    public AppPreferences appPreferences;

    private static final String KEY_BOTTOM_BAR_DUPLICATE_TAP = "key_bottom_bar_duplicate_tap";

    /**
     * One-shot flag that BackStackListener reads and clears; while it is set, the next change that
     * shrinks the stack only updates backStackCount. It is saved and restored across recreation.
     */
    public boolean showingNoBackStackFragment;

    private static final String KEY_NEED_CLEAR_BACKSTACK = "key_need_clear_back_stack";
    /**
     * Set when a clear is requested while stopped; onStart performs the clear and resets the flag.
     */
    public boolean needClearBackStack;
    /**
     * Paired with needClearBackStack: when true, onStart refreshes Refreshable content after the
     * deferred clear.
     */
    public boolean bottomBarDuplicateTap;

    /**
     * Last top fragment seen by BackStackListener; notifyVisibility falls back to the container
     * content while this is null.
     */
    public Fragment targetFragment;

    public BackStackFragment() {
        this.className = this.getClass().getSimpleName();
    }

    public interface FragmentCallback {
        void onResult(Fragment fragment);
    }

    /**
     * Receives each new top fragment from BackStackListener; ContainerFragment sets it in
     * onCreateView and onDestroy clears it.
     */
    public FragmentCallback callback;

    /**
     * Entry count at the last processed back-stack change; BackStackListener compares it with the
     * current count to tell a push from a pop.
     */
    public int backStackCount = 0;

    /**
     * Set by clearBackStack once pops are queued; BackStackListener ignores changes until the top
     * fragment is a ContextInitializer, then resets it.
     */
    public boolean clearingBackStack = false;

    /**
     * With immediately true the Toggleable target is set to value; otherwise value is ignored and
     * the target's state is flipped. A null targetFragment falls back to the content, and that
     * cast requires this to be a ContainerFragment.
     */
    public final void notifyVisibility(boolean immediately, boolean value) {

        if(targetFragment == null) {
            targetFragment = ((ContainerFragment) this).content;
        }

        if (targetFragment instanceof Toggleable) {
            if(immediately) {
                ((Toggleable) targetFragment).setToggled(value);
            } else {
                ((Toggleable) targetFragment).toggle();
            }
        }
    }

    /**
     * Flips the target's toggle state; BackStackListener calls this when the stack grows.
     */
    public static void resetState(BackStackFragment owner) {

        owner.notifyVisibility(false, false);
    }

    public View touchBlocker;

    /**
     * While disabled, a clickable view laid over the container takes every touch.
     */
    public void setTouchEnabled(boolean enabled) {
        // Does nothing when there is no view yet or when the root view is not a ViewGroup.
        if (!(getView() instanceof ViewGroup)) {
            return;
        }
        if (touchBlocker == null) {
            touchBlocker = new View(getContext());
            touchBlocker.setClickable(true);
        }
        ((ViewGroup) getView()).removeView(touchBlocker);
        // Removing the blocker before any add keeps at most one copy attached, and re-adding it
        // appends it last so it sits above the other children.
        if (!enabled) {
            ((ViewGroup) getView()).addView(touchBlocker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // Static accessors used by BackStackListener.
    public static int setBackStackCount(BackStackFragment owner, int count) {
        owner.backStackCount = count;
        return count;
    }

    public static Fragment setTargetFragment(BackStackFragment owner, Fragment fragment) {
        owner.targetFragment = fragment;
        return fragment;
    }

    public static String getClassName(BackStackFragment owner) {
        return owner.className;
    }

    public static boolean setShowingNoBackStack(BackStackFragment owner, boolean showing) {
        owner.showingNoBackStackFragment = showing;
        return showing;
    }

    public static boolean isShowingNoBackStack(BackStackFragment owner) {
        return owner.showingNoBackStackFragment;
    }

    public static boolean setClearingBackStack(BackStackFragment owner, boolean clearing) {
        owner.clearingBackStack = clearing;
        return clearing;
    }

    public static int getBackStackCount(BackStackFragment owner) {
        return owner.backStackCount;
    }

    public static boolean isClearingBackStack(BackStackFragment owner) {
        return owner.clearingBackStack;
    }

    public static FragmentCallback getCallback(BackStackFragment owner) {
        return owner.callback;
    }

    /**
     * Applies the transition to the current top fragment, then queues one pop per child entry, and
     * returns whether anything was queued. For example, 3 entries give 3 pops and true, while 0
     * entries give false. The result is also stored in clearingBackStack for BackStackListener.
     * This uses fragmentAnimator, so it only works after onCreate.
     */
    public boolean clearBackStack() {

        FragmentManager fm = getChildFragmentManager();
        int size = fm.getBackStackEntryCount();
        boolean needClear = false;

        if (size > 0) {
            fragmentAnimator.applyTransition(getContext(), getTopFragment());
            for (int i = size; i > 0; --i) {
                fm.popBackStack();
            }
            needClear = true;
        }

        if (needClear == true) {
            clearingBackStack = true;
        } else {
            clearingBackStack = false;
        }

        return clearingBackStack;
    }

    /**
     * Registered on the root fragment manager in onCreate and removed in onDestroy.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

    /**
     * Key for the stored pending back presses; requires this to be a ContainerFragment with
     * non-null content.
     */
    public final String getBaseName() {
        return ((ContainerFragment) this).content.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a fresh start only, calls popFragmentBackReqCount for this content and ignores the
        // returned count.
        if (savedInstanceState == null) {
            appPreferences.popFragmentBackReqCount(getBaseName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreferences = new AppPreferences(this.getContext());

        // Restores the three saved flags. backStackCount and targetFragment are not saved; they
        // are re-read from the restored child fragment manager.
        if (null != savedInstanceState) {
            needClearBackStack = savedInstanceState.getBoolean(KEY_NEED_CLEAR_BACKSTACK, false);
            bottomBarDuplicateTap = savedInstanceState.getBoolean(KEY_BOTTOM_BAR_DUPLICATE_TAP, false);
            showingNoBackStackFragment = savedInstanceState.getBoolean("keu_is_showing_no_back_stack_fragment", false);

            backStackCount = getChildFragmentManager().getBackStackEntryCount();
            targetFragment = getTopFragment();
        }

        // The root manager is this fragment's own child manager when it has no BaseFragment
        // parent.
        getRootFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback and the listener stops later back-stack changes from reaching this
        // destroyed fragment.
        this.callback = null;
        getRootFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        resumed = true;

        // A clear deferred by clearBackStackNow, or restored from saved state, runs now.
        if (needClearBackStack) {
            clearBackStack();

            if (bottomBarDuplicateTap) {
                BaseFragment content = ((ContainerFragment) this).content;
                if (content instanceof Refreshable) {
                    ((Refreshable) content).refresh();
                }
            }

            // The stored pending count is fetched and ignored here, because the stack has just
            // been cleared.
            appPreferences.popFragmentBackReqCount(getBaseName());
        } else {
            // Replays back presses recorded by handleBackPress while stopped, capped at the stack
            // size: 5 pending with 2 entries pops 2.
            int pendingBackPressCnt = appPreferences.popFragmentBackReqCount(getBaseName());
            if (pendingBackPressCnt > getChildFragmentManager().getBackStackEntryCount()) {
                pendingBackPressCnt = getChildFragmentManager().getBackStackEntryCount();
            }

            for (int i = 0; i < pendingBackPressCnt; i++) {
                getChildFragmentManager().popBackStack();
            }
        }

        // Both flags are consumed by this start, whichever branch ran.
        needClearBackStack = false;
        bottomBarDuplicateTap = false;
    }

    /**
     * When started, this clears at once and refreshes Refreshable content if forceRefresh is true,
     * and both flags end false. When stopped, it only sets needClearBackStack and copies
     * forceRefresh into bottomBarDuplicateTap, so onStart does the clear and the refresh.
     */
    public void clearBackStackNow(boolean forceRefresh) {

        if (resumed) {
            clearBackStack();

            if (forceRefresh) {
                BaseFragment content = ((ContainerFragment) this).content;
                if (content instanceof Refreshable) {
                    ((Refreshable) content).refresh();
                }
            }

            // Zeroed so that the final assignment leaves bottomBarDuplicateTap false after an
            // immediate clear.
            forceRefresh = false;
            needClearBackStack = false;
        } else {
            needClearBackStack = true;
        }

        bottomBarDuplicateTap = forceRefresh;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NEED_CLEAR_BACKSTACK, needClearBackStack);
        outState.putBoolean(KEY_BOTTOM_BAR_DUPLICATE_TAP, bottomBarDuplicateTap);
        outState.putBoolean("keu_is_showing_no_back_stack_fragment", showingNoBackStackFragment);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until onStart, back presses are counted and clear requests are deferred.
        resumed = false;
    }

    @Override
    public boolean handleBackPress() {


        // Passing true makes an empty container yield null instead of this, so no missing child is
        // asked to handle the press.
        Fragment topFragment = findTopFragment(true);

        // The top child gets the first chance to consume the press.
        if (topFragment != null && topFragment instanceof BackPressHandler && ((BackPressHandler) topFragment).handleBackPress()) {
            return true;
        } else {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {

                // While stopped, the press is recorded under getBaseName for onStart to replay,
                // and it is reported as handled.
                if (!resumed) {
                    appPreferences.incrementFragmentBackReqCount(getBaseName());

                    return true;
                } else {
                    // Applies the transition to the outgoing top fragment before popping.
                    attachFragment(topFragment);
                    getChildFragmentManager().popBackStack();
                    return true;
                }
            } else {
                // With an empty stack, the press is left to the caller.
                return false;
            }
        }
    }
}
