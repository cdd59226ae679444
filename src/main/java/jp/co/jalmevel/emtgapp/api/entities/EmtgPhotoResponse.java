/*
 * Holds one photo entry decoded by Moshi from JSON, with each field bound to its @Json key and the
 * "images" array filled into nested Images objects. Lombok generates the getters, toString and
 * constructors; every scalar, times included, is kept as a raw string.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Photo response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EmtgPhotoResponse extends EmtgBaseResponse {

    @Getter
    @Json(name = "id")
    public String mIndex;

    @Getter
    @Json(name = "category_name")
    public String mCategoryName;

    @Getter
    @Json(name = "title")
    public String mTitle;

    @Getter
    @Json(name = "sub_title")
    public String mSubTitle;

    @Getter
    @Json(name = "body")
    public String mBody;

    @Getter
    @Json(name = "start_time")
    public String mStartTime;

    @Getter
    @Json(name = "thumbnail")
    public String mThumbnail;

    @Getter
    @Json(name = "detail_url")
    public String mDetailUrl;

    /**
     * Each element of the "images" array becomes one Images object; when the key is absent the
     * list stays null rather than empty.
     */
    @Getter
    @Json(name = "images")
    public List<Images> mImages;

    /**
     * Kept as text rather than a boolean, so callers compare it against the exact string the
     * server sends.
     */
    @Getter
    @Json(name = "logged_in")
    public String mLoggedIn;

    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class Images {
        @Getter
        @Json(name = "image")
        public String mImage;

        @Getter
        @Json(name = "title")
        public String mTitle;
    }

}
