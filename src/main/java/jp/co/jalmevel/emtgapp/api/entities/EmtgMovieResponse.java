/*
 * One entry from IEmtgApi.getMovieContentList, which is fetched with category_id, page and limit
 * like the photo list. Moshi copies eight JSON keys into text fields, and the getters return them
 * as stored. Its keys (id, category_name, logged_in, title, start_time, thumbnail, player_url,
 * detail_url) also appear in EmtgFCTopResponse, but the two classes share only EmtgBaseResponse.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

public class EmtgMovieResponse extends EmtgBaseResponse
{
    @Json(name = "id")
    public String mIndex;
    @Json(name = "category_name")
    public String mCategoryName;
    @Json(name = "logged_in")
    public String mLoggedIn;
    @Json(name = "title")
    public String mTitle;
    @Json(name = "start_time")
    public String mStartTime;
    @Json(name = "thumbnail")
    public String mThumbnail;
    @Json(name = "player_url")
    public String mPlayerUrl;
    @Json(name = "detail_url")
    public String mDetailUrl;

    /**
     * Leaves all eight fields null; Moshi's class adapter can use this constructor to create the
     * object before it sets the fields from JSON.
     */
    public EmtgMovieResponse()
    {
    }

    public EmtgMovieResponse(String index, String categoryName, String loggedIn, String title, String startTime,
                             String thumbnail, String playerUrl, String detailUrl)
    {
        mIndex = index;
        mCategoryName = categoryName;
        mLoggedIn = loggedIn;
        mTitle = title;
        mStartTime = startTime;
        mThumbnail = thumbnail;
        mPlayerUrl = playerUrl;
        mDetailUrl = detailUrl;
    }

    public String getCategoryName() { return mCategoryName; }
    public String getDetailUrl() { return mDetailUrl; }
    public String getIndex() { return mIndex; }
    public String getLoggedIn() { return mLoggedIn; }
    public String getPlayerUrl() { return mPlayerUrl; }
    public String getStartTime() { return mStartTime; }
    public String getThumbnail() { return mThumbnail; }
    public String getTitle() { return mTitle; }

    @Override
    public String toString()
    {
        // A response whose only value is id "5" prints mIndex=5 and shows every other field as
        // =null, because StringBuilder.append writes a null String as the text null.
        return new StringBuilder("EmtgMovieResponse(")
                .append("mIndex=").append(getIndex())
                .append(", mCategoryName=").append(getCategoryName())
                .append(", mLoggedIn=").append(getLoggedIn())
                .append(", mTitle=").append(getTitle())
                .append(", mStartTime=").append(getStartTime())
                .append(", mThumbnail=").append(getThumbnail())
                .append(", mPlayerUrl=").append(getPlayerUrl())
                .append(", mDetailUrl=").append(getDetailUrl())
                .append(")")
                .toString();
    }
}
