/*
 * Holds one photo entry's display fields. Nothing here builds it from a response, so each value,
 * images and thumbnail included, is supplied by whoever creates it.
 */
package app.viewmodel;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

public class PhotoInfo extends ThumbnailInfo {
    public String index;
    public String categoryName;
    public String title;
    public String subTitle;
    public String body;
    public String startTime;
    public String detailUrl;
    /**
     * Stored by reference as given; the constructor does no copying or null replacement.
     */
    public List<EmtgPhotoResponse.Images> images;
    /**
     * A boolean here, whereas MovieInfo keeps its logged-in value as a string.
     */
    public boolean loggedIn;

    public PhotoInfo() { }

    public PhotoInfo(String index, String categoryName, String title, String subTitle, String body,
              String startTime, String detailUrl, List<EmtgPhotoResponse.Images> images,
              boolean loggedIn) {
        this.index = index;
        this.categoryName = categoryName;
        this.title = title;
        this.subTitle = subTitle;
        this.body = body;
        this.startTime = startTime;
        this.detailUrl = detailUrl;
        this.images = images;
        this.loggedIn = loggedIn;
    }

    @Override
    public String toString() {
        return "EmtgPhotoListViewModel.PhotoInfo(" +
                "mIndex=" + this.index +
                ", mCategoryName=" + this.categoryName +
                ", mTitle=" + this.title +
                ", mSubTitle=" + this.subTitle +
                ", mBody=" + this.body +
                ", mStartTime=" + this.startTime +
                ", mDetailUrl=" + this.detailUrl +
                ", mImages=" + this.images +
                ", mLoggedIn=" + this.loggedIn +
                ")";
    }

    public String getSubTitle() {
        return subTitle;
    }
}
