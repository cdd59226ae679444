/*
 * Gives the photo detail screen typed access to its close icon, photo list, title text and
 * start-time text. The static inflate method inflates photo_content_detail_layout. The concrete
 * binding passes six located views into the constructor, which keeps four of them in final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class PhotoContentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView startTime;

  /**
   * Parameter order is close icon, footer, header, list, title, start time; the subclass must
   * supply the views in this order.
   */
  public PhotoContentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, FrameLayout photoDetailFooterLayout, LinearLayout photoDetailHeaderLayout,
      RecyclerView recyclerView, CustomTextView title, CustomTextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.startTime = startTime;
  }

  @NonNull
  public static PhotoContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned object is the concrete binding created for this layout resource.
    return ViewDataBinding.<PhotoContentDetailBinding>inflateInternal(inflater, R.layout.photo_content_detail_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
