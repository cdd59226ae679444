/*
 * Converts news API responses into NewsInfo rows, in input order, and skips null entries. Ten text
 * fields pass through Objects.nullToEmpty into the constructor. The thumbnail is set separately on
 * the ThumbnailInfo base. All time values stay as the strings received; nothing here parses or
 * compares them.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;

public class NewsListViewModel {
    /**
     * Non-null from declaration, so a null or empty input leaves an empty list.
     */
    public List<NewsInfo> newsInfos = new ArrayList<>();

    public static class NewsInfo extends ThumbnailInfo {
        public String index;
        public String categoryName;
        public String title;
        public String body;
        public String startTime;
        public String endTime;
        /**
         * Held apart from startTime and endTime; both pairs are copied from the response without
         * being checked against each other.
         */
        public String eventStartTime;
        public String eventEndTime;
        public String place;
        public String detailUrl;

        public NewsInfo() { }

        public NewsInfo(String index, String categoryName, String title, String body, String startTime,
                  String endTime, String eventStartTime, String eventEndTime, String place,
                  String detailUrl) {
            this.index = index;
            this.categoryName = categoryName;
            this.title = title;
            this.body = body;
            this.startTime = startTime;
            this.endTime = endTime;
            this.eventStartTime = eventStartTime;
            this.eventEndTime = eventEndTime;
            this.place = place;
            this.detailUrl = detailUrl;
        }

        @Override
        public String toString() {
            return "EmtgNewsListViewModel.NewsInfo(" +
                    "mIndex=" + this.index +
                    ", mCategoryName=" + this.categoryName +
                    ", mTitle=" + this.title +
                    ", mBody=" + this.body +
                    ", mStartTime=" + this.startTime +
                    ", mEndTime=" + this.endTime +
                    ", mEventStartTime=" + this.eventStartTime +
                    ", mEventEndTime=" + this.eventEndTime +
                    ", mPlace=" + this.place +
                    ", mDetailUrl=" + this.detailUrl +
                    ")";
        }

        /**
         * The event getters and getPlace return the stored strings unchanged.
         */
        public String getEventEndTime() {
            return eventEndTime;
        }

        public String getEventStartTime() {
            return eventStartTime;
        }

        public String getPlace() {
            return place;
        }
    }

    public NewsListViewModel(List<EmtgNewsResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgNewsResponse apiEntity : apiEntities) {
            // A null entry is skipped, so the list can be shorter than the input, with order
            // preserved.
            if (apiEntity == null) continue;
            NewsInfo newsInfo = new NewsInfo(
                    Objects.nullToEmpty(apiEntity.getIndex()),
                    Objects.nullToEmpty(apiEntity.getCategoryName()),
                    Objects.nullToEmpty(apiEntity.getTitle()),
                    Objects.nullToEmpty(apiEntity.getBody()),
                    Objects.nullToEmpty(apiEntity.getStartTime()),
                    Objects.nullToEmpty(apiEntity.getEndTime()),
                    Objects.nullToEmpty(apiEntity.getEventStartTime()),
                    Objects.nullToEmpty(apiEntity.getEventEndTime()),
                    Objects.nullToEmpty(apiEntity.getPlace()),
                    Objects.nullToEmpty(apiEntity.getDetailUrl())
            );
            // The thumbnail goes on the base field after construction; hasThumbnail reads it.
            newsInfo.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
            newsInfos.add(newsInfo);
        }
    }

    @Override
    public String toString() {
        return "EmtgNewsListViewModel(" +
                "mNewsInfoArray=" + this.newsInfos +
                ")";
    }
}
