/*
 * One item from IEmtgApi.getFCTopContentList. Moshi fills thirteen String fields and a list of
 * nested Images entries from the JSON keys named in @Json, so ids, flags and times all stay text.
 * The full constructor sets the same fourteen fields in declaration order. toString prints them in
 * that order, rendering the image list through each Images.toString.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

public class EmtgFCTopResponse extends EmtgBaseResponse
{
    @Json(name = "id")
    public String mIndex;
    @Json(name = "contents_type_id")
    public String mContentTypeId;
    @Json(name = "icon_kind_id")
    public String mIconKindId;
    /**
     * Holds the raw text of logged_in; nothing here converts it to a boolean, so any test on it
     * must compare strings.
     */
    @Json(name = "logged_in")
    public String mLoggedIn;
    @Json(name = "category_name")
    public String mCategoryName;
    @Json(name = "title")
    public String mTitle;
    @Json(name = "place")
    public String mPlace;
    /**
     * start_time, event_start_time and event_end_time are three separate keys copied as sent;
     * nothing here relates one to another.
     */
    @Json(name = "start_time")
    public String mStartTime;
    @Json(name = "event_start_time")
    public String mEventStartTime;
    @Json(name = "event_end_time")
    public String mEventEndTime;
    @Json(name = "thumbnail")
    public String mThumbnail;
    @Json(name = "player_url")
    public String mPlayerUrl;
    @Json(name = "detail_url")
    public String mDetailUrl;
    /**
     * Null when the JSON has no images key; an empty array gives an empty list instead.
     */
    @Json(name = "images")
    public List<Images> mImages;

    public EmtgFCTopResponse()
    {
    }

    /**
     * Stores the caller's list object itself, so later changes made through that reference show up
     * in this response.
     */
    public EmtgFCTopResponse(String index, String contentTypeId, String iconKindId, String loggedIn,
                             String categoryName, String title, String place, String startTime,
                             String eventStartTime, String eventEndTime, String thumbnail, String playerUrl,
                             String detailUrl, List<Images> images)
    {
        mIndex = index;
        mContentTypeId = contentTypeId;
        mIconKindId = iconKindId;
        mLoggedIn = loggedIn;
        mCategoryName = categoryName;
        mTitle = title;
        mPlace = place;
        mStartTime = startTime;
        mEventStartTime = eventStartTime;
        mEventEndTime = eventEndTime;
        mThumbnail = thumbnail;
        mPlayerUrl = playerUrl;
        mDetailUrl = detailUrl;
        mImages = images;
    }

    public String getCategoryName() { return mCategoryName; }
    public String getContentTypeId() { return mContentTypeId; }
    public String getDetailUrl() { return mDetailUrl; }
    public String getEventEndTime() { return mEventEndTime; }
    public String getEventStartTime() { return mEventStartTime; }
    public String getIconKindId() { return mIconKindId; }
    /**
     * Returns the stored list, not a copy, so edits through it change this response.
     */
    public List<Images> getImages() { return mImages; }
    public String getIndex() { return mIndex; }
    public String getLoggedIn() { return mLoggedIn; }
    public String getPlace() { return mPlace; }
    public String getPlayerUrl() { return mPlayerUrl; }
    public String getStartTime() { return mStartTime; }
    public String getThumbnail() { return mThumbnail; }
    public String getTitle() { return mTitle; }

    @Override
    public String toString()
    {
        // With one image, the end of the output reads mImages=[EmtgFCTopResponse.Images(mImage=a,
        // mTitle=b)], because List.toString calls each element's toString.
        return new StringBuilder("EmtgFCTopResponse(")
                .append("mIndex=").append(getIndex())
                .append(", mContentTypeId=").append(getContentTypeId())
                .append(", mIconKindId=").append(getIconKindId())
                .append(", mLoggedIn=").append(getLoggedIn())
                .append(", mCategoryName=").append(getCategoryName())
                .append(", mTitle=").append(getTitle())
                .append(", mPlace=").append(getPlace())
                .append(", mStartTime=").append(getStartTime())
                .append(", mEventStartTime=").append(getEventStartTime())
                .append(", mEventEndTime=").append(getEventEndTime())
                .append(", mThumbnail=").append(getThumbnail())
                .append(", mPlayerUrl=").append(getPlayerUrl())
                .append(", mDetailUrl=").append(getDetailUrl())
                .append(", mImages=").append(getImages())
                .append(")")
                .toString();
    }

    /**
     * Declared static so it can be built without an enclosing response, since Moshi's class
     * adapter rejects non-static nested classes; each element of the images array becomes one of
     * these.
     */
    public static class Images
    {
        @Json(name = "image")
        public String mImage;
        @Json(name = "title")
        public String mTitle;

        /**
         * Leaves both fields null until the binder fills them.
         */
        public Images()
        {
        }

        public Images(String image, String title)
        {
            mImage = image;
            mTitle = title;
        }

        public String getImage() { return mImage; }
        public String getTitle() { return mTitle; }

        @Override
        public String toString()
        {
            return new StringBuilder("EmtgFCTopResponse.Images(")
                    .append("mImage=").append(getImage())
                    .append(", mTitle=").append(getTitle())
                    .append(")")
                    .toString();
        }
    }
}
