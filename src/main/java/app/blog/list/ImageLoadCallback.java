package app.blog.list;

import android.os.Build;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * Resumes the parent viewer's postponed enter transition once the page image has loaded. A failed
 * load resumes it too, so the viewer never stays waiting.
 */
public class ImageLoadCallback implements WrapGlide.LoadCallback {

    public final ImageFragment fragment;

    public ImageLoadCallback(ImageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Start the postponed enter transition now that the image is loaded
            this.fragment.getParentFragment().startPostponedEnterTransition();
        }
    }

    @Override
    public void onLoadFailed(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Start the postponed enter transition even though the image failed to load
            this.fragment.getParentFragment().startPostponedEnterTransition();
        }
    }
}
