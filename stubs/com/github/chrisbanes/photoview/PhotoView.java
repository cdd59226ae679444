// Stand-in for com.github.chrisbanes.photoview.PhotoView (2.x, not served): the served 1.2.4
// view under its 2.x name. setMaximumScale and setScale(float, boolean) are inherited.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
