/*
 * Binding for a menu list screen with two RecyclerViews, each paired with its own header view,
 * plus a LinearLayout of logo items held in four FrameLayouts. All nine views are final fields
 * assigned once in the constructor, so the binding only exposes views and keeps no state of its
 * own. Its static inflate builds it from the menu list layout resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import androidx.databinding.DataBindingUtil;

public abstract class RecyclerMenuListBinding extends ViewDataBinding {
    public final View headerLayout;
    public final RecyclerView primaryRecyclerView;
    public final View secondaryHeaderLayout;
    public final RecyclerView secondaryRecyclerView;
    public final LinearLayout snsLogo;
    public final FrameLayout snsLogoFacebook;
    public final FrameLayout snsLogoInstagram;
    public final FrameLayout snsLogoLine;
    public final FrameLayout snsLogoTwitter;

    /**
     * Parameters arrive in the same order as the fields. Swapping two arguments of the same type,
     * such as the two RecyclerViews, the two header views or the four frames, still compiles but
     * wires the wrong views.
     */
    public RecyclerMenuListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   View headerLayout, RecyclerView primaryRecyclerView, View secondaryHeaderLayout,
                                   RecyclerView secondaryRecyclerView, LinearLayout snsLogo, FrameLayout snsLogoFacebook,
                                   FrameLayout snsLogoInstagram, FrameLayout snsLogoLine, FrameLayout snsLogoTwitter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.primaryRecyclerView = primaryRecyclerView;
        this.secondaryHeaderLayout = secondaryHeaderLayout;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.snsLogo = snsLogo;
        this.snsLogoFacebook = snsLogoFacebook;
        this.snsLogoInstagram = snsLogoInstagram;
        this.snsLogoLine = snsLogoLine;
        this.snsLogoTwitter = snsLogoTwitter;
    }

    /**
     * Uses the library's default component, and attachToRoot follows the usual LayoutInflater
     * rules.
     */
    public static RecyclerMenuListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RecyclerMenuListBinding>inflateInternal(inflater, R.layout.fragment_recycler_menu_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
