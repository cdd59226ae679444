/*
 * Turns blog API responses into BlogInfo rows and remembers the uid the list was built for. The
 * constructor fills blogInfos in input order and skips null entries. Each row's thumbnail is
 * copied into the inherited ThumbnailInfo field, so rows can answer hasThumbnail.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;

public class BlogListViewModel {
    public List<BlogInfo> blogInfos;
    public String targetUid;

    public BlogListViewModel(List<EmtgBlogResponse> apiEntities, String targetUid) {
        // Stored before the early return, so targetUid is kept even when there are no entries.
        this.targetUid = targetUid;
        // Created before the empty check, so callers get an empty list rather than null.
        this.blogInfos = new ArrayList<>();

        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgBlogResponse apiEntity : apiEntities) {
            if (apiEntity == null) continue;
            BlogInfo blogInfo = new BlogInfo(
                    Objects.nullToEmpty(apiEntity.getIndex()),
                    Objects.nullToEmpty(apiEntity.getTitle()),
                    Objects.nullToEmpty(apiEntity.getStartTime()),
                    Objects.nullToEmpty(apiEntity.getDetailUrl()),
                    Objects.nullToEmpty(apiEntity.getNickname())
            );
            // The thumbnail is not a constructor argument; it is set afterwards on the
            // ThumbnailInfo base field.
            blogInfo.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
            blogInfos.add(blogInfo);
        }
    }

    /**
     * One blog row. The getters return the same public fields unchanged.
     */
    public static class BlogInfo extends ThumbnailInfo {
        public String index;
        public String title;
        public String startTime;
        public String detailUrl;
        public String nickname;

        public BlogInfo() { }

        public BlogInfo(String index, String title, String startTime, String detailUrl, String nickname) {
            this.index = index;
            this.title = title;
            this.startTime = startTime;
            this.detailUrl = detailUrl;
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            return "EmtgBlogListViewModel.BlogInfo(" +
                    "mIndex=" + this.index +
                    ", mTitle=" + this.title +
                    ", mStartTime=" + this.startTime +
                    ", mDetailUrl=" + this.detailUrl +
                    ", mNickname=" + this.nickname +
                    ")";
        }

        public String getNickname() {
            return nickname;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }
    }

    @Override
    public String toString() {
        return "EmtgBlogListViewModel(" +
                "mBlogInfoArray=" + blogInfos +
                ", mTargetUid=" + targetUid +
                ")";
    }
}
