/*
 * Supplies the shared element for the viewer's transition. When elements are mapped, it asks the
 * pager adapter for the page fragment at the viewer's current position, which
 * FragmentStatePagerAdapter returns if it already exists. It then maps the first requested name to
 * that page's photo_detail_image view, so the animation uses the page being shown rather than the
 * one first opened.
 */
package app.blog.list;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import com.theoralcigarettes.R;

import java.util.List;
import java.util.Map;

public class ViewerSharedElementCallback extends SharedElementCallback {
    public final PhotoViewerFragment viewer;

    public ViewerSharedElementCallback(PhotoViewerFragment viewer) {

        this.viewer = viewer;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        Fragment currentFragment = (Fragment) PhotoViewerFragment.getBinding(this.viewer).photoPager.getAdapter().instantiateItem(PhotoViewerFragment.getBinding(this.viewer).photoPager, PhotoViewerFragment.getCurrentPosition(this.viewer));
        View view = currentFragment.getView().findViewById(R.id.photo_detail_image);
        sharedElements.put(names.get(0), view);
    }
}
