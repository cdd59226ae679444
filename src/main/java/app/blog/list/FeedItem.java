/*
 * Holds one feed row: its id, its news content, its item type and the sizing values that
 * FeedAdapter reads when binding.
 */
package app.blog.list;

import app.viewmodel.NewsListViewModel;
import app.calendar.ui.ListItem;

public class FeedItem extends ListItem {

    static {
        final String tag = NewsItem.class.getSimpleName();
    }

    public int id;
    public NewsListViewModel.NewsInfo content = null;

    public int rowSpan;
    public int columns;
    public float ratio;
    public float defaultRatio = 1f;

    public FeedAdapter.ItemType itemType;

    public FeedItem(NewsListViewModel.NewsInfo content, int id, FeedAdapter.ItemType type) {
        this.id = id;
        this.content = content;
        this.itemType = type;

        this.rowSpan = 1;
        this.columns = 1;
        // This differs from defaultRatio 1, so FeedAdapter sizes each row at its width times
        // 0.5602 rather than as a square.
        this.ratio = 0.5602f;
    }

    public FeedAdapter.ItemType getItemType() {
        return this.itemType;
    }
}
