/*
 * Passes Glide request results to a WrapGlide.LoadResultCallback, logging each failure with the
 * request URL and target first.
 */
package app.ui.helper;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import g.logging.LogRegistry;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public class GlideLoadListener implements RequestListener {

    public final WrapGlide.LoadResultCallback callback;
    public final WrapGlide glide;

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        String message = new StringBuilder().append("load failed, url=").append(WrapGlide.getUrl(glide)).append(", target = ")
                .append(target != null ? target.toString() : "null").append(" : ").append(e.toString()).toString();
        LogRegistry.forest.logError(message, new Object[0]);

        if (callback != null) {
            callback.onError();
        }

        // Returning false leaves the failure unhandled, so Glide still runs its default handling
        // on the target; a null callback just skips notification.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isCache, boolean isFirst) {
        if (callback != null) {
            callback.onReady(resource);
        }

        // Also returns false, so Glide still delivers the resource to the target after the
        // callback.
        return false;
    }

    public GlideLoadListener(WrapGlide glide, WrapGlide.LoadResultCallback callback) {
        this.glide = glide;
        this.callback = callback;
    }

}
