/*
 * Holds one news item decoded by Moshi, each public field bound to the JSON key in its @Json
 * annotation, with Lombok generating getters, toString and both constructors. All values, times
 * and URLs included, stay raw strings with no parsing or checks here.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * News response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EmtgNewsResponse extends EmtgBaseResponse {

    /**
     * The key "id" lands in mIndex, so Lombok's getter is getMIndex, not getId.
     */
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
    @Json(name = "body")
    public String mBody;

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
    @Json(name = "detail_url")
    public String mDetailUrl;

    @Getter
    @Json(name = "place")
    public String mPlace;

}
