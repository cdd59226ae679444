/*
 * Stores an animation resource id in a fragment's arguments and later plays it on that fragment's
 * view at the platform's short animation duration. setTransitionAnimId adds no arguments, so the
 * fragment must already have them; applyTransition then plays the stored id only while the view
 * exists and is visible.
 */
package app.ui.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

public class FragmentAnimator {

    public final long duration;

    public FragmentAnimator(Context context) {
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Zero means no animation and is not stored; the id is returned unchanged either way.
     */
    public int setTransitionAnimId(Fragment fragment, int animId) {
        if (animId != 0) {
            Bundle args = fragment.getArguments();
            if (args != null)
                args.putInt("custom_fragment_transition_anime_id", animId);
        }

        return animId;
    }

    public void applyTransition(Context context, Fragment fragment) {
        if (context == null)
            return;
        if (fragment != null && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE) {
            Bundle args = fragment.getArguments();
            if (args != null && args.containsKey("custom_fragment_transition_anime_id")) {
                Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), args.getInt("custom_fragment_transition_anime_id"));
                animation.setDuration(duration);
                fragment.getView().startAnimation(animation);
            }
        }
    }
}
