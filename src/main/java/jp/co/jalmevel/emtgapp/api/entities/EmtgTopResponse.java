/*
 * Holds one top-screen entry decoded by Moshi, each field bound to its @Json key, and can carry
 * data for several kinds of content at once, such as event times, a player URL and an image list.
 * Lombok supplies getters, toString and constructors. Every scalar, including ids, flags and
 * times, stays a raw string, so callers parse or compare text themselves and must expect null for
 * keys missing from the JSON.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EmtgTopResponse extends EmtgBaseResponse {

    @Getter
    @Json(name = "id")
    public String mIndex;

    /**
     * The JSON key is contents_type_id while the field drops the "s", giving getter
     * getMContentTypeId.
     */
    @Getter
    @Json(name = "contents_type_id")
    public String mContentTypeId;

    @Getter
    @Json(name = "icon_kind_id")
    public String mIconKindId;

    @Getter
    @Json(name = "logged_in")
    public String mLoggedIn;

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
    @Json(name = "place")
    public String mPlace;

    @Getter
    @Json(name = "start_time")
    public String mStartTime;

    @Getter
    @Json(name = "end_time")
    public String mEndTime;

    @Getter
    @Json(name = "event_start_time")
    public String mEventStartTime;

    @Getter
    @Json(name = "event_end_time")
    public String mEventEndTime;

    @Getter
    @Json(name = "thumbnail")
    public String mThumbnail;

    @Getter
    @Json(name = "player_url")
    public String mPlayerUrl;

    @Getter
    @Json(name = "detail_url")
    public String mDetailUrl;

    /**
     * A flag held as a string; nothing here turns it into a boolean.
     */
    @Getter
    @Json(name = "next_live_exists")
    public String mNextLiveExists;

    @Getter
    @Json(name = "images")
    public List<Images> mImages;

    /**
     * The key is_members_only maps to mMemberOnly, so the getter is getMMemberOnly.
     */
    @Getter
    @Json(name = "is_members_only")
    public String mMemberOnly;

    /**
     * Same shape as EmtgPhotoResponse.Images but a separate type, so the two are not
     * interchangeable.
     */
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
