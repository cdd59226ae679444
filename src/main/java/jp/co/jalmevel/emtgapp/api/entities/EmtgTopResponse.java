package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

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

    /**
     * The all-args constructor takes 19 arguments in declaration order: 18 Strings and one List.
     * Inserting a field shifts every later argument with no type error.
     */
    @Getter
    @n(name = "id")
    public String mIndex;

    @Getter
    @n(name = "contents_type_id")
    public String mContentTypeId;

    @Getter
    @n(name = "icon_kind_id")
    public String mIconKindId;

    /**
     * This flag is kept as a string, as are mNextLiveExists and mMemberOnly; none is converted to
     * boolean here.
     */
    @Getter
    @n(name = "logged_in")
    public String mLoggedIn;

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
    @n(name = "place")
    public String mPlace;

    @Getter
    @n(name = "start_time")
    public String mStartTime;

    @Getter
    @n(name = "end_time")
    public String mEndTime;

    @Getter
    @n(name = "event_start_time")
    public String mEventStartTime;

    @Getter
    @n(name = "event_end_time")
    public String mEventEndTime;

    @Getter
    @n(name = "thumbnail")
    public String mThumbnail;

    @Getter
    @n(name = "player_url")
    public String mPlayerUrl;

    @Getter
    @n(name = "detail_url")
    public String mDetailUrl;

    @Getter
    @n(name = "next_live_exists")
    public String mNextLiveExists;

    /**
     * This is null on a no-args instance; check it before iterating.
     */
    @Getter
    @n(name = "images")
    public List<Images> mImages;

    @Getter
    @n(name = "is_members_only")
    public String mMemberOnly;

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
