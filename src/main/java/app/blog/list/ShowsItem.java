/*
 * Holds one entry of the shows grid: the news data, its position, a ShowsAdapter content type and
 * the layout numbers read elsewhere. ShowsSpanSizeLookup reads columns as the grid span, so
 * changing that public field after construction changes how wide the item is laid out.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.NewsListViewModel;

/**
 * Every item spans one column and one row. aspectRatio is fixed at 0.3889 and scaleFactor starts
 * at 1.0.
 */
public class ShowsItem extends ListItem {

    private static final String TAG = ShowsItem.class.getSimpleName();

    /**
     * content is null for placeholder entries.
     */
    public NewsListViewModel.NewsInfo content;
    public ShowsAdapter.ContentType state;
    public int position;
    public int columns;
    public float aspectRatio;
    public float scaleFactor = 1.0f;
    public int rowSpan;

    public ShowsAdapter.ContentType getState() {
        return state;
    }

    public ShowsItem(NewsListViewModel.NewsInfo content, int position, ShowsAdapter.ContentType state) {
        this.content = content;
        this.position = position;
        this.state = state;

        this.columns = 1;
        this.rowSpan = 1;

        this.aspectRatio = 0.3889f;
    }

}
