/*
 * One-shot layout listener that sets a placeholder image matching the container's shape once the
 * container has been laid out.
 */
package app.calendar.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.theoralcigarettes.R;

public class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final ImageView imageView;
  public final ViewGroup container;

    public ThumbnailLayoutListener(BaseListAdapter owner, ViewGroup container, ImageView imageView) {
      this.container = container;
      this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
      // Equal sides pick the square placeholder; any other size picks the rectangle.
      int resId = (container.getHeight() != container.getWidth()) ? R.drawable.empty_dummy_thumbnail_image_rectangle : R.drawable.empty_dummy_thumbnail_image_square;
      imageView.setImageResource(resId);
      // Unregistering here means the choice is made on the first layout only.
      container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }
