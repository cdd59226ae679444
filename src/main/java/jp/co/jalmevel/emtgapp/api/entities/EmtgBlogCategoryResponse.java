/*
 * One element of the list returned by IEmtgApi.getBlogCategoryList. Moshi fills four text fields
 * from the JSON keys named in @Json. The second constructor fills the same fields by hand, in the
 * order uid, name, title, imageUrl.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

public class EmtgBlogCategoryResponse extends EmtgBaseResponse
{
    @Json(name = "uid")
    public String mUid;
    /**
     * The JSON key is "nickname", but the field and its getter say "name", so getName() returns
     * the nickname value.
     */
    @Json(name = "nickname")
    public String mName;
    @Json(name = "title")
    public String mTitle;
    @Json(name = "image_url")
    public String mImageUrl;

    public EmtgBlogCategoryResponse()
    {
    }

    public EmtgBlogCategoryResponse(String uid, String name, String title, String imageUrl)
    {
        mUid = uid;
        mName = name;
        mTitle = title;
        mImageUrl = imageUrl;
    }

    public String getImageUrl() { return mImageUrl; }
    public String getName() { return mName; }
    public String getTitle() { return mTitle; }
    public String getUid() { return mUid; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgBlogCategoryResponse(")
                .append("mUid=").append(getUid())
                .append(", mName=").append(getName())
                .append(", mTitle=").append(getTitle())
                .append(", mImageUrl=").append(getImageUrl())
                .append(")")
                .toString();
    }
}
