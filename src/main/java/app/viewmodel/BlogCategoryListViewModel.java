/*
 * Builds a flat list of blog categories from API category responses. The constructor copies four
 * string fields per entry through Objects.nullToEmpty. The list is filled once, in input order; a
 * null input, an empty list or null entries add nothing.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogCategoryResponse;

public class BlogCategoryListViewModel {

    /**
     * Initialized at declaration, so it is still a non-null empty list when the constructor
     * returns early.
     */
    public List<BlogCategoryInfo> blogCategories = new ArrayList<>();

    /**
     * One category row; it holds the four strings as given and does no conversion of its own.
     */
    public static class BlogCategoryInfo {
        public String uid;
        public String name;
        public String title;
        public String imageUrl;

        public BlogCategoryInfo() { }

        public BlogCategoryInfo(String uid, String name, String title, String imageUrl) {
            this.uid = uid;
            this.name = name;
            this.title = title;
            this.imageUrl = imageUrl;
        }

        @Override
        public String toString() {
            return "EmtgBlogCategoryListViewModel.BlogCategoryInfo(" +
                    "mUid=" + this.uid +
                    ", mName=" + this.name +
                    ", mTitle=" + this.title +
                    ", mImageUrl=" + this.imageUrl +
                    ")";
        }
    }

    public BlogCategoryListViewModel(List<EmtgBlogCategoryResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgBlogCategoryResponse apiEntity : apiEntities) {
            // Null entries are dropped, so the list can be shorter than the input. The remaining
            // entries keep their order.
            if (apiEntity == null) continue;
            BlogCategoryInfo blogInfo = new BlogCategoryInfo(
                    Objects.nullToEmpty(apiEntity.getUid()),
                    Objects.nullToEmpty(apiEntity.getName()),
                    Objects.nullToEmpty(apiEntity.getTitle()),
                    Objects.nullToEmpty(apiEntity.getImageUrl())
            );
            blogCategories.add(blogInfo);
        }
    }

    @Override
    public String toString() {
        return "EmtgBlogCategoryListViewModel(" +
                "mBlogCategoryInfoArray=" + blogCategories +
                ")";
    }
}
