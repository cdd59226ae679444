/*
 * Binding for the splash screen layout. It exposes a FrameLayout holder and an ExoPlayer
 * PlayerView, both final and set once in the constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;

import androidx.databinding.DataBindingUtil;

public abstract class SplashBinding extends ViewDataBinding {
    public final FrameLayout playerHolder;
    public final PlayerView playerView;

    /**
     * Inflates the splash layout with the default binding component and returns the library's
     * binding typed as SplashBinding; root may be null when attachToRoot is false.
     */
    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         FrameLayout playerHolder, PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerHolder = playerHolder;
        this.playerView = playerView;
    }
}
