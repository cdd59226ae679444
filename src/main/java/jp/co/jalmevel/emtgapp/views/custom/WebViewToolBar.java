/*
 * Hosts the web fragment tool bar layout inside a FrameLayout and hands out its data binding.
 * Every constructor creates the binding, so getViewWebFragmentToolBar returns it as soon as the
 * view exists.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.theoralcigarettes.R;

import app.databinding2.ViewWebFragmentToolBarBinding;

public class WebViewToolBar extends FrameLayout {

    private static final String TAG = WebViewToolBar.class.getSimpleName();

    public ViewWebFragmentToolBarBinding binding;

    public WebViewToolBar(Context context) {
        super(context);
        inflate(context, null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, attrs);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, attrs);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, attrs);
    }

    /**
     * Inflates with this view as parent and attaches at once, so the layout's root becomes this
     * FrameLayout's child. Calling this again adds another copy and replaces binding.
     */
    public final void inflate(Context context, AttributeSet attrs) {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.view_web_fragment_tool_bar, this, true);
    }

    public ViewWebFragmentToolBarBinding getViewWebFragmentToolBar() {
        return this.binding;
    }

}
