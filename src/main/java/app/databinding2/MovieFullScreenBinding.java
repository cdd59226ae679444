/*
 * Gives the full-screen movie screen typed access to its player view, outer container and movie
 * toolbar. The static inflate method inflates fragment_movie_full_screen. The concrete binding
 * then passes the three located views into the constructor, where they are stored in final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

public abstract class MovieFullScreenBinding extends ViewDataBinding {
  public final PlayerView playerView;
  public final FrameLayout container;
  public final MovieToolBar toolBar;

  /**
   * The container parameter receives the layout's root view, and the player view and toolbar are
   * views found by id.
   */
  public MovieFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PlayerView playerView, FrameLayout container, MovieToolBar toolBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.container = container;
        this.toolBar = toolBar;
  }
  public static MovieFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so no custom adapters are supplied to the binding.
    return ViewDataBinding.<MovieFullScreenBinding>inflateInternal(inflater, R.layout.fragment_movie_full_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
