/*
 * One entry from IEmtgApi.getMenuList. Moshi copies ten JSON keys into String fields, among them
 * the pairs home_flg with home_order and menu_flg with menu_order. Nothing here parses these
 * values, so callers receive the raw text.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

public class EmtgMenuResponse extends EmtgBaseResponse
{
    @Json(name = "name")
    public String mName;
    @Json(name = "thumbnail")
    public String mThumbnail;
    @Json(name = "new_flg")
    public String mNewFlag;
    /**
     * is_members_only is kept as text like the flags, even though its key has no _flg suffix.
     */
    @Json(name = "is_members_only")
    public String mIsMembersOnly;
    @Json(name = "home_flg")
    public String mHomeFlag;
    /**
     * Order values are Strings, so sorting them as text puts "10" before "9"; a numeric order
     * needs a parse first.
     */
    @Json(name = "home_order")
    public String mHomeOrder;
    @Json(name = "menu_flg")
    public String mMenuFlag;
    @Json(name = "menu_order")
    public String mMenuOrder;
    @Json(name = "thumbnail_flg")
    public String mThumbnailFlag;
    @Json(name = "url")
    public String mUrl;

    public EmtgMenuResponse()
    {
    }

    /**
     * Takes ten String arguments in declaration order; because they all share one type, a swapped
     * pair compiles without any error.
     */
    public EmtgMenuResponse(String name, String thumbnail, String newFlag, String isMembersOnly, String homeFlag,
                            String homeOrder, String menuFlag, String menuOrder, String thumbnailFlag, String url)
    {
        mName = name;
        mThumbnail = thumbnail;
        mNewFlag = newFlag;
        mIsMembersOnly = isMembersOnly;
        mHomeFlag = homeFlag;
        mHomeOrder = homeOrder;
        mMenuFlag = menuFlag;
        mMenuOrder = menuOrder;
        mThumbnailFlag = thumbnailFlag;
        mUrl = url;
    }

    public String getHomeFlag() { return mHomeFlag; }
    public String getHomeOrder() { return mHomeOrder; }
    public String getIsMembersOnly() { return mIsMembersOnly; }
    public String getMenuFlag() { return mMenuFlag; }
    public String getMenuOrder() { return mMenuOrder; }
    public String getName() { return mName; }
    public String getNewFlag() { return mNewFlag; }
    public String getThumbnail() { return mThumbnail; }
    public String getThumbnailFlag() { return mThumbnailFlag; }
    public String getUrl() { return mUrl; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgMenuResponse(")
                .append("mName=").append(getName())
                .append(", mThumbnail=").append(getThumbnail())
                .append(", mNewFlag=").append(getNewFlag())
                .append(", mIsMembersOnly=").append(getIsMembersOnly())
                .append(", mHomeFlag=").append(getHomeFlag())
                .append(", mHomeOrder=").append(getHomeOrder())
                .append(", mMenuFlag=").append(getMenuFlag())
                .append(", mMenuOrder=").append(getMenuOrder())
                .append(", mThumbnailFlag=").append(getThumbnailFlag())
                .append(", mUrl=").append(getUrl())
                .append(")")
                .toString();
    }
}
