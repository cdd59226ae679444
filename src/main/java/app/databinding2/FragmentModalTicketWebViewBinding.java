/*
 * Exposes the modal ticket web view screen's container layout and custom toolbar as typed fields,
 * so callers reach them without looking them up by id. The static inflate method inflates that
 * layout and returns the concrete binding. The concrete binding locates the two views and passes
 * them to the constructor here.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public abstract class FragmentModalTicketWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout webViewLayout;

  @NonNull
  public final WebViewToolBar toolBar;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0 because this layout
   * observes none.
   */
  public FragmentModalTicketWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout webViewLayout, WebViewToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewLayout = webViewLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentModalTicketWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is false, root only supplies layout
    // parameters for the inflated view.
    return ViewDataBinding.<FragmentModalTicketWebViewBinding>inflateInternal(inflater, R.layout.fragment_modal_ticket_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
