/*
 * Converts EmtgFCTopResponse entries into FCTopInfo rows and resolves relative image paths against
 * the host of each entry's thumbnail. The constructor walks the input in order and hands each
 * element to toFcTopInfo. toFcTopInfo passes strings through Objects.nullToEmpty, turns the
 * logged-in value into a boolean with Objects.isFlagOn, and builds a fresh images list. The
 * contents list is filled once, during construction.
 */
package app.viewmodel;

import android.net.Uri;
import android.text.TextUtils;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;

/**
 * Unlike the blog and menu models, a null entry is replaced rather than skipped, so contents has
 * one item per input element.
 */
public class FCTopListViewModel {
    /**
     * Initialized at declaration, so a null or empty input leaves an empty, non-null list.
     */
    public List<FCTopInfo> contents = new ArrayList<>();

    public static class FCTopInfo extends ThumbnailInfo {
        public String index;
        public String contentTypeId;
        public String iconKindId;
        public boolean loggedIn;
        public String categoryName;
        public String title;
        public String place;
        public String startTime;
        public String eventStartTime;
        public String eventEndTime;
        public String playerUrl;
        public String detailUrl;
        /**
         * The list built in toFcTopInfo; rows produced there never get null here.
         */
        public List<EmtgFCTopResponse.Images> images;

        public FCTopInfo() { }

        public FCTopInfo(String index, String contentTypeId, String iconKindId, boolean loggedIn,
                   String categoryName, String title, String place, String startTime,
                   String eventStartTime, String eventEndTime, String playerUrl, String detailUrl,
                   List<EmtgFCTopResponse.Images> images) {
            this.index = index;
            this.contentTypeId = contentTypeId;
            this.iconKindId = iconKindId;
            this.loggedIn = loggedIn;
            this.categoryName = categoryName;
            this.title = title;
            this.place = place;
            this.startTime = startTime;
            this.eventStartTime = eventStartTime;
            this.eventEndTime = eventEndTime;
            this.playerUrl = playerUrl;
            this.detailUrl = detailUrl;
            this.images = images;
        }

        public List<EmtgFCTopResponse.Images> getImages() {
            return images;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        @Override
        public String toString() {
            return "EmtgFCTopListViewModel.FCTopInfo(" +
                    "mIndex=" + this.index +
                    ", mContentTypeId=" + this.contentTypeId +
                    ", mIconKindId=" + this.iconKindId +
                    ", mLoggedIn=" + this.loggedIn +
                    ", mCategoryName=" + this.categoryName +
                    ", mTitle=" + this.title +
                    ", mPlace=" + this.place +
                    ", mStartTime=" + this.startTime +
                    ", mEventStartTime=" + this.eventStartTime +
                    ", mEventEndTime=" + this.eventEndTime +
                    ", mPlayerUrl=" + this.playerUrl +
                    ", mDetailUrl=" + this.detailUrl +
                    ", mImages=" + this.images +
                    ")";
        }
    }

    /**
     * Builds one row from one response; apiEntity must be non-null because its getters are called
     * directly. Images are resolved only when the thumbnail parses to a URI with both a scheme and
     * a host. Otherwise the row gets an empty images list, even if the response carries images.
     */
    public final FCTopInfo toFcTopInfo(EmtgFCTopResponse apiEntity) {
        final String origImageUrl = apiEntity.getThumbnail();
        List<EmtgFCTopResponse.Images> imagesFromApiEntity = null;
        if (origImageUrl != null) {
            final Uri origImageUri = Uri.parse(origImageUrl);
            if (!TextUtils.isEmpty(origImageUri.getHost()) &&
                    !TextUtils.isEmpty(origImageUri.getScheme())) {
                final List<EmtgFCTopResponse.Images> images = apiEntity.getImages();
                final String baseUrl = origImageUri.getScheme() + "://" + origImageUri.getHost();
                // resolve full uri
                imagesFromApiEntity = new ArrayList<>();
                if (images != null) {
                    for (EmtgFCTopResponse.Images image : images) {
                        // An entry without an image URL is skipped.
                        if (image == null || image.getImage() == null) {
                            continue;
                        }
                        final Uri iUri = Uri.parse(image.getImage());
                        // An image URI with no host is treated as a path on the thumbnail's host.
                        // It is rebuilt as a new Images object with the same title. One that
                        // already has a host is added as the same object.
                        if (TextUtils.isEmpty(iUri.getHost())) {
                            imagesFromApiEntity.add(new EmtgFCTopResponse.Images(
                                baseUrl + image.getImage(), image.getTitle()
                            ));
                        } else {
                            imagesFromApiEntity.add(image);
                        }
                    }
                }
            }
        }
        // Reached with null when the thumbnail was null or lacked a scheme or host. This makes
        // images non-null in every case.
        if (imagesFromApiEntity == null) {
            imagesFromApiEntity = new ArrayList<>();
        }

        FCTopInfo result = new FCTopInfo(
                Objects.nullToEmpty(apiEntity.getIndex()),
                Objects.nullToEmpty(apiEntity.getContentTypeId()),
                Objects.nullToEmpty(apiEntity.getIconKindId()),
                Objects.isFlagOn(apiEntity.getLoggedIn()),
                Objects.nullToEmpty(apiEntity.getCategoryName()),
                Objects.nullToEmpty(apiEntity.getTitle()),
                Objects.nullToEmpty(apiEntity.getPlace()),
                Objects.nullToEmpty(apiEntity.getStartTime()),
                Objects.nullToEmpty(apiEntity.getEventStartTime()),
                Objects.nullToEmpty(apiEntity.getEventEndTime()),
                Objects.nullToEmpty(apiEntity.getPlayerUrl()),
                Objects.nullToEmpty(apiEntity.getDetailUrl()),
                imagesFromApiEntity
        );
        // Set after construction because thumbnail lives on ThumbnailInfo, not among the
        // constructor arguments.
        result.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
        return result;
    }

    public FCTopListViewModel(List<EmtgFCTopResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgFCTopResponse apiEntity : apiEntities) {
            FCTopInfo fcTopInfo;
            if (apiEntity == null) {
                // The placeholder is built from fixed strings and a null images list. It then goes
                // through the same toFcTopInfo path, so the resulting row has the same shape as
                // the others.
                EmtgFCTopResponse defVal = new EmtgFCTopResponse(
                        "", "", "0", "0", "", "", "", "", "", "", "", "", "", null
                );
                fcTopInfo = toFcTopInfo(defVal);
            } else {
                fcTopInfo = toFcTopInfo(apiEntity);
            }
            contents.add(fcTopInfo);
        }
    }

    @Override
    public String toString() {
        return "EmtgFCTopListViewModel(" +
                "mFCTopInfoArray=" + this.contents +
                ")";
    }
}
