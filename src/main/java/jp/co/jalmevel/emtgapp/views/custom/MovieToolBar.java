/*
 * Wraps an inflated movie tool bar layout in a FrameLayout and exposes its data binding, so
 * callers reach the bar's child views through getViewMovieToolBar.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.theoralcigarettes.R;

import app.databinding2.ViewMovieFragmentToolBarBinding;

public class MovieToolBar extends FrameLayout {

    private static final String TAG = MovieToolBar.class.getSimpleName();

    public ViewMovieFragmentToolBarBinding binding;

    public MovieToolBar(Context context) {
        super(context);
        inflate(context, null);
    }

    public MovieToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, attrs);
    }

    public MovieToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, attrs);
    }

    /**
     * Every constructor calls this. The layout is attached as this view's child, and binding holds
     * the generated references to its views.
     */
    public final void inflate(Context context, AttributeSet attrs) {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_movie_fragment_tool_bar, this, true);
    }

    public ViewMovieFragmentToolBarBinding getViewMovieToolBar(){
        return this.binding;
    }
}
