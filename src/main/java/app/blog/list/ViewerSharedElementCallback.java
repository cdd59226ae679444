package app.blog.list;

import android.view.View;

import com.theoralcigarettes.R;

import java.util.List;
import java.util.Map;

public class ViewerSharedElementCallback extends b.g.a.n {
    public final PhotoViewerFragment viewer;

    public ViewerSharedElementCallback(PhotoViewerFragment viewer) {

        this.viewer = viewer;
    }

    /**
     * Maps the first shared element name to the photo_detail_image view of the page fragment at
     * currentPosition, so the transition uses that page's photo.
     */
    @Override
    public void a(List<String> names, Map<String, View> sharedElements) {
        b.k.a.h currentFragment = (b.k.a.h) PhotoViewerFragment.getBinding(this.viewer).photoPager.getAdapter().a(PhotoViewerFragment.getBinding(this.viewer).photoPager, PhotoViewerFragment.getCurrentPosition(this.viewer));
        View view = currentFragment.getView().findViewById(R.id.photo_detail_image);
        sharedElements.put(names.get(0), view);
    }
}
