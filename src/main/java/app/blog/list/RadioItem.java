/*
 * Holds one entry of the radio list: a movie info (none for a placeholder), the position that
 * RadioFragment.onPageChanged matches taps against, and the view type. The constructor sets scale
 * to 1, span size to 1 and aspect ratio to 0.5602.
 */
package app.blog.list;

import app.calendar.ui.ListItem;
import app.viewmodel.MovieListViewModel;

public class RadioItem extends ListItem {
    public float aspectRatio;
    public RadioContentAdapter.RadioContentType viewType;
    public MovieListViewModel.MovieInfo radioContent;
    public int position;

    public float scale;
    public int spanSize;

    public RadioItem(MovieListViewModel.MovieInfo radioInfo, int position, RadioContentAdapter.RadioContentType ctype) {
        this.scale = 1.0F;
        this.radioContent = radioInfo;
        this.position = position;
        this.viewType = ctype;
        this.spanSize = 1;
        this.aspectRatio = 0.5602F;
    }

    public int getSpanSize() {
        return this.spanSize;
    }

    public RadioContentAdapter.RadioContentType getViewType() {
        return this.viewType;
    }
}
