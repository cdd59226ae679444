/*
 * Binds news rows in a RecyclerView, choosing one of two layouts for each row from its NewsItem's
 * kind. getItemViewType returns the kind's view type, and onCreateViewHolder wraps it in a Range
 * whose start is that view type and whose end is the matching layout resource. Bind and recycle
 * read the kind back from the holder's Range. Binding sizes each row from columnWidth and fills
 * text, image and a click listener only for content with a thumbnail; clicks reach the adapter's
 * itemListener through onItemClicked.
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

public class NewsAdapter extends BaseListAdapter {

    private static final String TAG = NewsAdapter.class.getSimpleName();

    public NewsAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The value RecyclerView passes here is the view type returned by getItemViewType; it
        // becomes the Range start, and the layout is looked up from it.
        super.onCreateViewHolder(parent, position);
        return NewsViewHolder.create(inflater, parent, new NewsViewType(position));
    }

    /**
     * Pairs each view type with its layout; INVALID covers the placeholder cards and any
     * unrecognised view type.
     */
    public enum NewsItemKind {
        NEWS_CONTENT(1, R.layout.news_content_layout),
        INVALID(-1, R.layout.dummy_content_layout)
        ;

        public int viewType;
        public int layoutRes;
        private NewsItemKind(int viewType, int layoutRes) {
            this.viewType = viewType;
            this.layoutRes = layoutRes;
        }
        /**
         * Matches on the Range start, which holds the view type; an unknown value falls back to
         * INVALID instead of failing.
         */
        public static NewsItemKind fromViewType(BaseListAdapter.Range viewType) {
            for (NewsItemKind kind : values()) {
                if (kind.viewType == viewType.start) {
                    return kind;
                }
            }
            return INVALID;
        }
    }

    /**
     * Same lookup, returning the layout instead; an unmatched view type gets the INVALID layout,
     * so inflation always has a resource.
     */
    private static int layoutResOf(int viewType) {
        int layoutRes = NewsItemKind.INVALID.layoutRes;
        for (NewsItemKind view : NewsItemKind.values()) {
            if (view.viewType == viewType) {
                layoutRes = view.layoutRes;
                break;
            }
        }
        return layoutRes;
    }

    /**
     * Range with start set to the view type and end set to the layout resource;
     * NewsViewHolder.create inflates from end.
     */
    private class NewsViewType extends BaseListAdapter.Range {

        public NewsViewType(int start) {
            super(start, layoutResOf(start));
        }
    }

    static class NewsViewHolder extends BaseViewHolder {
        public NewsViewHolder(View itemView, BaseListAdapter.Range range, ViewGroup container) {
            super(itemView, range);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView adds the item view to the parent
         * itself.
         */
        public static NewsViewHolder create(LayoutInflater inflater, ViewGroup parent, BaseListAdapter.Range range) {
            View view = inflater.inflate(range.end, parent, false);
            NewsViewHolder viewHolder = new NewsViewHolder(view, range, parent);
            return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty adapter, or an item that isn't a NewsItem, reports INVALID's view type of -1.
        NewsItemKind type = NewsItemKind.INVALID;
        if (getItemsSize() > 0) {
            ListItem item = getItem(position);
            if (item instanceof NewsItem) {
                type = ((NewsItem) item).getType();
            }
        }
        return type.viewType;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only NEWS_CONTENT rows hold a thumbnail; clearing its drawable means a holder reused for
        // another row doesn't keep showing the old image.
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            Range range = newsViewHolder.range;
            NewsItemKind photoKind = NewsItemKind.fromViewType(range);
            switch (photoKind)  {
                case NEWS_CONTENT: {
                    ImageView thumbnail = newsViewHolder.itemView.findViewById(R.id.thumbnail);
                    thumbnail.setImageDrawable(null);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int dataIndex) {
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder viewHolder = (NewsViewHolder) holder;
            Range range = viewHolder.range;
            NewsItemKind photoKind = NewsItemKind.fromViewType(range);
            switch (photoKind)  {
                case NEWS_CONTENT:
                case INVALID: {
                    ListItem item = getItem(dataIndex);
                    if (item instanceof NewsItem) {
                        NewsItem card = (NewsItem) item;
                        // Height is columnWidth times heightUnits, scaled by ratio when it differs
                        // from fullRatio. The compound *= truncates back to int: columnWidth 1000
                        // with heightUnits 1 and ratio 0.5602 gives 560.
                        int extra = columnWidth * card.heightUnits;
                        if (card.ratio != card.fullRatio) {
                            extra *= card.ratio;
                        }
                        viewHolder.itemView.getLayoutParams().height = extra;

                        // The empty box and its image are looked up without null checks, so both
                        // ids must exist in every layout that reaches this branch, including the
                        // INVALID one.
                        ViewGroup emptyInner = viewHolder.itemView.findViewById(R.id.empty_thumbnail);
                        ImageView emptyThumbnail = emptyInner.findViewById(R.id.empty_thumbnail_image);
                        addLayoutListener(emptyInner, emptyThumbnail);
                        viewHolder.itemView.setOnClickListener(null);
                        NewsListViewModel.NewsInfo content = card.content;
                        // For placeholders and thumbnail-less content, only the empty box is
                        // handled. Text, image and click listener are bound only when a thumbnail
                        // exists; the listener of an earlier bind is cleared above.
                        if (content == null) {
                            if (card.getType() == NewsItemKind.INVALID) {
                                emptyInner.setVisibility(View.VISIBLE);
                            }
                        } else if (!content.hasThumbnail()) {
                            emptyInner.setVisibility(View.VISIBLE);
                        } else {
                            emptyInner.setVisibility(View.GONE);

                            TextView titleV = viewHolder.itemView.findViewById(R.id.title);
                            TextView dateV = viewHolder.itemView.findViewById(R.id.start_time);
                            TextView haihunV = viewHolder.itemView.findViewById(R.id.haihun);
                            TextView categoryV = viewHolder.itemView.findViewById(R.id.category_name);
                            ImageView thumbnailV = viewHolder.itemView.findViewById(R.id.thumbnail);

                            String title = content.title;
                            String category = content.categoryName;
                            String date = content.startTime;
                            String thumbnailUrl = content.thumbnail;
                            int position = card.position;

                            // Each text and image view is null-checked, so a layout may leave any
                            // of them out.
                            if (titleV != null) {
                                titleV.setText(title);
                            }
                            if (dateV != null) {
                                formatDate(dateV, date, false);
                            }
                            // haihun and the category view are shown or hidden together, depending
                            // on whether a category name exists; both branches set visibility
                            // because holders are reused.
                            if (!TextUtils.isEmpty(category)) {
                                if (haihunV != null) {
                                    haihunV.setVisibility(View.VISIBLE);
                                }
                                if (categoryV != null) {
                                    categoryV.setText(category);
                                    categoryV.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (haihunV != null) {
                                    haihunV.setVisibility(View.GONE);
                                }
                                if (categoryV != null) {
                                    categoryV.setVisibility(View.GONE);
                                }
                            }
                            if (thumbnailV != null) {
                                loadImage(thumbnailV, thumbnailUrl);
                            }
                            // The listener captures card.position, the item's own number, not the
                            // adapter index dataIndex.
                            View.OnClickListener itemListener = new NewsItemClickListener(this, position);
                            viewHolder.itemView.setOnClickListener(itemListener);
                        }
                        // Runs for every NewsItem, placeholder or not, and passes both the adapter
                        // index and the item's position.
                        animateItem(viewHolder.itemView, dataIndex, card.position);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Static entry point that takes the adapter explicitly; with no itemListener set, the click is
     * dropped.
     */
    public static void onItemClicked(NewsAdapter holder, int position) {
        if (holder.itemListener != null) {
            holder.itemListener.onItemSelected(position);
        }
    }
}
