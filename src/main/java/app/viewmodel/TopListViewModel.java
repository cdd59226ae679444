/*
 * Converts EmtgTopResponse entries into TopInfo rows, one per input element, in order. toTopInfo
 * passes strings through Objects.nullToEmpty and turns the logged-in, next-live and member flags
 * into booleans with Objects.isFlagOn. It also resolves relative image paths against the host of
 * the entry's thumbnail. A null element is replaced by a placeholder response, not skipped, so
 * topInfos matches the input length.
 */
package app.viewmodel;

import android.net.Uri;
import android.text.TextUtils;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

public class TopListViewModel {
    /**
     * Initialized at declaration, so a null or empty input leaves an empty, non-null list.
     */
    public List<TopInfo> topInfos = new ArrayList<>();

    public static class TopInfo extends ThumbnailInfo {
        public String index;
        public String contentTypeId;
        public String iconKindId;
        public boolean loggedIn;
        public String categoryName;
        public String title;
        public String subTitle;
        public String body;
        public String place;
        public String startTime;
        public String endTime;
        public String eventStartTime;
        public String eventEndTime;
        public String playerUrl;
        public String detailUrl;
        public boolean nextLiveExists;
        /**
         * The list built in toTopInfo; rows produced there never get null here.
         */
        public List<EmtgTopResponse.Images> images;
        public boolean memberOnly;

        public TopInfo() { }

        public TopInfo(String index, String contentTypeId, String iconKindId, boolean loggedIn,
                String categoryName, String title, String subTitle, String body, String place,
                String startTime, String endTime, String eventStartTime, String eventEndTime,
                String playerUrl, String detailUrl, boolean nextLiveExists,
                List<EmtgTopResponse.Images> images, boolean memberOnly) {
            this.index = index;
            this.contentTypeId = contentTypeId;
            this.iconKindId = iconKindId;
            this.loggedIn = loggedIn;
            this.categoryName = categoryName;
            this.title = title;
            this.subTitle = subTitle;
            this.body = body;
            this.place = place;
            this.startTime = startTime;
            this.endTime = endTime;
            this.eventStartTime = eventStartTime;
            this.eventEndTime = eventEndTime;
            this.playerUrl = playerUrl;
            this.detailUrl = detailUrl;
            this.nextLiveExists = nextLiveExists;
            this.images = images;
            this.memberOnly = memberOnly;
        }

        @Override
        public String toString() {
            return "EmtgTopListViewModel.TopInfo(" +
                    "mIndex=" + this.index +
                    ", mContentTypeId=" + this.contentTypeId +
                    ", mIconKindId=" + this.iconKindId +
                    ", mLoggedIn=" + this.loggedIn +
                    ", mCategoryName=" + this.categoryName +
                    ", mTitle=" + this.title +
                    ", mSubTitle=" + this.subTitle +
                    ", mBody=" + this.body +
                    ", mPlace=" + this.place +
                    ", mStartTime=" + this.startTime +
                    ", mEndTime=" + this.endTime +
                    ", mEventStartTime=" + this.eventStartTime +
                    ", mEventEndTime=" + this.eventEndTime +
                    ", mPlayerUrl=" + this.playerUrl +
                    ", mDetailUrl=" + this.detailUrl +
                    ", mNextLiveExists=" + this.nextLiveExists +
                    ", mImages=" + this.images +
                    ", mMemberOnly=" + this.memberOnly +
                    ")";
        }
    }

    /**
     * Builds one row from one response; apiEntity must be non-null because its getters are called
     * directly. Images are resolved only when the thumbnail parses to a URI with both a scheme and
     * a host. Otherwise the row gets an empty images list, even if the response carries images.
     */
    public final TopInfo toTopInfo(EmtgTopResponse apiEntity) {
        final String origImageUrl = apiEntity.getThumbnail();
        List<EmtgTopResponse.Images> imagesFromApiEntity = null;
        if (origImageUrl != null) {
            final Uri origImageUri = Uri.parse(origImageUrl);
            if (!TextUtils.isEmpty(origImageUri.getHost()) &&
                    !TextUtils.isEmpty(origImageUri.getScheme())) {
                final List<EmtgTopResponse.Images> images = apiEntity.getImages();
                final String baseUrl = origImageUri.getScheme() + "://" + origImageUri.getHost();
                // resolve full uri
                imagesFromApiEntity = new ArrayList<>();
                if (images != null) {
                    for (EmtgTopResponse.Images image : images) {
                        final Uri iUri = Uri.parse(image.getImage());
                        // An image URI with no host becomes a new Images object with the base
                        // prefixed and the same title. One that already has a host is added as the
                        // same object.
                        if (TextUtils.isEmpty(iUri.getHost())) {
                            imagesFromApiEntity.add(new EmtgTopResponse.Images(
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

        TopInfo result = new TopInfo(
                Objects.nullToEmpty(apiEntity.getIndex()),
                Objects.nullToEmpty(apiEntity.getContentTypeId()),
                Objects.nullToEmpty(apiEntity.getIconKindId()),
                Objects.isFlagOn(apiEntity.getLoggedIn()),
                Objects.nullToEmpty(apiEntity.getCategoryName()),
                Objects.nullToEmpty(apiEntity.getTitle()),
                Objects.nullToEmpty(apiEntity.getSubTitle()),
                Objects.nullToEmpty(apiEntity.getBody()),
                Objects.nullToEmpty(apiEntity.getPlace()),
                Objects.nullToEmpty(apiEntity.getStartTime()),
                Objects.nullToEmpty(apiEntity.getEndTime()),
                Objects.nullToEmpty(apiEntity.getEventStartTime()),
                Objects.nullToEmpty(apiEntity.getEventEndTime()),
                Objects.nullToEmpty(apiEntity.getPlayerUrl()),
                Objects.nullToEmpty(apiEntity.getDetailUrl()),
                Objects.isFlagOn(apiEntity.getNextLiveExists()),
                imagesFromApiEntity,
                Objects.isFlagOn(apiEntity.getMemberOnly())
        );
        // Set after construction because thumbnail lives on ThumbnailInfo, not among the
        // constructor arguments.
        result.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
        return result;
    }


    public TopListViewModel(List<EmtgTopResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgTopResponse apiEntity : apiEntities) {
            TopInfo topInfo;
            // Unlike the blog, menu, movie and news models, a null element is not skipped. It
            // becomes a placeholder row.
            if (apiEntity == null) {
                // The placeholder is built from fixed strings and a null images list. It then goes
                // through toTopInfo like any other entry, so it gets the same normalization and an
                // empty images list.
                EmtgTopResponse defVal = new EmtgTopResponse(
                        "", "", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        null, ""
                );
                topInfo = toTopInfo(defVal);
            } else {
                topInfo = toTopInfo(apiEntity);
            }
            topInfos.add(topInfo);
        }
    }

    @Override
    public String toString() {
        return "EmtgTopListViewModel(" +
                "mTopInfoArray=" + this.topInfos +
                ")";
    }
}
