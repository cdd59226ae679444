/*
 * Base class that gives list rows a thumbnail string and a check for it.
 */
package app.viewmodel;

import android.text.TextUtils;

public class ThumbnailInfo {

    public String thumbnail;

    public boolean hasThumbnail() {
        // TextUtils.isEmpty treats null and "" alike, so both mean no thumbnail.
        return !TextUtils.isEmpty(this.thumbnail);
    }
}
