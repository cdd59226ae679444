/*
 * Slides a panel down into view on click. The panel is placed one measured height above its
 * resting spot, made visible and animated to translation 0 over 400 ms, unless host.sortItems is
 * empty.
 */
package app.blog.list;

import android.view.View;

public class SlideInClickListener implements View.OnClickListener {
    public final BlogFragment host;
    public final View view;

    public SlideInClickListener(BlogFragment host,View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (host.sortItems.isEmpty()) {
            return;
        }
        view.setTranslationY(-view.getMeasuredHeight());
        view.setVisibility(View.VISIBLE);
        view.animate().
                translationY(0).setDuration(400).start();
    }
}
