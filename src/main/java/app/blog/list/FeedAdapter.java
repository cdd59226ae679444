/*
 * Binds a RecyclerView feed of FeedItems in which each row is either a news card or a placeholder.
 * A row's view type id maps through ItemType to a layout. onCreateViewHolder wraps the id and that
 * layout in a ViewType range, ViewHolder.create inflates the layout, and onBindViewHolder and
 * onViewRecycled map the range back to an ItemType with fromViewType. Binding sizes the row from
 * columnWidth, the item's columns and its ratio. It then fills in text, image and a click listener
 * only for content that has a thumbnail. notifyItemClicked forwards a position to the adapter's
 * selection listener, if one is set.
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

import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import app.viewmodel.ThumbnailInfo;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import com.theoralcigarettes.R;

public class FeedAdapter extends BaseListAdapter {

    static {
        FeedAdapter.class.getSimpleName();
    }

    /**
     * Pairs each view type id with the layout inflated for it. The switches below test ordinal(),
     * so NEWS_CONTENT must stay first (ordinal 0) and INVALID second (ordinal 1). Reordering the
     * constants changes which rows are cleared or bound.
     */
    public enum ItemType {
        NEWS_CONTENT(1, R.layout.news_content_layout),
        INVALID(-1, R.layout.dummy_content_layout);

        public int viewTypeId;
        public int layoutId;

        ItemType(int viewTypeId, int resId) {
            this.viewTypeId = viewTypeId;
            this.layoutId = resId;
        }

        /**
         * Matches range.start against each viewTypeId and falls back to INVALID when none matches,
         * so an unknown id never yields null. A start of 1 gives NEWS_CONTENT, and a start of 7
         * gives INVALID.
         */
        public static ItemType fromViewType(Range range) {
            ItemType itemType = null;
            for (ItemType candidate : ItemType.values()) {
                if (candidate.viewTypeId == range.start) {
                    itemType = candidate;
                    break;
                }
            }
            if (itemType == null) {
                itemType = INVALID;
            }
            return itemType;
        }
    }

    static class ViewHolder extends BaseViewHolder {

        /**
         * Inflates range.end as a layout resource without attaching it to parent, leaving
         * RecyclerView to attach it. onCreateViewHolder supplies that layout id through ViewType
         * and layoutIdOf.
         */
        public static ViewHolder create(
                LayoutInflater inflater,
                ViewGroup parent,
                Range range) {
            View itemView = inflater.inflate(range.end, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView, range, parent);
            return viewHolder;
        }

        public ViewHolder(View itemView, Range range, ViewGroup parent) {
            super(itemView, range);
        }
    }

    public FeedAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, or an item that is not a FeedItem, reports INVALID's id, -1.
        ItemType itemType = ItemType.INVALID;
        if (getItemsSize() > 0) {
            ListItem item = getItem(position);
            if (item instanceof FeedItem) {
                itemType = ((FeedItem) item).getItemType();
            }
        }
        return itemType.viewTypeId;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        if (vh instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) vh;
            ItemType itemType = ItemType.fromViewType(viewHolder.range);
            // Only news cards clear their thumbnail drawable, so a reused holder does not keep the
            // previous row's image until the next bind loads a new one.
            switch (itemType.ordinal()) {
                case 0: {
                    final View itemView = viewHolder.itemView;
                    ImageView thumbnailView = itemView.findViewById(R.id.thumbnail);
                    thumbnailView.setImageDrawable(null);
                    break;
                }
                default:
                    // NOP
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;
            Range range = viewHolder.range;
            ItemType itemType = ItemType.fromViewType(viewHolder.range);
            // Placeholders (ordinal 1) go through the same sizing and binding as news cards;
            // onBindNewsViewHolder tells them apart by their content.
            switch (itemType.ordinal()) {
                case 0:
                case 1: {
                    ListItem item = getItem(position);
                    if (item instanceof FeedItem) {
                        FeedItem feedItem = (FeedItem) item;
                        // Width is the column width times the item's column count, and the height
                        // matches it unless the item's ratio differs from defaultRatio. With
                        // columnWidth 1000, columns 1 and the FeedItem default ratio 0.5602, the
                        // height is (int) 560.2 = 560. A ratio of 1 keeps a 1000 by 1000 square.
                        int width = this.columnWidth * feedItem.columns;
                        int height = width;
                        boolean badRatio = (feedItem.ratio != feedItem.defaultRatio);
                        if (badRatio) {
                            height = (int) (((float) width) * feedItem.ratio);
                        }
                        // Changes the height on the view's existing layout params in place, so the
                        // size follows the current item each time a holder is reused.
                        viewHolder.itemView.getLayoutParams().height = height;
                        onBindNewsViewHolder(viewHolder.itemView, feedItem);
                        animateItem(viewHolder.itemView, position, feedItem.id);
                    }
                    break;
                }
                default:
                    // NOP
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // The holder returned is always built here from a ViewType, which pairs viewType with its
        // layout from layoutIdOf.
        ViewHolder viewHolder = ViewHolder.create(
                this.inflater, parent, new ViewType(viewType)
        );
        return viewHolder;
    }

    /**
     * Null content fails the instanceof check and falls to the INVALID branch. Content without a
     * thumbnail shows only the empty view, and no text, image or click listener is set; a click
     * listener from an earlier bind is cleared first.
     */
    private void onBindNewsViewHolder(View itemView, FeedItem feedItem) {

        // Neither lookup is null-checked, so every layout bound here, the dummy one included, must
        // contain empty_thumbnail and empty_thumbnail_image.
        ViewGroup emptyThumbnailView = itemView.findViewById(R.id.empty_thumbnail);
        ImageView emptyIconView = emptyThumbnailView.findViewById(R.id.empty_thumbnail_image);
        addLayoutListener(emptyThumbnailView, emptyIconView);
        itemView.setOnClickListener(null);

        ThumbnailInfo newsContent = feedItem.content;

        if (newsContent instanceof ThumbnailInfo) {
            if (! ((ThumbnailInfo) newsContent).hasThumbnail()) {
                emptyThumbnailView.setVisibility(View.VISIBLE);
            }
            else {
                // The remaining views are looked up one by one, and each is skipped when the
                // layout lacks it.
                emptyThumbnailView.setVisibility(View.GONE);
                TextView titleView = itemView.findViewById(R.id.title);
                TextView dateView = itemView.findViewById(R.id.start_time);
                TextView hView = itemView.findViewById(R.id.haihun);
                TextView tagView = itemView.findViewById(R.id.category_name);
                ImageView thumbnailView = itemView.findViewById(R.id.thumbnail);

                String title = feedItem.content.title;
                String date = feedItem.content.startTime;
                String tagName = feedItem.content.categoryName;
                int id = feedItem.id;
                String thumbnailUrl = feedItem.content.thumbnail;

                if (titleView != null) {
                    titleView.setText(title);
                }
                if (dateView != null) {
                    formatDate(dateView, date, false);
                }
                // hView is shown and hidden together with tagView, so a null or empty category
                // name leaves neither visible.
                if (!TextUtils.isEmpty(tagName)) {
                    if (tagView != null) {
                        tagView.setText(tagName);
                        tagView.setVisibility(View.VISIBLE);
                    }
                    if (hView != null) hView.setVisibility(View.VISIBLE);
                } else {
                    if (hView != null) hView.setVisibility(View.GONE);
                    if (tagView != null) tagView.setVisibility(View.GONE);
                }
                if (thumbnailView != null) {
                    loadImage(thumbnailView, thumbnailUrl);
                }

                // The listener carries the item id rather than the adapter position. It is set
                // only in this branch, so rows without a thumbnail stay unclickable.
                itemView.setOnClickListener(
                        new FeedItemClickListener(this, id)
                );
            }
        }
        else if (feedItem.getItemType() == ItemType.INVALID) {
            // Only INVALID items show the empty view here. A non-thumbnail item of any other type
            // keeps whatever visibility the reused view already had.
            emptyThumbnailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries the view type id and its layout id into Range, the pair that fromViewType and
     * ViewHolder.create read back.
     */
    private class ViewType extends Range {

        public ViewType(int viewTypeId) {
            super(viewTypeId, layoutIdOf(viewTypeId));
        }
    }

    /**
     * Does the same scan as fromViewType but is keyed by the raw id and returns a layout. An id of
     * 1 gives news_content_layout, while -1 or any unmatched id gives dummy_content_layout.
     */
    private static int layoutIdOf(int viewTypeId) {
        int resId = ItemType.INVALID.layoutId;
        for (ItemType itemType : ItemType.values()) {
            if (itemType.viewTypeId == viewTypeId) {
                resId = itemType.layoutId;
                break;
            }
        }
        return resId;
    }

    /**
     * Forwards a position to the adapter's selection listener and does nothing when none is set.
     */
    public static void notifyItemClicked(FeedAdapter adapter, int position) {
        final ItemSelectionListener itemListener = adapter.itemListener;
        if (itemListener != null) {
            itemListener.onItemSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
