/*
 * Converts movie API responses into MovieInfo rows, in input order, and drops null entries. Each
 * string field goes through Objects.nullToEmpty. The thumbnail is stored on the ThumbnailInfo
 * base.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;

public class MovieListViewModel {
    /**
     * Non-null from declaration, so a null or empty input yields an empty list.
     */
    public List<MovieInfo> movieInfos = new ArrayList<>();

    public static class MovieInfo extends ThumbnailInfo {
        public String index;
        public String categoryName;
        /**
         * Kept as the response's string. It is not converted with Objects.isFlagOn as the top-list
         * models do.
         */
        public String loggedIn;
        public String title;
        public String startTime;
        public String playerUrl;
        public String detailUrl;

        public MovieInfo() { }

        public MovieInfo(String index, String categoryName, String loggedIn, String title, String startTime,
                  String playerUrl, String detailUrl) {
            this.index = index;
            this.categoryName = categoryName;
            this.loggedIn = loggedIn;
            this.title = title;
            this.startTime = startTime;
            this.playerUrl = playerUrl;
            this.detailUrl = detailUrl;
        }

        /**
         * Returns the stored player URL string unchanged.
         */
        public String getPlayerUrl() {
            return playerUrl;
        }

        @Override
        public String toString() {
            return "EmtgMovieListViewModel.MovieInfo(" +
                    "mIndex=" + this.index +
                    ", mCategoryName=" + this.categoryName +
                    ", mLoggedIn=" + this.loggedIn +
                    ", mTitle=" + this.title +
                    ", mStartTime=" + this.startTime +
                    ", mPlayerUrl=" + this.playerUrl +
                    ", mDetailUrl=" + this.detailUrl +
                    ")";
        }
    }

    public MovieListViewModel(List<EmtgMovieResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgMovieResponse apiEntity : apiEntities) {
            // A null entry is skipped, so the list can be shorter than the input.
            if (apiEntity == null) continue;
            MovieInfo movieInfo = new MovieInfo(
                    Objects.nullToEmpty(apiEntity.getIndex()),
                    Objects.nullToEmpty(apiEntity.getCategoryName()),
                    Objects.nullToEmpty(apiEntity.getLoggedIn()),
                    Objects.nullToEmpty(apiEntity.getTitle()),
                    Objects.nullToEmpty(apiEntity.getStartTime()),
                    Objects.nullToEmpty(apiEntity.getPlayerUrl()),
                    Objects.nullToEmpty(apiEntity.getDetailUrl())
            );
            // Set after construction because thumbnail belongs to the base class, and hasThumbnail
            // checks it.
            movieInfo.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
            movieInfos.add(movieInfo);
        }
    }

    @Override
    public String toString() {
        return "EmtgMovieListViewModel(" +
                "mMovieInfoArray=" + this.movieInfos +
                ")";
    }
}
