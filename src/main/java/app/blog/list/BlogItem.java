/*
 * Holds one entry of the blog list: a blog, or for a header the selected category, together with
 * the position that BlogFragment.onPageChanged matches taps against, the view type and the
 * category uid. The constructor sets scale to 1, span size and span count to 1, and the aspect
 * ratio to 0.5602.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.BlogCategoryListViewModel;
import app.viewmodel.BlogListViewModel;

public class BlogItem extends ListItem {

    public BlogListViewModel.BlogInfo blogContent;
    public BlogCategoryListViewModel.BlogCategoryInfo sortCategory;
    public int position;
    public BlogContentAdapter.BlogContentType viewType;

    public float aspectRatio;
    public float scale;

    public int spanCount;
    public int spanSize;

    public String snsUid;

    public BlogItem(BlogListViewModel.BlogInfo blogInfo,
                    BlogCategoryListViewModel.BlogCategoryInfo sortCategory,
                    int position,
                    BlogContentAdapter.BlogContentType viewType,
                    String snsUid) {
        this.scale = 1.0F;

        this.blogContent = blogInfo;
        this.sortCategory = sortCategory;
        this.position = position;
        this.viewType = viewType;
        this.snsUid = snsUid;

        spanSize = 1;
        spanCount = 1;
        aspectRatio = 0.5602F;
    }

    public BlogContentAdapter.BlogContentType getViewType() {
        return this.viewType;
    }
}
