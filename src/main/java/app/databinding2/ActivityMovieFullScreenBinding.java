/*
 * Binds activity_movie_full_screen with no typed child fields. The component and root go unchanged
 * to BaseLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_movie_full_screen; only the root is bound.
 */
public class ActivityMovieFullScreenBinding extends BaseLayoutBinding {
    public ActivityMovieFullScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
