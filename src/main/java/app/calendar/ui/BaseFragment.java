/*
 * Base for nested fragments that route navigation through their outermost BaseFragment ancestor.
 * Adding fragments, back navigation and the root fragment manager all walk up getParentFragment
 * while the parent is a BaseFragment. As a result, children are added to that ancestor's
 * sub_contents container, and top-fragment lookups read from it. Showing and hiding whole screens
 * is delegated to the activity when it implements MainView, and onCreate prepares the animator
 * that the transition helpers use.
 */
package app.calendar.ui;

import android.os.Bundle;

import e.a.a.a.j.navigation.callback.MainView;
import app.ui.helper.FragmentAnimator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.theoralcigarettes.R;

public abstract class BaseFragment extends PermissionFragment {
    public final String className;

    /**
     * True from onCreate until onDestroy; getTopFragment returns null outside that window.
     */
    public boolean active;

    public FragmentAnimator fragmentAnimator;

    public enum TransitionType {
        NONE, SLIDE_RIGHT, SLIDE_BOTTOM
    }


    /**
     * NONE and any unmatched value map to MainView NONE.
     */
    public final MainView.TransitionType toTransition(TransitionType transitionType) {

        switch (transitionType) {
            case NONE:
                break;
            case SLIDE_RIGHT:
                return MainView.TransitionType.SLIDE_RIGHT;
            case SLIDE_BOTTOM:
                return MainView.TransitionType.SLIDE_BOTTOM;
        }

        return MainView.TransitionType.NONE;
    }

    /**
     * Does nothing unless the activity implements MainView. show true calls showScreen;
     * false calls hideScreen.
     */
    public void showFragment(Fragment fragment, TransitionType transitionType, boolean show) {
        if (getActivity() instanceof MainView) {
            if (show) {
                ((MainView) getActivity()).showScreen(fragment, toTransition(transitionType));
            } else {
                ((MainView) getActivity()).hideScreen(fragment, toTransition(transitionType));
            }
        }
    }

    public BaseFragment() {
        this.className = this.getClass().getSimpleName();
    }

    /**
     * Delegates upward until it reaches a fragment with no BaseFragment parent, which adds the
     * fragment to its own sub_contents using the class name as the tag. No back-stack entry is
     * added here.
     */
    public void addFragment(Fragment targetFragment) {

        Fragment parentFragment = getParentFragment();

        if(null != parentFragment && parentFragment instanceof BaseFragment) {
            ((BaseFragment)parentFragment).addFragment(targetFragment);
            return;
        }

        // run this fragment
        getChildFragmentManager().beginTransaction()
                .add(R.id.sub_contents, targetFragment, targetFragment.getClass().getName())
                .commit();
    }

    public void attachFragment(Fragment fragment) {
        fragmentAnimator.applyTransition(getContext(), fragment);
    }

    /**
     * Walks up to the outermost BaseFragment. There, a BackStackFragment handles the press itself;
     * otherwise the activity does. A non-null parent that is not a BaseFragment makes this a
     * no-op.
     */
    public void navigateBack() {
        Fragment parentFragment = getParentFragment();

        if(null != parentFragment && parentFragment instanceof BaseFragment) {
            ((BaseFragment)parentFragment).navigateBack();
            return;
        } else if(parentFragment == null ){
            if(this instanceof BackStackFragment) {
                ((BackStackFragment)this).handleBackPress();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Child manager of the outermost BaseFragment ancestor, or of this fragment when it has no
     * such ancestor.
     */
    public FragmentManager getRootFragmentManager() {
        Fragment parentFragment = getParentFragment();

        if(null != parentFragment && parentFragment instanceof BaseFragment) {
            return ((BaseFragment)parentFragment).getRootFragmentManager();
        }

        return getChildFragmentManager();
    }

    public Fragment getTopFragment() {
        return (active) ? findTopFragment(false) : null;
    }

    /**
     * Reads sub_contents from the root manager; when it is empty, false returns this and true
     * returns null.
     */
    public Fragment findTopFragment(boolean hasRootContainer) {
        Fragment retVal = getRootFragmentManager().findFragmentById(R.id.sub_contents);

        if(!hasRootContainer && null == retVal) {
            return this;
        }

        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.active = true;
        // attachFragment uses fragmentAnimator, so it must not be called before onCreate.
        fragmentAnimator = new FragmentAnimator(getContext());
    }

    /**
     * Looks up the class-name tag that addFragment uses, but only in this fragment's own child
     * manager.
     */
    public Fragment findChildFragment(Class clazz) {
        return  getChildFragmentManager().findFragmentByTag(clazz.getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
