/*
 * Only forwards the component and root view to BaseLayoutBinding; it maps no child views and keeps
 * no binding state of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_movie_content_layout; only the root is bound.
 */
public class HomeMovieContentLayoutBinding extends BaseLayoutBinding {
    public HomeMovieContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
