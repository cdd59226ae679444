/*
 * Adapts ShowsItem entries to RecyclerView on top of BaseListAdapter. getItemViewType returns the
 * item's ContentType code. onCreateViewHolder wraps that code in a Range whose start is the code
 * and whose end is the layout resource, and the holder inflates from that end. Binding and
 * recycling map the holder's range back to a ContentType. A bind sizes the row from the shared
 * columnWidth and the item's span and ratio, then fills title, place, times and thumbnail. It also
 * sets a click that reports the item's own position to itemListener.
 */
package app.blog.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.viewmodel.NewsListViewModel;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public class ShowsAdapter extends BaseListAdapter {
    static final String TAG = ShowsAdapter.class.getSimpleName();

    /**
     * Each code doubles as a RecyclerView view type, and layoutRes is the layout inflated for that
     * type.
     */
    public enum ContentType {
        SHOWS_CONTENT(1, R.layout.shows_content_layout),
        INVALID(-1, R.layout.dummy_content_layout);

        public int code;

        public int layoutRes;

        ContentType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        /**
         * Matches range.start against each code; a start value that matches none maps to INVALID.
         */
        public static ContentType fromViewType(Range range) {
            for (ContentType item : values()) {
                if (item.code == range.start) {
                    return item;
                }
            }
            return INVALID;
        }
    }

    static class ShowsViewHolder extends BaseListAdapter.BaseViewHolder {
        public static ShowsViewHolder create(LayoutInflater li, ViewGroup parent, BaseListAdapter.Range item) {
            // ShowsItemType stores the layout resource id in Range.end, so no lookup is needed
            // here.
            final int layout = item.end;
            final View view = li.inflate(layout, parent, false);
            return new ShowsViewHolder(view, item, parent);
        }

        public ShowsViewHolder(View v, BaseListAdapter.Range item, ViewGroup parent) {
            super(v, item);
        }
    }

    public ShowsAdapter(final Context context, LayoutInflater li) {
        super(context, li);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        final int itemSize = super.getItemsSize();
        // An empty list or a stub that is not ShowsItem reports INVALID, so it gets view type
        // -1 and the dummy layout.
        final ContentType state = itemSize > 0 && getItem(position) instanceof ShowsItem
                ? ((ShowsItem) getItem(position)).state
                : ContentType.INVALID;

        // Returns 1 for SHOWS_CONTENT and -1 for INVALID.
        return state.code;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ShowsViewHolder) {
            final ShowsViewHolder itemHolder = (ShowsViewHolder) holder;
            // The type is read back from the holder's own range, so clearing uses the layout the
            // holder was built with, not the current data.
            final ContentType item = ContentType.fromViewType(itemHolder.range);
            switch (item) {
                case INVALID:
                    break;
                case SHOWS_CONTENT:
                    final ImageView newsThumbnail = itemHolder.itemView.findViewById(R.id.news_thumbnail);
                    // clear memory on recycle
                    newsThumbnail.setImageDrawable(null);
                    break;
            }
        }
    }

    @Override
    public int getPreloadCount() {
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShowsViewHolder) {
            final ShowsViewHolder item = (ShowsViewHolder) holder;

            @SuppressWarnings("unused")
            final Range range = item.range;
            final ContentType itemType = ContentType.fromViewType(item.range);

            // Both types share one bind path; whether anything is filled depends only on the item
            // being a ShowsItem.
            switch (itemType) {
                case SHOWS_CONTENT:
                case INVALID:
                    final ListItem stub = getItem(position);
                    if (stub instanceof ShowsItem) {
                        final ShowsItem info = (ShowsItem) stub;

                        // Multiplies by rowSpan, not columnSpan. With columnWidth 300 and rowSpan
                        // 2 this gives 600. If aspectRatio is 0.5 and differs from scaleFactor,
                        // the height is 300; if they are equal, the height stays 600.
                        final int columnWidth = super.columnWidth * info.rowSpan;
                        final int mediaHeight = info.aspectRatio != info.scaleFactor
                                ? (int) (columnWidth * info.aspectRatio)
                                : columnWidth;
                        item.itemView.getLayoutParams().height = mediaHeight;

                        final ViewGroup thumbnailLayout = item.itemView.findViewById(R.id.thumbnail_layout);
                        if (thumbnailLayout != null) {
                            // The thumbnail container's width is set to the same value as the row
                            // height.
                            thumbnailLayout.getLayoutParams().width = mediaHeight;
                        }

                        // Even and odd adapter positions alternate between two background colors.
                        if (position % 2 == 0) {
                            item.itemView.setBackgroundResource(R.color.shows_item_background_primary_color);
                        } else {
                            item.itemView.setBackgroundResource(R.color.shows_item_background_secondary_color);
                        }

                        final ViewGroup emptyThumbnail = item.itemView.findViewById(R.id.empty_thumbnail);
                        addLayoutListener(emptyThumbnail, emptyThumbnail.findViewById(R.id.empty_thumbnail_image));
                        item.itemView.setOnClickListener(null);

                        // With no content, the placeholder is made visible only for the INVALID
                        // state; otherwise its visibility is left as the previous bind set it.
                        if (info.content == null) {
                            if (info.getState() == ContentType.INVALID) {
                                emptyThumbnail.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (info.content.hasThumbnail()) {
                                emptyThumbnail.setVisibility(View.GONE);

                                final TextView titleView = item.itemView.findViewById(R.id.title);
                                final TextView placeView = item.itemView.findViewById(R.id.place);
                                final CustomTextView eventStartTimeView = item.itemView.findViewById(R.id.event_start_time);
                                final TextView haihunView = item.itemView.findViewById(R.id.haihun);
                                final TextView eventEndTimeView = item.itemView.findViewById(R.id.event_end_time);
                                final ImageView newsThumbnailView = item.itemView.findViewById(R.id.news_thumbnail);
                                final ViewGroup timeLayout = item.itemView.findViewById(R.id.primary_layout);
                                final CustomTextView secondaryEventStartTimeView = item.itemView.findViewById(R.id.secondary_event_start_time);

                                final NewsListViewModel.NewsInfo newsInfo = info.content;
                                final String title = newsInfo.title;
                                final String place = newsInfo.getPlace();
                                final String eventStartTime = newsInfo.getEventStartTime();
                                final String eventEndTime = newsInfo.getEventEndTime();
                                final String thumbnail = info.content.thumbnail;
                                // Captured for the click lambda, so the listener reports the
                                // item's own position rather than the adapter position.
                                final int originalPosition = info.position;

                                if (titleView != null) {
                                    titleView.setText(title);
                                }
                                if (placeView != null) {
                                    placeView.setText(place);
                                }

                                // With no end time, the start and end pair is hidden and only the
                                // single secondary start time is shown.
                                if (TextUtils.isEmpty(eventEndTime)) {
                                    if (timeLayout != null) {
                                        timeLayout.setVisibility(View.INVISIBLE);
                                    }
                                    if (secondaryEventStartTimeView != null) {
                                        secondaryEventStartTimeView.setVisibility(View.VISIBLE);
                                        formatDate(secondaryEventStartTimeView, eventStartTime, true);
                                    }
                                } else {
                                    if (timeLayout != null) {
                                        timeLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (secondaryEventStartTimeView != null) {
                                        secondaryEventStartTimeView.setVisibility(View.GONE);
                                    }

                                    // Empty defaults mean a missing start or end view still yields
                                    // a comparable string; if both views are missing, the two are
                                    // equal and the layout collapses below.
                                    String start = "";
                                    String end = "";

                                    if (eventStartTimeView != null) {
                                        start = formatDate(eventStartTimeView, eventStartTime, true);
                                    }
                                    if (eventEndTimeView != null) {
                                        end = formatDate(eventEndTimeView, eventEndTime, true);
                                    }

                                    // When the formatted start and end are the same text, the
                                    // range is replaced by the single start time, as in the
                                    // no-end-time branch.
                                    if (TextUtils.equals(start, end)) {
                                        if (timeLayout != null) {
                                            timeLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (secondaryEventStartTimeView != null) {
                                            secondaryEventStartTimeView.setVisibility(View.VISIBLE);
                                            formatDate(secondaryEventStartTimeView, eventStartTime, true);
                                        }
                                    }
                                }

                                if (newsThumbnailView != null) {
                                    loadImage(newsThumbnailView, thumbnail);
                                }

                                // Every bind clears or replaces the listener, so a recycled
                                // holder never keeps a click target from older data.
                                item.itemView.setOnClickListener(v -> dispatchItemClick(ShowsAdapter.this, originalPosition));
                            } else {
                                emptyThumbnail.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs for every ShowsItem, including ones with no content or no
                        // thumbnail, and passes both the adapter position and the item position.
                        animateItem(item.itemView, position, info.position);
                    }
                    break;
            }
        }
    }

    /**
     * Static so the click lambda can pass the adapter in explicitly; it does nothing when no
     * listener is set.
     */
    public static void dispatchItemClick(ShowsAdapter adapter, int position) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemSelected(position);
        }
    }

    /**
     * Stores the view type as the range start and its layout resource as the range end, the two
     * values that fromViewType and create read back.
     */
    private class ShowsItemType extends Range {

        public ShowsItemType(int viewType) {
            super(viewType, layoutResOf(viewType));
        }
    }

    /**
     * Linear scan over the enum; a view type with no matching code falls back to the dummy layout
     * of INVALID.
     */
    private static int layoutResOf(int viewType) {
        int layout = ContentType.INVALID.layoutRes;

        for (ContentType item : ContentType.values()) {
            if (item.code == viewType) {
                layout = item.layoutRes;
                break;
            }
        }

        return layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class call runs first, but its return value is discarded in favor of a
        // ShowsViewHolder built for this view type.
        super.onCreateViewHolder(parent, viewType);
        return ShowsViewHolder.create(this.inflater, parent, new ShowsAdapter.ShowsItemType(viewType));
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
