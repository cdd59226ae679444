/*
 * Row model for VideoAdapter, holding the news entry, its content type, an id and the sizing
 * values used in binding. The defaults, span 1 and ratio 0.5602 against scale 1.0, make a
 * single-column row 0.5602 of its width tall.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.NewsListViewModel;

public class VideoListItem extends ListItem {
    public NewsListViewModel.NewsInfo content;
    public VideoAdapter.VideoContentType viewType;
    public int span;
    public int itemId;
    public float ratio;
    public float scale = 1.0f;

    public VideoListItem(NewsListViewModel.NewsInfo content, int itemId, VideoAdapter.VideoContentType viewType) {
        this.content = content;
        this.itemId = itemId;
        this.viewType = viewType;
        this.ratio = 0.5602f;
        this.span = 1;
    }

    public int getSpan() {
        return span;
    }

    public VideoAdapter.VideoContentType getViewType() {
        return viewType;
    }
}
