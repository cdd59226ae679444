/*
 * Declares the abstract binding for a photo content layout: it keeps a container frame, a content
 * layout and three included thumbnail bindings as final public fields. A subclass finds the views
 * and passes them in this constructor's argument order. The constructor registers each thumbnail
 * as a contained binding, so this parent drives their rebinds.
 */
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

  /**
   * Filled from whichever include slot the subclass passes first; in
   * PhotoContentPrimaryLayoutBindingImpl that is slot 6, not slot 4.
   */
  @NonNull
  public final PhotoThumbnailLayoutBinding mainThumbnail;

  @NonNull
  public final PhotoThumbnailLayoutBinding subFirstThumbnail;

  @NonNull
  public final PhotoThumbnailLayoutBinding subSecondThumbnail;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The three text views and the overlay are accepted but not stored.
   */
  public PhotoContentPrimaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, PhotoThumbnailLayoutBinding mainThumbnail, CustomTextView startTime,
      PhotoThumbnailLayoutBinding subFirstThumbnail, PhotoThumbnailLayoutBinding subSecondThumbnail, LinearLayout contentLayout,
      CustomTextView subTitle, View thumbnailOverlay, CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainThumbnail = mainThumbnail;
    // Each thumbnail binding is registered as contained in this one, so its rebinds are routed through
    // this binding.
    setContainedBinding(this.mainThumbnail);
    this.subFirstThumbnail = subFirstThumbnail;
    setContainedBinding(this.subFirstThumbnail);
    this.subSecondThumbnail = subSecondThumbnail;
    setContainedBinding(this.subSecondThumbnail);
    this.contentLayout = contentLayout;
  }
}
