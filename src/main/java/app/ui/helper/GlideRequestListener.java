/*
 * Forwards Glide request results to a WrapGlide.LoadCallback: failures as a model:<model>
 * <exception> message, successes as the loaded GlideDrawable.
 */
package app.ui.helper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public class GlideRequestListener implements RequestListener {

    public final WrapGlide.LoadCallback callback;

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        if (callback != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("model:").append(model).append(" ").append(e.toString());

            callback.onLoadFailed(sb.toString());
        }

        // Both methods return false, leaving Glide's default target handling in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isCache, boolean isFirst) {
        // The cast runs before the null-callback check, so a resource that is not a GlideDrawable
        // throws even when no callback is set.
        GlideDrawable drawable = (GlideDrawable) resource;

        if (callback != null) {
            callback.onResourceReady(drawable);
        }

        return false;
    }

    public GlideRequestListener(WrapGlide glide, WrapGlide.LoadCallback callback) {
        this.callback = callback;
    }

}
