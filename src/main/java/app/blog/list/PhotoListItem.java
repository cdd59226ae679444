/*
 * Models one cell of the photo grid: the PhotoInfo, its position, the PhotoAdapter view type, and
 * the layout numbers a span lookup and the adapter read. Every instance spans one column and one
 * row, and only ratio varies with position. getImageUrl turns an image index into a URL string,
 * giving an empty string once the index runs past the list.
 */
package app.blog.list;

import java.util.List;

import app.calendar.ui.ListItem;
import app.viewmodel.PhotoInfo;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

/**
 * One tile in the photo list. A null content marks a placeholder.
 */
public class PhotoListItem extends ListItem {
    final private static String TAG = HomeItem.class.getSimpleName();

    public PhotoListItem(PhotoInfo content, int position, PhotoAdapter.PhotoType viewType) {
        this.content = content;
        this.position = position;
        this.viewType = viewType;
        this.spanSize = 1;
        // Field initializers run before this body, so both ratios are already set here. Position 1
        // gets 0.6667 and every other position gets 0.6944.
        this.ratio = (position == 1) ? primaryRatio : secondaryRatio;
        this.rowSpan = 1;
    }

    /**
     * Returns "" past the last image. content must be non-null.
     */
    public String getImageUrl(int index) {
        List<EmtgPhotoResponse.Images> images = content.images;
        // Only the upper bound is checked; a negative index reaches images.get and throws
        // IndexOutOfBoundsException.
        if(images.size() > index) {
            return images.get(index).getImage();
        }
        return "";
    }

    public float defaultRatio = 1.0000f;
    public float primaryRatio = 0.6667f;
    public float secondaryRatio = 0.6944f;
    public PhotoAdapter.PhotoType viewType;
    public PhotoInfo content;
    public int position;
    public int spanSize;
    public int rowSpan;
    public float ratio;

    public PhotoAdapter.PhotoType getViewType() {
        return viewType;
    }
}
