package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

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
     * Fields are public and have getters, so callers may use either. Field order sets the all-args
     * constructor's parameter order, so moving a field silently swaps String arguments at call
     * sites.
     */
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
    @n(name = "body")
    public String mBody;

    /**
     * Times stay as raw strings; this class does no parsing or range check.
     */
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
    @n(name = "detail_url")
    public String mDetailUrl;

    @Getter
    @n(name = "place")
    public String mPlace;

}
