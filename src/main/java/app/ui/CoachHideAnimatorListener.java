/*
 * Animator callback for hiding the coach mark. When the animation ends it hides the coach
 * no-operation area inside the coach view; start, cancel and repeat do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public class CoachHideAnimatorListener implements Animator.AnimatorListener {
    public final ViewGroup group;

    public CoachHideAnimatorListener(MainActivity activity, ViewGroup coachMarkView) {
        super();
        this.group = coachMarkView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = group.findViewById(R.id.coach_no_operation_area);
        // The area may be absent from this group, in which case nothing happens. Android also
        // calls onAnimationEnd after a cancel.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
