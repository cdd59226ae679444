/*
 * Keeps the viewer's current position in step with its pager. On each page selection it stores the
 * new index and then sends that same index back through sendPosition to the viewer's target
 * fragment.
 */
package app.blog.list;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PhotoViewerFragment viewer;

    public PageChangeListener(PhotoViewerFragment v) {

        this.viewer = v;
    }

    @Override
    public void onPageSelected(int position) {
        PhotoViewerFragment.setCurrentPosition(this.viewer, position);
        PhotoViewerFragment.sendPosition(this.viewer, PhotoViewerFragment.getCurrentPosition(this.viewer));
    }
}
