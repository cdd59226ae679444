/*
 * Abstract base for the news row. Its root field is set before the Impl's constructor body runs,
 * so the Impl can clear the root's binding tag right after super. The argument order, root first
 * and title last, must match the slots the Impl passes.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class NewsContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Only root is kept. The four text views and startTimeBase are accepted but not stored.
   */
  public NewsContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, CustomTextView categoryName, CustomTextView haihun, CustomTextView startTime,
      LinearLayout startTimeBase, CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
