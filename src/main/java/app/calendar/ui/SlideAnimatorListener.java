/*
 * Animation-end listener that records how far an owner list's slide animations have reached and
 * returns the animated view to its resting position.
 */
package app.calendar.ui;

import android.animation.Animator;
import android.view.View;

public class SlideAnimatorListener implements android.animation.Animator.AnimatorListener {
  public final BaseListAdapter owner;
  public final View view;
  public final int targetValue;

  public SlideAnimatorListener(BaseListAdapter owner, int targetValue, View view) {
    this.owner = owner;
    this.targetValue = targetValue;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // ゴールのy値をセット
    if (BaseListAdapter.getLastAnimated(owner) < targetValue) {
      // This only raises the mark: with 3 recorded, a target of 5 stores 5, but a target of 2
      // leaves 3.
      BaseListAdapter.setLastAnimated(owner, targetValue);
    }

    // 移動済みのビューを元の位置に戻す
    view.setTranslationY(0);
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
