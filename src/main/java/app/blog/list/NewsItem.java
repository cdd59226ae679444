/*
 * Holds one news row: its content, which is null for placeholders, its position number and kind,
 * plus the sizing values used by NewsAdapter and NewsSpanSizeLookup.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.NewsListViewModel;

public class NewsItem extends ListItem {

    private static final String TAG = NewsItem.class.getSimpleName();

    public int spanSize;
    public int heightUnits;
    public float fullRatio = 1.f;
    public float ratio;
    public NewsListViewModel.NewsInfo content;
    public int position;
    public NewsAdapter.NewsItemKind type;

    public NewsItem(NewsListViewModel.NewsInfo content, int position, NewsAdapter.NewsItemKind type) {
        this.content = content;
        this.position = position;
        this.type = type;
        spanSize = 1;
        heightUnits = 1;
        // Differs from fullRatio, so NewsAdapter scales the row height to 0.5602 of columnWidth
        // times heightUnits.
        ratio = 0.5602f;
    }

    public NewsAdapter.NewsItemKind getType() {
        return type;
    }
}
