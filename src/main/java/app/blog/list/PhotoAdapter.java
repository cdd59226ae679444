/*
 * Drives a RecyclerView of photo entries in which each PhotoListItem chooses a layout through its
 * PhotoType code. getItemViewType returns that code, and onCreateViewHolder wraps it in a Range
 * whose start is the code and whose end is the layout resource; onBindViewHolder and
 * onViewRecycled then read the type back from the holder's range. Binding sizes the row from
 * columnWidth, fills the title, subtitle, date and up to three thumbnails, and wires a
 * PhotoClickListener that reports the item's own position to itemListener through dispatchClick.
 * Items with no content or no thumbnail show an empty placeholder layout instead.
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

public class PhotoAdapter extends BaseListAdapter {

    static class PhotoAdapterViewHolder extends BaseViewHolder {

        public PhotoAdapterViewHolder(View itemView, Range viewType, ViewGroup parent) {
            super(itemView, viewType);
        }

        /**
         * Inflates the layout resource carried in viewType.end, so the Range must come from
         * findLayoutRes; the view is not attached to parent, as RecyclerView requires.
         */
        public static PhotoAdapterViewHolder create(LayoutInflater inflater, ViewGroup parent, Range viewType) {
            View view = inflater.inflate(viewType.end, parent, false);
            return new PhotoAdapterViewHolder(view, viewType, parent);
        }
    }

    public PhotoAdapter(final Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Each constant pairs the view-type code given to RecyclerView with the layout it inflates;
     * INVALID (-1) uses the dummy layout and is the fallback for any unknown code.
     */
    public enum PhotoType {
        PHOTO_CONTENT_PRIMARY(1, R.layout.photo_content_primary_layout),
        PHOTO_CONTENT_SECONDARY(2, R.layout.photo_content_secondary_layout),
        INVALID(-1, R.layout.dummy_content_layout);

        public int code;
        public int layoutRes;

        PhotoType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        /**
         * Searches linearly on range.start, the code half of the Range; a start of 7 matches no
         * constant and yields INVALID.
         */
        static public PhotoType fromViewType(BaseListAdapter.Range range) {
            for (PhotoType Type : PhotoType.values()) {
                if (Type.code == range.start) {
                    return Type;
                }
            }
            return INVALID;
        }
    }

    /**
     * Builds the Range for a raw view-type code; for example, 2 becomes (2,
     * photo_content_secondary_layout).
     */
    private class PhotoAdapterViewType extends Range {
        public PhotoAdapterViewType(int type) {
            super(type, findLayoutRes(type));
        }
    }

    /**
     * Does the same lookup as fromViewType but from the bare code, and returns the dummy layout
     * for unknown codes.
     */
    private static int findLayoutRes(int viewType) {
        for (PhotoType type : PhotoType.values()) {
            if (type.code == viewType) {
                return type.layoutRes;
            }
        }
        return PhotoType.INVALID.layoutRes;
    }

    /**
     * When the list is empty or the item is not a PhotoListItem, the INVALID code is returned.
     */
    @Override
    public int getItemViewType(int position) {
        final int count = getItemsSize();
        PhotoType viewType = PhotoType.INVALID;
        if (count > 0 && getItem(position) instanceof PhotoListItem) {
            viewType = ((PhotoListItem) getItem(position)).viewType;
        }
        return viewType.code;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof PhotoAdapterViewHolder)) {
            return;
        }
        PhotoAdapterViewHolder holder = (PhotoAdapterViewHolder) viewHolder;
        // Only the two content types carry thumbnail layouts, so INVALID holders have nothing to
        // clear.
        PhotoType viewType = PhotoType.fromViewType(holder.range);
        switch (viewType) {
            case PHOTO_CONTENT_PRIMARY:
            case PHOTO_CONTENT_SECONDARY: {
                View mainLayout = holder.itemView.findViewById(R.id.main_thumbnail_layout);
                View subFirstLayout = holder.itemView.findViewById(R.id.sub_first_thumbnail_layout);
                View subSecondLayout = holder.itemView.findViewById(R.id.sub_second_thumbnail_layout);

                // Clearing each drawable keeps a recycled row from showing the previous item's
                // images until new ones load; each sub-layout is null-checked because a layout may
                // lack it.
                if (mainLayout != null) {
                    ((ImageView) mainLayout.findViewById(R.id.thumbnail)).setImageDrawable(null);
                }

                if (subFirstLayout != null) {
                    ((ImageView) subFirstLayout.findViewById(R.id.thumbnail)).setImageDrawable(null);
                }

                if (subSecondLayout != null) {
                    ((ImageView) subSecondLayout.findViewById(R.id.thumbnail)).setImageDrawable(null);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoAdapterViewHolder holder = (PhotoAdapterViewHolder) viewHolder;
        // INVALID shares the content path, so placeholder items are still sized, still have their
        // empty layout shown and still run their animation.
        PhotoType viewType = PhotoType.fromViewType(holder.range);
        switch (viewType) {
            case PHOTO_CONTENT_PRIMARY:
            case PHOTO_CONTENT_SECONDARY:
            case INVALID: {
                ListItem item = getItem(position);
                if (item instanceof PhotoListItem) {
                    final PhotoListItem photoItem = (PhotoListItem) item;

                    // Height is columnWidth times rowSpan, scaled when ratio differs from
                    // defaultRatio; for example, columnWidth 360, rowSpan 2 and ratio 1.5 give
                    // 1080. The compound assignment keeps height an int and drops any fraction.
                    int height = columnWidth * photoItem.rowSpan;
                    boolean zoomed = photoItem.ratio != photoItem.defaultRatio;
                    if (zoomed) {
                        height *= photoItem.ratio;
                    }
                    View itemView = holder.itemView;
                    itemView.getLayoutParams().height = height;
                    ViewGroup emptyLayout = itemView.findViewById(R.id.empty_thumbnail);
                    // Registers a listener on every bind, passing the placeholder image inside the
                    // empty layout.
                    addLayoutListener(emptyLayout, (ImageView) emptyLayout.findViewById(R.id.empty_thumbnail_image));
                    // Clears the listener first so a recycled row never keeps an earlier item's
                    // listener; only rows with a thumbnail get a new one.
                    itemView.setOnClickListener(null);
                    if (photoItem.content == null) {

                        // With no content, the placeholder is made visible only for INVALID-typed
                        // items; other types leave emptyLayout's visibility as the layout or an
                        // earlier bind set it.
                        if (photoItem.getViewType() == PhotoType.INVALID) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (photoItem.content.hasThumbnail()) {
                        // Hides the placeholder, which an earlier bind of this holder may have
                        // shown.
                        emptyLayout.setVisibility(View.GONE);
                        // プライマリ
                        TextView title = itemView.findViewById(R.id.title);
                        TextView subTitle = itemView.findViewById(R.id.sub_title);
                        TextView start_time = itemView.findViewById(R.id.start_time);

                        View mainLayout = itemView.findViewById(R.id.main_thumbnail_layout);
                        View subLayout = itemView.findViewById(R.id.sub_thumbnail_layout);
                        View subFirstLayout = itemView.findViewById(R.id.sub_first_thumbnail_layout);
                        View subSecondLayout = itemView.findViewById(R.id.sub_second_thumbnail_layout);

                        // Index 0 feeds the main thumbnail, and indexes 1 and 2 feed the two
                        // secondary thumbnails.
                        String mainUrl = photoItem.getImageUrl(0);
                        String subFirstUrl = photoItem.getImageUrl(1);
                        String subSecondUrl = photoItem.getImageUrl(2);

                        // Primary
                        ImageView primaryImageView = (mainLayout != null) ? (ImageView) mainLayout.findViewById(R.id.thumbnail) : null;
                        // Secondary
                        ImageView firstImageView = null;
                        ImageView secondImageView = null;
                        // When both secondary URLs are empty, the whole secondary block is hidden
                        // and its image views stay null, so no image is loaded into them.
                        if (TextUtils.isEmpty(subFirstUrl) && TextUtils.isEmpty(subSecondUrl)) {
                            subLayout.setVisibility(View.GONE);
                        } else {
                            subLayout.setVisibility(View.VISIBLE);
                            firstImageView = (subFirstLayout != null) ? (ImageView) subFirstLayout.findViewById(R.id.thumbnail) : null;
                            secondImageView = (subSecondLayout != null) ? (ImageView) subSecondLayout.findViewById(R.id.thumbnail) : null;
                        }

                        String titleText = photoItem.content.title;
                        String subTitleText = photoItem.content.getSubTitle();
                        String dateText = photoItem.content.startTime;
                        // A click later reports the item's own position field, not the adapter
                        // position.
                        int p = photoItem.position;

                        if (null != title) {
                            title.setText(titleText);
                        }
                        if (null != subTitle) {
                            subTitle.setText(subTitleText);
                        }

                        if (null != start_time) {
                            boolean is_dateshow = true;
                            formatDate(start_time, dateText, is_dateshow, false, R.style.DayOfTheWeekTextAppearance);
                        }

                        if (null != primaryImageView) {
                            loadImage(primaryImageView, mainUrl);
                        }

                        if (null != firstImageView) {
                            loadImage(firstImageView, subFirstUrl);
                        }

                        if (null != secondImageView) {
                            loadImage(secondImageView, subSecondUrl);
                        }
                        // Each bind creates a new listener bound to p.
                        itemView.setOnClickListener(new PhotoClickListener(this, p));
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs for every PhotoListItem, placeholders included.
                    animateItem(holder.itemView, position, photoItem.position);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the holder here from the raw code, so any code, known or not, gets a layout to
        // inflate.
        super.onCreateViewHolder(parent, viewType);


        return PhotoAdapterViewHolder.create(inflater, parent, new PhotoAdapterViewType(viewType));
    }

    /**
     * Does nothing when no itemListener is set.
     */
    public static void dispatchClick(PhotoAdapter adapter, int position) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemSelected(position);
        }
    }
}
