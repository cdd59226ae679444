/*
 * Shows an image cropped to fill the view, keeping the top edge visible for portrait images.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context) {
        super(context);
    }
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context,attrs,defStyleAttr); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) { super(context,attrs,defStyleAttr,defStyleRes); }

    /**
     * Call this after layout with the drawable being shown, because it reads the view's size and
     * does not set the drawable itself. CENTER_CROP scales by the larger ratio and centers the
     * image, and the negative y scrolls the content down so the image's top meets the view's top.
     * For example, a 300 by 300 view and a 100 by 200 drawable give scales of 3 and 1.5, a scaled
     * height of 600, and a y of -150. Landscape or square drawables keep y at 0 and stay centered.
     */
    public void setScrollY(final Drawable drawable) {
        int intrinsicWidth  = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        float scaleWidth   = this.getWidth() /(float)intrinsicWidth;
        float scaleHeight  = this.getHeight() / (float)intrinsicHeight;
        int y = 0;
        this.setScaleType(ScaleType.CENTER_CROP);
        if (intrinsicHeight > intrinsicWidth) {
            if (scaleWidth > scaleHeight) {
                y =(int)((this.getHeight()-(intrinsicHeight*scaleWidth))/2f);
            } else {
                y = (int)((this.getHeight()-(intrinsicHeight*scaleHeight))/2f);
            }
        }
        this.setScrollY(y);
    }
}
