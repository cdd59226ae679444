/*
 * Recycler adapter for the FC home grid, where each ContentItem's contentType gives a view type
 * id. onCreateViewHolder turns that id into a HomeItemDescriptor that carries the layout to
 * inflate. onBindViewHolder switches on the same enum to bind banners, two-item vertical stacks or
 * movie cells. A movie cell with a playerUrl gets a PlayerItem created, registered and played.
 * Other content goes through bindItem and bindContent, which size the view, show the thumbnail or
 * an empty placeholder, and attach a click listener. onViewRecycled clears thumbnails per type so
 * that reused holders start blank.
 */
package app.blog.list;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;

import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import g.logging.LogRegistry;
import common.text.StringUtils;

/**
 * Maps each item's content type id to a layout and binds it. Heights are derived from columnWidth,
 * rowType and an optional scale.
 */
public class FcTopAdapter extends BaseListAdapter {

    private final static String TAG = FcTopAdapter.class.getSimpleName();

    /**
     * Type ids must be unique within HomeItemType, because every lookup takes the first match. -1
     * marks an unknown or empty item.
     */
    protected static final int ITEM_INVALID = -1;
    /**
     * These ids double as RecyclerView view types: getItemViewType returns them and
     * onCreateViewHolder receives them back.
     */
    protected static final int ITEM_LARGE_BANNER_CONTENT = 1;
    protected static final int ITEM_MEDIUM_BANNER_CONTENT = 2;
    protected static final int ITEM_MOVIE_CONTENT = 3;
    protected static final int ITEM_VERTICAL_CONTENT = 4;
    protected static final int ITEM_NORMAL_SMALL = 5;
    protected static final int ITEM_INVALID_VERTICAL_CONTENT = 6;

    /**
     * Does nothing when no itemListener is set; otherwise the given value is passed on unchanged.
     */
    public static void dispatchClick(FcTopAdapter adapter, int position) {
        // itemListener is read on each call, so a listener set after binding still gets later
        // clicks.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemSelected(position);
        }
    }

    /**
     * Ties each view type id to the layout inflated for it. The declaration order is the search
     * order for both forViewType and findLayoutRes.
     */
    public enum HomeItemType {
        /**
         * LARGE_BANNER and NOMAL share one layout. Their distinct type ids still give them
         * separate view types.
         */
        FC_HOME_LARGE_BANNER_CONTENT(ITEM_LARGE_BANNER_CONTENT, R.layout.home_show_icon_content_layout),
        FC_HOME_MEDIUM_BANNER_CONTENT(ITEM_MEDIUM_BANNER_CONTENT, R.layout.home_medium_banner_content_layout),
        FC_HOME_MOVIE_CONTENT(ITEM_MOVIE_CONTENT, R.layout.home_movie_content_layout),
        FC_HOME_VERTICAL_CONTENT(ITEM_VERTICAL_CONTENT, R.layout.home_vertical_content_layout),
        FC_HOME_NOMAL_CONTENT(ITEM_NORMAL_SMALL, R.layout.home_show_icon_content_layout),
        FC_HOME_INVALID_VERTICAL_CONTENT(ITEM_INVALID_VERTICAL_CONTENT, R.layout.home_dummy_vertical_content_layout),
        INVALID(ITEM_INVALID, R.layout.dummy_content_layout);

        /**
         * Read by getItemViewType and by both lookups; nothing in this class assigns them after
         * construction.
         */
        public int typeId;
        public int layoutRes;

        HomeItemType(int typeId, int layoutRes) {
            this.typeId = typeId;
            this.layoutRes = layoutRes;
        }

        /**
         * Matches descriptor.start against typeId. Any unknown id falls back to INVALID.
         */
        public static HomeItemType forViewType(Range descriptor) {
            // Example: a holder created for view type 3 has range.start 3 and maps to
            // FC_HOME_MOVIE_CONTENT. A start of -1 matches INVALID directly instead of by
            // fallback.
            for (HomeItemType contentType : HomeItemType.values()) {
                if (contentType.typeId == descriptor.start) {
                    return contentType;
                }
            }

            return INVALID;
        }
    }

    /**
     * Returns ITEM_INVALID for an empty list or a non-ContentItem entry. getItem is never called
     * on an empty list.
     */
    @Override
    public int getItemViewType(int position) {
        // The default also covers an empty list, so RecyclerView still gets a valid view type
        // without any item being read.
        int type = ITEM_INVALID;

        if (getItemsSize() > 0) {
            ListItem item = getItem(position);
            if(item instanceof ContentItem) {
                ContentItem contentItem = (ContentItem) item;
                // contentType must be non-null for a ContentItem, since typeId is read without a
                // check.
                type = contentItem.contentType.typeId;
            }
        }
        return type;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Thumbnails are cleared so a recycled view does not show the previous image. Types not
        // listed need nothing, and the movie player is released before its thumbnail is cleared.
        if(holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // The type comes from the holder's range, fixed when the holder was created, not from
            // the item now at that position. This still works after the item has left the list.
            switch (HomeItemType.forViewType(contentHolder.range)) {
                case FC_HOME_LARGE_BANNER_CONTENT:
                case FC_HOME_MEDIUM_BANNER_CONTENT:
                case FC_HOME_NOMAL_CONTENT: {
                    View baseLayout = holder.itemView;
                    // Layouts for these types must contain home_thumbnail, since the lookup result
                    // is used without a null check.
                    ImageView thumbnail = baseLayout.findViewById(R.id.home_thumbnail);
                    thumbnail.setImageDrawable(null);
                    break;
                }
                case FC_HOME_MOVIE_CONTENT: {
                    onViewRecycled(contentHolder.itemView);
                    View baseLayout = holder.itemView;
                    ImageView thumbnail = baseLayout.findViewById(R.id.home_thumbnail);
                    thumbnail.setImageDrawable(null);
                    break;
                }
                case FC_HOME_VERTICAL_CONTENT: {
                    // The vertical layout needs base_layout with at least two children, each
                    // containing home_thumbnail.
                    LinearLayout containerLayout = holder.itemView.findViewById(R.id.base_layout);
                    View baseLayout = containerLayout.getChildAt(0);
                    ImageView thumbnail = baseLayout.findViewById(R.id.home_thumbnail);
                    thumbnail.setImageDrawable(null);

                    baseLayout = containerLayout.getChildAt(1);
                    thumbnail = baseLayout.findViewById(R.id.home_thumbnail);
                    thumbnail.setImageDrawable(null);
                    break;
                }
            }
        }
    }

    /**
     * -1 means not found, and any miss falls back to the INVALID layout. Example: 4 gives
     * home_vertical_content_layout, while 99 gives dummy_content_layout.
     */
    protected static int findLayoutRes(int itemTypeId) {
        int layoutRes = -1;
        // Same first-match search as forViewType, but keyed by a raw id instead of a Range.
        for (HomeItemType contentType : HomeItemType.values()) {
            if (contentType.typeId == itemTypeId) {
                layoutRes = contentType.layoutRes;
                break;
            }
        }

        if (layoutRes == -1) {
            layoutRes = HomeItemType.INVALID.layoutRes;
        }

        return layoutRes;
    }

    @Override
    public int getPreloadCount() {
        return 8;
    }

    public FcTopAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Every row uses this holder, so bind and recycle switch on the holder's range rather than on
     * the current item.
     */
    static class ContentViewHolder extends BaseViewHolder {

       public static ContentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, Range descriptor) {
           // The Range end holds the layout resource. attachToRoot is false because RecyclerView
           // attaches the view itself.
           View view = inflater.inflate(descriptor.end, parent, false);
           return new ContentViewHolder(view, descriptor, parent);
       }

        public ContentViewHolder(View itemView, Range descriptor, ViewGroup parent) {
            super(itemView, descriptor);
        }
    }

    /**
     * Pairs a view type with its layout. Example: viewType 4 becomes Range(4,
     * home_vertical_content_layout).
     */
    private class HomeItemDescriptor extends Range {
        public HomeItemDescriptor(int start) {
            super(start, findLayoutRes(start));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders not created by this adapter are left untouched.
        if(holder instanceof  FcTopAdapter.ContentViewHolder) {
            FcTopAdapter.ContentViewHolder viewHolder = (FcTopAdapter.ContentViewHolder) holder;
            switch (HomeItemType.forViewType(viewHolder.range)) {
                case FC_HOME_LARGE_BANNER_CONTENT:
                case FC_HOME_MEDIUM_BANNER_CONTENT:
                case FC_HOME_NOMAL_CONTENT:
                // A ContentItem whose contentType is INVALID reaches bindContent through this path
                // and gets the padded placeholder. A non-ContentItem entry is skipped by bindItem.
                case INVALID: {
                    bindItem(viewHolder, position);
                    break;
                }
                case FC_HOME_VERTICAL_CONTENT:
                case FC_HOME_INVALID_VERTICAL_CONTENT: {
                    // A non-ContentItem at this position leaves the stacked row as it was
                    // inflated.
                    ListItem data = getItem(position);
                    if (data instanceof ContentItem) {
                        ContentItem recommendation = (ContentItem) data;
                        // The holder view must be a LinearLayout whose child views match the
                        // positions of recommendation.children.
                        LinearLayout container = (LinearLayout) holder.itemView;
                        int idx = 0;
                        // Children that are not ContentItem leave their slot untouched, but still
                        // advance idx.
                        for (Object obj : recommendation.children) {
                            if (obj instanceof ContentItem) {
                                View createdItem = container.getChildAt(idx);
                                ContentItem itemData = (ContentItem) obj;
                                // heightUnits is passed to animateItem as its third argument, as
                                // it is in bindItem.
                                int delayOffset = itemData.heightUnits;
                                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) createdItem.getLayoutParams();
                                // Example: columnWidth 300 and rowType 2 give 600; a scale of 0.5
                                // then gives 300. The int cast truncates.
                                int baseHeight = columnWidth * itemData.rowType;
                                int adaptiveHeight = baseHeight;
                                if (itemData.hasCustomScale()) {
                                    adaptiveHeight = (int) (baseHeight * itemData.scale);
                                }
                                itemParams.height = adaptiveHeight;
                                bindContent(createdItem, itemData);
                                // updateViewLayout reapplies the edited params and requests layout
                                // for this child after bindContent has filled it.
                                container.updateViewLayout(createdItem, itemParams);

                                animateItem(createdItem, position, delayOffset);
                            }
                            // children line up with the container's child views by position
                            idx++;
                        }

                        // The outer height uses the same rule as each child, but it takes rowType
                        // and scale from the recommendation itself.
                        int baseMainHeight = columnWidth * recommendation.rowType;
                        int adaptiveMainHeight = baseMainHeight;
                        if (recommendation.hasCustomScale()) {
                            adaptiveMainHeight = (int) (baseMainHeight * recommendation.scale);
                        }
                        ViewGroup.LayoutParams mainParams = holder.itemView.getLayoutParams();
                        mainParams.height = adaptiveMainHeight;
                    }
                }
                // This break sits outside the inner block, so both vertical types end here whether
                // or not the data was a ContentItem.
                break;

                // With no network, only selectedPosition is recorded and the item is bound as
                // plain content, as is an item with null content. A player is built only for a
                // non-empty playerUrl.
                case FC_HOME_MOVIE_CONTENT: {
                    // Stays false on every path that does not start a player, which sends the item
                    // to bindItem below.
                    boolean initPlayer = false;
                    ListItem itemData = getItem(position);
                    // toString is called on itemData directly, so the list must not hold null at
                    // this position.
                    String message = StringUtils.builder("itemData:").append(itemData.toString()).toString();
                    LogRegistry.forest.log(message, new Object[0]);

                    if (itemData instanceof ContentItem) {
                        if(isNetworkAvailable() == false)  {
                            selectedPosition = position;
                        } else if (((ContentItem) itemData).content != null) {
                            ContentItem videoItem = (ContentItem) itemData;
                            String videoInfoTag = StringUtils.builder("FCTopInfo:").append(videoItem.content.toString()).toString();
                            LogRegistry.forest.log(videoInfoTag, new Object[0]);
                            View container = holder.itemView;
                            // This listener is set before the playerUrl check. If the item falls
                            // back to bindItem, bindContent on the same view replaces it only when
                            // the content has a thumbnail.
                            container.setOnClickListener(v -> {
                                // The click passes heightUnits, not the adapter position.
                                onItemSelected(videoItem.heightUnits);
                            });

                            String playerUrl = videoItem.content.playerUrl;
                            if(TextUtils.isEmpty(playerUrl) == false) {
                                // Same icon placement as in bindContent. item_icon is optional in
                                // the layout, so a missing view skips the icon.
                                HomeItemIconView homeItemIcon = container.findViewById(R.id.item_icon);
                                String kindId = videoItem.content.iconKindId;
                                if(homeItemIcon != null && TextUtils.isEmpty(kindId) == false) {
                                    Resources resources = context.getResources();
                                    int marginTop = resources.getDimensionPixelSize(R.dimen.fc_home_item_icon_layout_margin_top);
                                    int marginRight = resources.getDimensionPixelSize(R.dimen.fc_home_item_icon_layout_margin_right);

                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)homeItemIcon.getLayoutParams();
                                    // Only the top and right margins change; left and bottom keep
                                    // the layout's values.
                                    layoutParams.setMargins(layoutParams.leftMargin, marginTop, marginRight, layoutParams.bottomMargin);
                                    homeItemIcon.setLayoutParams(layoutParams);
                                    // kindId must be a decimal integer here; otherwise parseInt
                                    // throws NumberFormatException.
                                    bindIcon(homeItemIcon, Integer.parseInt(kindId));
                                }

                                ImageView thumbnail = container.findViewById(R.id.home_thumbnail);
                                if(thumbnail != null) {
                                    // The thumbnail is hidden because the player view takes its
                                    // place.
                                    thumbnail.setVisibility(View.GONE);
                                }

                                // player_view must be present here. The PlayerItem is created for
                                // it with the adapter position, registered with addPlayerItem,
                                // then started with playItem, in that order.
                                PlayerView videoView = container.findViewById(R.id.player_view);
                                PlayerItem player = createPlayerItem(videoView, playerUrl, position);
                                addPlayerItem(player);
                                playItem(player);

                                animateItem(container, position, videoItem.heightUnits);

                                initPlayer = true;
                            }
                        }
                    }

                    // A started player keeps the thumbnail hidden; bindItem would run bindContent
                    // and could make it visible again.
                    if(initPlayer) {
                        break;
                    }

                    // no player was set up, so the item is bound like a plain content item
                    bindItem(viewHolder, position);
                    break;
                }
            }
        }

    }

    /**
     * Does nothing for non-ContentItem entries. Height follows the same columnWidth × rowType rule
     * as the vertical children.
     */
    public final void bindItem(ContentViewHolder viewHolder, int position) {
        ListItem data = getItem(position);
        if(data instanceof ContentItem) {
            ContentItem itemData = (ContentItem) data;

            int baseHeight = columnWidth * itemData.rowType;
            int adaptiveHeight = baseHeight;
            if(itemData.hasCustomScale()) {
                adaptiveHeight = (int) (baseHeight * itemData.scale);
            }
            ViewGroup.LayoutParams mainParams = viewHolder.itemView.getLayoutParams();
            mainParams.height = adaptiveHeight;

            View container = viewHolder.itemView;
            // The view is sized before bindContent runs, and animateItem runs last, with
            // heightUnits as its third argument.
            bindContent(container, itemData);

            animateItem(container, position, itemData.heightUnits);
        }
    }

    public final void bindIcon(HomeItemIconView view, int kindId) {
        // Uses the same second argument, 2, that bindContent passes to applyIcon.
        view.applyIcon(kindId, 2);
    }

    /**
     * Every layout bound here must contain empty_thumbnail and empty_thumbnail_image. Null content
     * returns early, and only INVALID entries then get padding and the empty placeholder.
     */
    public final void bindContent(View createdItem, ContentItem itemData) {
        ViewGroup emptyThumbnail = createdItem.findViewById(R.id.empty_thumbnail);
        ImageView emptyThumbnailImage = emptyThumbnail.findViewById(R.id.empty_thumbnail_image);

        // The listener is added on every bind, including the early returns below.
        addLayoutListener(emptyThumbnail, emptyThumbnailImage);

        if(itemData.content == null) {
            // For other types, null content leaves emptyThumbnail's visibility and any click
            // listener as they were.
            if(itemData.contentType == HomeItemType.INVALID) {
                View baseLayout = createdItem.findViewById(R.id.base_layout);
                if(baseLayout != null) {
                    int padding = (int)Math.round(createdItem.getResources().getDimension(R.dimen.fc_home_item_layout_padding));
                    baseLayout.setPadding(padding, padding,padding,padding);
                }
                emptyThumbnail.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Without a thumbnail, only the empty placeholder is shown; no icon or click listener is
        // set.
        if(itemData.content.hasThumbnail() == false) {
            emptyThumbnail.setVisibility(View.VISIBLE);
            return;
        }

        // The placeholder is hidden only once content with a thumbnail is known.
        emptyThumbnail.setVisibility(View.GONE);
        String thumbnail = itemData.content.thumbnail;
        String iconKindId = itemData.content.iconKindId;
        int entryId = itemData.heightUnits;

        ImageView imageView = createdItem.findViewById(R.id.home_thumbnail);

        HomeItemIconView homeItemIcon = createdItem.findViewById(R.id.item_icon);
        if(homeItemIcon != null && TextUtils.isEmpty(iconKindId) == false) {
            Resources resources = context.getResources();
            int marginTop = resources.getDimensionPixelSize(R.dimen.fc_home_item_icon_layout_margin_top);
            int marginRight = resources.getDimensionPixelSize(R.dimen.fc_home_item_icon_layout_margin_right);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)homeItemIcon.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, marginTop, marginRight, layoutParams.bottomMargin);
            homeItemIcon.setLayoutParams(layoutParams);

            // iconKindId must parse as a decimal integer, or parseInt throws.
            homeItemIcon.applyIcon(Integer.parseInt(iconKindId), 2);
        }
        // This checks thumbnail again, separately from hasThumbnail(). setVisibility(VISIBLE)
        // undoes the GONE that the movie path sets when a movie holder falls back to plain
        // binding.
        if(imageView != null && TextUtils.isEmpty(thumbnail) == false) {
            imageView.setVisibility(View.VISIBLE);
            loadImage(imageView, thumbnail);
        }

        // heightUnits is what the click reports as the position.
        FcTopItemClickListener listener = new FcTopItemClickListener(this, entryId);
        createdItem.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder returned by the base class is not used. Every holder is a ContentViewHolder
        // whose range carries the view type and its layout.
        super.onCreateViewHolder(parent, viewType);

        return ContentViewHolder.createViewHolder(inflater, parent, new HomeItemDescriptor(viewType));
    }
}
