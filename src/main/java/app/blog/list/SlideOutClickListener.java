/*
 * On click, animates the panel upward by its measured height over 400 ms and leaves its visibility
 * unchanged.
 */
package app.blog.list;

import android.view.View;

public class SlideOutClickListener implements View.OnClickListener {
    public final View view;

    public SlideOutClickListener(BlogFragment host, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.animate().
                translationY(-view.getMeasuredHeight()).setDuration(400).start();
    }
}
