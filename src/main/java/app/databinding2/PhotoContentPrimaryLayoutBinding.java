package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class PhotoContentPrimaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PhotoThumbnailLayoutBinding topRow;

  @NonNull
  public final PhotoThumbnailLayoutBinding middleRow;

  @NonNull
  public final PhotoThumbnailLayoutBinding bottomRow;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The three text views and the divider are accepted but not stored.
   */
  public PhotoContentPrimaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, PhotoThumbnailLayoutBinding topRow, CustomTextView firstText,
      PhotoThumbnailLayoutBinding middleRow, PhotoThumbnailLayoutBinding bottomRow, LinearLayout contentLayout,
      CustomTextView secondText, View divider, CustomTextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.topRow = topRow;
    // Each row binding is registered as contained in this one, so its rebinds are routed through
    // this binding.
    setContainedBinding(this.topRow);
    this.middleRow = middleRow;
    setContainedBinding(this.middleRow);
    this.bottomRow = bottomRow;
    setContainedBinding(this.bottomRow);
    this.contentLayout = contentLayout;
  }
}
