/*
 * One entry from IEmtgApi.getBlogContentList, which is paged with page and limit. Moshi copies six
 * JSON keys into text fields, and the getters return them unchanged. toString lists them in
 * declaration order, and any key missing from the JSON shows as null.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

public class EmtgBlogResponse extends EmtgBaseResponse
{
    /**
     * Bound to JSON "id" although the field is called index; it is held as text, so an id such as
     * "0012" keeps its leading zeros.
     */
    @Json(name = "id")
    public String mIndex;
    @Json(name = "title")
    public String mTitle;
    /**
     * start_time is stored exactly as sent; nothing here parses it into a date.
     */
    @Json(name = "start_time")
    public String mStartTime;
    @Json(name = "thumbnail")
    public String mThumbnail;
    @Json(name = "detail_url")
    public String mDetailUrl;
    @Json(name = "nickname")
    public String mNickname;

    public EmtgBlogResponse()
    {
    }

    /**
     * Arguments follow declaration order; because every one is a String, swapping two of them
     * still compiles.
     */
    public EmtgBlogResponse(String index, String title, String startTime, String thumbnail, String detailUrl, String nickname)
    {
        mIndex = index;
        mTitle = title;
        mStartTime = startTime;
        mThumbnail = thumbnail;
        mDetailUrl = detailUrl;
        mNickname = nickname;
    }

    public String getDetailUrl() { return mDetailUrl; }
    public String getIndex() { return mIndex; }
    public String getNickname() { return mNickname; }
    public String getStartTime() { return mStartTime; }
    public String getThumbnail() { return mThumbnail; }
    public String getTitle() { return mTitle; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgBlogResponse(")
                .append("mIndex=").append(getIndex())
                .append(", mTitle=").append(getTitle())
                .append(", mStartTime=").append(getStartTime())
                .append(", mThumbnail=").append(getThumbnail())
                .append(", mDetailUrl=").append(getDetailUrl())
                .append(", mNickname=").append(getNickname())
                .append(")")
                .toString();
    }
}
