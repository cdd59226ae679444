/*
 * Creates the binding for the splash screen, whose root layout holds an ExoPlayer PlayerView and a
 * holder frame. mapBindings fills three slots; the base takes the holder and the player, and this
 * class keeps the root. With no bound expressions, the dirty flag is the only state: invalidateAll
 * sets bit 0 and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;

import androidx.databinding.DataBindingComponent;

/**
 * Uses three slots: 0 is the root layout, 1 the player view (splash_player_view), and 2 the holder
 * (player_holder).
 */
public class SplashBindingImpl extends SplashBinding {
    /**
     * This layout has no included layouts.
     */
    public static final IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block with the two mapped ids before any instance is constructed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, all bits dirty, until invalidateAll in the constructor sets it to 1.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.splash_player_view, 1);
        sViewsWithIds.put(R.id.player_holder, 2);
    }

    public SplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The view tree is walked once here; the slot count 3 must cover the highest index cast in
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the holder first, so slot 2 precedes slot 1. Local field count 0 leaves
        // bit 0 as the only flag.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (PlayerView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root layout has no mapped id; its tag is cleared once captured.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no expressions, resetting the flags is all a rebind does.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the full-rebind bit.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
