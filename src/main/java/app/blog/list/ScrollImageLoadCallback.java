/*
 * Handles image loading for a grid cell. When the image loads, a TopCropImageView is given the
 * drawable to adjust its scroll. When it fails, that view's scroll is reset to 0. On both outcomes
 * the adapter's transition starter is then called for position - 1, so a waiting transition is
 * released even if the load failed.
 */
package app.blog.list;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import g.logging.LogRegistry;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public class ScrollImageLoadCallback implements WrapGlide.LoadCallback {

    public final PhotoDetailAdapter adapter;
    public final String url;
    public final ImageView imageView;
    public final int position;

    public ScrollImageLoadCallback(
            PhotoDetailAdapter adapter, String url, ImageView imageView, int position) {

        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onResourceReady(GlideDrawable resource) {
        LogRegistry.forest.logDebug("BitMapReady : " + this.url, new Object[0]);

        if (this.imageView instanceof TopCropImageView) {
            ((TopCropImageView) this.imageView).setScrollY(resource);
        }

        // Same one-less offset that showViewer uses: grid position 5 starts the transition for
        // index 4.
        PhotoDetailAdapter.getTransitionStarter(this.adapter).startTransition(this.position - 1);
    }

    @Override
    public void onLoadFailed(String failedUrl) {
        if (this.imageView instanceof TopCropImageView) {
            this.imageView.setScrollY(0);
        }

        PhotoDetailAdapter.getTransitionStarter(this.adapter).startTransition(this.position - 1);
    }
}
