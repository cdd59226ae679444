/*
 * Image-load callback for one ImageView: it logs each result, shows a placeholder on failure and
 * aligns TopCropImageView content on success.
 */
package app.calendar.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.theoralcigarettes.R;
import g.logging.LogRegistry;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public class ImageLoadCallback implements WrapGlide.LoadResultCallback {
	public final String url;
	public final ImageView imageView;


  public ImageLoadCallback(BaseListAdapter owner, String url, ImageView imageView) {
  	this.url = url;
    this.imageView = imageView;
	}

  @Override public void onError() {
    LogRegistry.forest.logError("Glide load error : " + this.url, new Object[0]);
    // The placeholder shape follows the view's current size: 120x120 gives the square one and
    // 120x80 the rectangle. A 0x0 view that has not been laid out counts as square.
    int resId = (imageView.getWidth() == imageView.getHeight()) ? R.drawable.empty_dummy_thumbnail_image_square : R.drawable.empty_dummy_thumbnail_image_rectangle;
    // Posted to a Handler on the calling thread's Looper, so the change runs after the current
    // message.
    new Handler().post(() -> {
      imageView.setImageResource(resId);

      if(imageView instanceof TopCropImageView) {
        imageView.setScrollY(0);
      }
    });
  }

  @Override public void onReady(Object ready) {
    LogRegistry.forest.logDebug("Glide load ready : " + this.url, new Object[0]);

    // The loaded Drawable is passed to TopCropImageView's own setScrollY overload.
    if(imageView instanceof TopCropImageView && ready instanceof Drawable) {
      ((TopCropImageView) imageView).setScrollY((Drawable) ready);
    }
  }
}
