/*
 * Gives typed access to the QR screen's close button, light button and barcode scanner view. The
 * static inflate method inflates that layout with the default binding component. The concrete
 * binding created during inflation passes the views it located into this constructor, which keeps
 * three of them in final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.theoralcigarettes.R;

public abstract class FragmentQrLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final FrameLayout lightButton;

  /**
   * The subclass supplies the views already cast and in this parameter order; reordering the
   * parameters here means reordering the arguments there.
   */
  public FragmentQrLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout closeButton, DecoratedBarcodeView barcodeView, ImageView finderView,
      FrameLayout lightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.barcodeView = barcodeView;
    this.lightButton = lightButton;
  }

  @NonNull
  public static FragmentQrLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the concrete binding for fragment_qr_layout; with attachToRoot true, the new views
    // are also added to root.
    return ViewDataBinding.<FragmentQrLayoutBinding>inflateInternal(inflater, R.layout.fragment_qr_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
