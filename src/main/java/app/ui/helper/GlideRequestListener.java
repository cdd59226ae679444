package app.ui.helper;

import c.b.a.e.d.b.b_2;
import c.b.a.i.b.a_2;
import c.b.a.i.c_2;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public class GlideRequestListener implements c_2 {

    public final WrapGlide.Marker callback;

    @Override
    public boolean a(Exception e, Object model, a_2 target, boolean isFirstResource) {
        if (callback != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("model:").append(model).append(" ").append(e.toString());

            String sb = sb3.toString();

            callback.onFailed(sb);
        }

        return false;
    }

    @Override
    public boolean a(Object resource, Object model, a_2 target, boolean isCache, boolean isFirst) {
        // The cast runs even when callback is null, so a resource of any other type throws
        // ClassCastException.
        b_2 drawable = (b_2) resource;

        if (callback != null) {
            callback.onLoaded(drawable);
        }

        return false;
    }

    /**
     * The glide argument is not kept.
     */
    public GlideRequestListener(WrapGlide glide, WrapGlide.Marker callback) {
        this.callback = callback;
    }

}
