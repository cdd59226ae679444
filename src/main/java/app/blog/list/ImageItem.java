/*
 * Pairs an image URL with its caption and is Serializable, so lists of it can be passed in
 * fragment argument Bundles.
 */
package app.blog.list;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** イメージ保持用 */
    public String url;
    public String caption;

    public ImageItem(String file, String caption) {
        this.url = file;
        this.caption = caption;
    }

}
