package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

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
    @n(name = "id")
    public String mIndex;

    @Getter
    @n(name = "category_name")
    public String mCategoryName;

    @Getter
    @n(name = "title")
    public String mTitle;

    @Getter
    @n(name = "sub_title")
    public String mSubTitle;

    @Getter
    @n(name = "body")
    public String mBody;

    @Getter
    @n(name = "start_time")
    public String mStartTime;

    @Getter
    @n(name = "thumbnail")
    public String mThumbnail;

    @Getter
    @n(name = "detail_url")
    public String mDetailUrl;

    /**
     * A no-args instance leaves this list null, so callers must check it before iterating.
     */
    @Getter
    @n(name = "images")
    public List<Images> mImages;

    /**
     * Held as a string, not a boolean; any test of its value happens outside this class.
     */
    @Getter
    @n(name = "logged_in")
    public String mLoggedIn;

    /**
     * This has the same shape as EmtgTopResponse.Images but is a separate type, so one cannot be
     * assigned to the other.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class Images {
        @Getter
        @n(name = "image")
        public String mImage;

        @Getter
        @n(name = "title")
        public String mTitle;
    }

}
