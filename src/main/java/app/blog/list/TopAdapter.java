/*
 * Drives the home TOP tab list: each HomeItem's layoutType code becomes the RecyclerView view
 * type, onCreateViewHolder turns that code into a layout through HomeContentType, and
 * onBindViewHolder branches on the code kept in the holder's Range. Banner, icon and next-live
 * rows go through bindItem, which sizes the row from columnWidth and then fills the thumbnail or
 * the next-live text in bindItemViews. Movie rows may start a player instead, and vertical rows
 * bind each child into its own slot. Clicks end in dispatchClick, which forwards the item's
 * captured position to itemListener, and onViewRecycled clears the thumbnails that each layout
 * type loaded.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import g.logging.LogRegistry;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import e.a.a.a.j.navigation.callback.ViewVisibilityContract;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;
import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;

/**
 * Home画面 TOP タブの BaseListAdapter
 */
public class TopAdapter extends BaseListAdapter {
    static {
        TopAdapter.class.getSimpleName();
    }

    /**
     * コンストラクタ
     * @param context context
     * @param inflater inflater
     */
    public TopAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        // Set after super, so it replaces whatever value the base constructor left in
        // animationState.
        animationState = ViewVisibilityContract.Visibility.VISIBLE_FIRST_ANIME;
    }

    /**
     * ListViewのアイテムクリック情報を処理
     */
    public static void dispatchClick(TopAdapter adapter, int position) {
    	// position is the value captured when the item was bound (HomeItem.position), not
    	// necessarily the adapter index. Nothing happens without a listener.
    	ItemSelectionListener listener = adapter.itemListener;
        // itemListener is read once into a local, so the null check and the call see the same
        // listener.
        if (null != listener) listener.onItemSelected(position);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty adapter or a non-HomeItem yields INVALID, code -1, which maps to the dummy
        // layout in onCreateViewHolder.
        HomeContentType type = HomeContentType.INVALID;
        if (getItemsSize() > 0 && getItem(position) instanceof HomeItem) {
            type = ((HomeItem) getItem(position)).layoutType;
        }
        // This code is what onCreateViewHolder receives as viewType and keeps as Range.start; a
        // movie item returns 3, an empty adapter returns -1.
        return type.code;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Drops thumbnail drawables so a reused holder never shows the previous image; movie
        // holders also release their player. Each of these layouts must contain home_thumbnail,
        // because the lookups are not null-checked.
        if (viewHolder instanceof HomeViewHolder) {
            HomeViewHolder holder = (HomeViewHolder) viewHolder;
            // holder.range.start holds the view type code from onCreateViewHolder, so this
            // recovers the type the holder was created for, not the type of whatever item it last
            // showed.
            HomeContentType type = HomeContentType.fromViewType(holder.range);
            switch(type) {
                // HOME画面 LargeBannerContent 表示のサムネイルを解放する
                case HOME_LARGE_BANNER_CONTENT: {
                    View itemView = holder.itemView;
                    ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                // HOME画面 MediumBannerContent 表示のサムネイルを解放する
                case HOME_MEDIUM_BANNER_CONTENT: {
                    View itemView = holder.itemView;
                    ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                // HOME画面 Movie 表示のプレイヤーとサムネイルを解放する
                case HOME_MOVIE_CONTENT: {
                    View itemView = holder.itemView;
                    // Calls the onViewRecycled(View) overload, a different method from this
                    // ViewHolder override, so there is no recursion; the thumbnail is cleared
                    // afterwards.
                    onViewRecycled(itemView);
                    ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                // HOME画面 Vertical 表示のサムネイルを解放する
                case HOME_VERTICAL_CONTENT: {
                    // Expects base_layout with at least two children, each holding home_thumbnail.
                    LinearLayout layout = holder.itemView.findViewById(R.id.base_layout);
                    ImageView firstThumbnail = layout.getChildAt(0).findViewById(R.id.home_thumbnail);
                    firstThumbnail.setImageDrawable(null);
                    View child = layout.getChildAt(1);
                    ImageView secondThumbnail = child.findViewById(R.id.home_thumbnail);
                    secondThumbnail.setImageDrawable(null);
                    break;
                }
                case HOME_SHOW_ICON_CONTENT: {
                    View itemView = holder.itemView;
                    ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                case HOME_NEXT_LIVE_BANNER_CONTENT: {
                    View itemView = holder.itemView;
                    ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                // HOME_INVALID_VERTICAL_CONTENT and INVALID holders reach this branch, and nothing
                // is cleared for them.
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to recycle a holder whose transient state could
        // not be cleared.
        return false;
    }

    /**
     * Does nothing and does not call super, so no base-class attach or detach handling runs for
     * this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only HomeViewHolder instances are bound; any other holder is left untouched.
        if (viewHolder instanceof HomeViewHolder) {
            boolean playable = false;
            HomeViewHolder holder = (HomeViewHolder) viewHolder;
            // The branch follows the type recorded when the holder was created, not the layoutType
            // of the item now at this position.
            HomeContentType type = HomeContentType.fromViewType(holder.range);
            switch(type) {
                // These types leave the switch with playable still false and are bound by bindItem
                // after it.
                case HOME_LARGE_BANNER_CONTENT:
                case HOME_MEDIUM_BANNER_CONTENT:
                case HOME_SHOW_ICON_CONTENT:
                case HOME_NEXT_LIVE_BANNER_CONTENT:
                case INVALID:
                {
                    break;
                }
                // Offline, the position is stored in selectedPosition and binding falls through to
                // bindItem. Online with a player URL, the thumbnail is hidden, a player is
                // created, registered and started, and bindItem is skipped. Without a URL,
                // bindItem shows the thumbnail.
                case HOME_MOVIE_CONTENT: {
                    ListItem obj = getItem(position);
                    String message = "itemData:" + obj.toString();
                    LogRegistry.forest.log(message, new Object[0]);
                    if (obj instanceof HomeItem) {
                        HomeItemIconView iconView = holder.itemView.findViewById(R.id.item_icon);
                        if (null != iconView) {
                            iconView.setIconType(7);
                        }
                        if (!isNetworkAvailable()) {
                            selectedPosition = position;
                        } else {
                            HomeItem item = (HomeItem) obj;
                            // On this path item.content must be non-null, because both the log and
                            // the playerUrl read dereference it.
                            message = "TopInfo:" + item.content.toString();
                            LogRegistry.forest.log(message, new Object[0]);
                            View itemView = holder.itemView;
                            // The click reports item.position, the same value
                            // HomeItemClickListener would carry.
                            itemView.setOnClickListener((v) -> {
                                TopAdapter.this.onItemSelected(item.position);
                            });
                            String playerUrl = item.content.playerUrl;
                            // 動画URLがあればサムネイルの代わりにプレイヤーで再生する
                            if (!TextUtils.isEmpty(playerUrl)) {
                                ImageView imageView = itemView.findViewById(R.id.home_thumbnail);
                                if (null != imageView) imageView.setVisibility(View.GONE);
                                // The player is keyed by the adapter position, while the click and
                                // the animation use item.position.
                                PlayerItem player = createPlayerItem((PlayerView) itemView.findViewById(R.id.player_view), playerUrl, position);
                                addPlayerItem(player);
                                playItem(player);
                                // animateItem is called here because bindItem, which normally
                                // animates, is skipped once a player starts.
                                animateItem(holder.itemView, position, item.position);
                                playable = true;
                            }
                        }
                    }
                    // Returning skips bindItem, so a playing movie row gets no columnWidth-based
                    // height and no bindItemViews pass.
                    if (playable) return;
                    break;
                }
                // Vertical rows never reach bindItem. Each child item is bound to the child view
                // at the same index.
                case HOME_VERTICAL_CONTENT:
                case HOME_INVALID_VERTICAL_CONTENT: {
                    ListItem stub = getItem(position);
                    if (stub instanceof HomeItem) {
                        HomeItem item = (HomeItem) stub;
                        // The holder's root view is cast directly, so vertical layouts must have a
                        // LinearLayout as their root.
                        LinearLayout layout = (LinearLayout) holder.itemView;
                        int index = 0;
                        // 子アイテムを縦に並んだ各Viewへバインドする
                        for (Object child : item.children) {
                            if (child instanceof HomeItem) {
                                // item.children must not outnumber the layout's child views;
                                // getChildAt returns null past the end and the next lines would
                                // then throw.
                                View childView = layout.getChildAt(index);
                                HomeItem childItem = (HomeItem) child;
                                int childPosition = childItem.position;
                                bindItemViews(childView, childItem);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                                // Child height is columnWidth × rowSpan, times aspectRatio when
                                // scaled: 360 × 2 × 0.5 = 360.
                                int childHeight = columnWidth * childItem.rowSpan;
                                if (childItem.isScaled()) childHeight = (int)(childHeight * childItem.aspectRatio);
                                params.height = childHeight;
                                // updateViewLayout applies the new params to that child and
                                // requests a fresh layout for it.
                                layout.updateViewLayout(childView, params);
                                // Each child animates with the row's adapter position and its own
                                // captured position.
                                animateItem(childView, position, childPosition);
                            }
                            // index advances for non-HomeItem children too, so child views stay
                            // aligned with children.
                            index++;
                        }
                        // Row height uses the row item's own rowSpan and aspectRatio, not the sum
                        // of its children.
                        int itemHeight = columnWidth * item.rowSpan;
                        if (item.isScaled()) itemHeight = (int)(itemHeight * item.aspectRatio);
                        holder.itemView.getLayoutParams().height = itemHeight;
                    }
                    return;
                }
                default: {
                    // Every enum constant is listed above, so this branch only matters if a new
                    // constant is added; such a type would bind nothing until it gets a case.
                    return;
                }
            }
            // Reached by the banner, icon, next-live and INVALID types, and by movie rows that are
            // offline or have no player URL.
            bindItem(holder, position);
        }
    }

    /**
     * Sets the height first, then the content, then the animation. Items that are not HomeItem are
     * ignored.
     */
    public final void bindItem(
        HomeViewHolder holder,
        int position
    ) {
        ListItem stub = getItem(position);
        if (stub instanceof HomeItem) {
            HomeItem item = (HomeItem) stub;
            int itemHeight;
            // Height is whole columns before scaling: columnWidth 300 with rowSpan 2 gives 600.
            itemHeight = (columnWidth * item.rowSpan);
            // The cast truncates: 100 × 0.555 = 55.5 becomes 55.
            if (item.isScaled()) itemHeight = (int)(itemHeight * item.aspectRatio);
            // The existing LayoutParams are changed in place; inflation with a parent supplied
            // them, so they are present for holders built in onCreateViewHolder.
            holder.itemView.getLayoutParams().height = itemHeight;
            bindItemViews(holder.itemView, item);
            animateItem(holder.itemView, position, item.position);
        }
    }

    /**
     * Returns early for null content or a missing thumbnail, so such items get no click listener.
     * Null content shows the padded placeholder only for the INVALID layout type. Other
     * null-content items keep the placeholder visibility from an earlier bind. Content without a
     * thumbnail shows the placeholder.
     */
    public final void bindItemViews(View itemView, HomeItem item) {
        // empty_thumbnail and empty_thumbnail_image are used without null checks, so every layout
        // that reaches this method must contain both.
        ViewGroup empty_thumb_layout = itemView.findViewById(R.id.empty_thumbnail);
        ImageView emptyThumbnail = empty_thumb_layout.findViewById(R.id.empty_thumbnail_image);
        addLayoutListener(empty_thumb_layout, emptyThumbnail);
        if (null == item.content || !item.content.hasThumbnail()) {
            if (null == item.content) {
                if (item.layoutType == HomeContentType.INVALID) {
                    View baseLayout = itemView.findViewById(R.id.base_layout);
                    if (null != baseLayout) {
                        Resources resources = itemView.getResources();
                        float size = resources.getDimension(R.dimen.home_item_layout_padding);
                        int value = Math.round(size);
                        // Math.round turns a dimension such as 7.6 into 8, applied to all four
                        // sides; nothing happens when base_layout is absent.
                        baseLayout.setPadding(value , value, value, value);
                    }
                    empty_thumb_layout.setVisibility(View.VISIBLE);
                }
            } else {
                empty_thumb_layout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // From here on, the item has content with a thumbnail.
        empty_thumb_layout.setVisibility(View.GONE);
        String url = item.content.thumbnail;
        String icon = item.content.iconKindId;
        String title = item.content.title;
        String place = item.content.place;
        String startTime = item.content.eventStartTime;
        String stopTime = item.content.eventEndTime;
        boolean isNextLive = item.content.nextLiveExists;
        // This local is the item's captured position, not an adapter index, and it is what the
        // click listener at the end reports.
        int position = item.position;
        // Each of these views may be absent in a given layout and is null-checked before use, so
        // one method serves every home layout.
        ImageView thumbnailImage = itemView.findViewById(R.id.home_thumbnail);
        HomeItemIconView iconView = itemView.findViewById(R.id.item_icon);
        TextView titleTextView;
        TextView placeTextView;
        TextView startTimeTextView;
        TextView stopTimeTextView;
        TextView hyphenTextView;
        titleTextView = itemView.findViewById(R.id.home_title);
        placeTextView = itemView.findViewById(R.id.home_place);
        startTimeTextView = itemView.findViewById(R.id.home_start_time);
        stopTimeTextView = itemView.findViewById(R.id.home_end_time);
        hyphenTextView = itemView.findViewById(R.id.home_haihun);
        // iconKindId must be a decimal integer; any other text makes Integer.parseInt throw
        // NumberFormatException.
        if (null != iconView && !TextUtils.isEmpty(icon)) {
            final int iconType = Integer.parseInt(icon);
            iconView.setIconType(iconType);
        }
        // Thumbnail rows set the image only when a URL exists; an empty URL leaves the view's
        // visibility and drawable untouched, and title or place text is never written on this
        // path.
        if (!isNextLive) {
            if (null != thumbnailImage) {
                if (!TextUtils.isEmpty(url)) {
                    thumbnailImage.setVisibility(View.VISIBLE);
                    loadImage(thumbnailImage, url);
                }
            }
        } else {
            // 次回ライブはサムネイルではなく文字情報で表示する
            if (null != thumbnailImage) {
                thumbnailImage.setVisibility(View.GONE);
            }
            if (null != titleTextView) {
                titleTextView.setText(title);
            }
            if (null != placeTextView) {
                placeTextView.setText(place);
            }
            // startTimeText stays empty when its view is missing. If the stop view is also
            // missing, both texts are empty, so the end is hidden.
            String startTimeText = "";
            if (null != startTimeTextView) {
                // The returned string is kept for comparison with the end text below.
                startTimeText = formatDate(startTimeTextView, startTime, true, true, R.style.DayOfTheWeekTextAppearanceNextLiveBanner);
            }
            // INVISIBLE keeps the space of the hyphen and end time so the layout does not shift;
            // GONE would collapse it.
            if (TextUtils.isEmpty(stopTime)) {
                if (null != hyphenTextView) {
                    hyphenTextView.setVisibility(View.INVISIBLE);
                }
                if (null != stopTimeTextView) {
                    stopTimeTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (null != hyphenTextView) {
                    hyphenTextView.setVisibility(View.VISIBLE);
                }
                String stopTimeText = "";
                if (null != stopTimeTextView) {
                    stopTimeTextView.setVisibility(View.VISIBLE);
                    // With no stop view, stopTimeText stays empty, so it matches an empty
                    // startTimeText and the hyphen is hidden again.
                    stopTimeText = formatDate(stopTimeTextView, stopTime, true, true, R.style.DayOfTheWeekTextAppearanceNextLiveBanner);
                }
                // 開始と終了が同じ表示なら終了側を隠す
                if (TextUtils.equals(startTimeText, stopTimeText)) {
                    if (null != hyphenTextView) {
                        hyphenTextView.setVisibility(View.INVISIBLE);
                    }
                    if (null != stopTimeTextView) {
                        stopTimeTextView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The click carries item.position as captured now.
        itemView.setOnClickListener(new HomeItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder the base method returns is discarded; a HomeViewHolder is always returned
        // instead.
        super.onCreateViewHolder(parent, viewType);
        // The view type code becomes the Range start and its layout resource the Range end.
        return HomeViewHolder.create(inflater, parent,  new HomeItemType(viewType));
    }

    @Override
    public int getPreloadCount() {
        return 8;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * start is the view type code and end is the layout resource. HomeViewHolder.create inflates
     * end, and fromViewType reads start.
     */
    private class HomeItemType extends Range {
        public HomeItemType(int viewType) {
            // findLayoutRes can run inside the super call because it is static; viewType 3 gives a
            // Range from 3 to the movie layout.
            super(viewType, findLayoutRes(viewType));
        }
    }

    static class HomeViewHolder extends BaseViewHolder {
        public static HomeViewHolder create(LayoutInflater inflater, ViewGroup parent, Range range) {
            // attachToRoot is false because RecyclerView adds the view itself, while parent still
            // supplies matching LayoutParams.
            View view = inflater.inflate(range.end, parent, false);
            return new HomeViewHolder(view, range, parent);
        }

        public HomeViewHolder(View view, Range type, ViewGroup parent) {
            // parent is accepted but not stored; only the view and the Range reach the base
            // holder.
            super(view, type);
        }
    }

    /**
     * item type
     */
    public enum HomeContentType {
        /**
         * Codes must stay unique and match getItemViewType values. Lookups take the first match
         * and fall back to INVALID.
         */
        HOME_LARGE_BANNER_CONTENT(1, R.layout.home_show_icon_content_layout)
        , HOME_MEDIUM_BANNER_CONTENT(2, R.layout.home_medium_banner_content_layout)
        , HOME_MOVIE_CONTENT(3, R.layout.home_movie_content_layout)
        , HOME_VERTICAL_CONTENT(4, R.layout.home_vertical_content_layout)
        , HOME_SHOW_ICON_CONTENT(5, R.layout.home_show_icon_content_layout)
        , HOME_NEXT_LIVE_BANNER_CONTENT(6, R.layout.home_next_live_banner_content_layout)
        , HOME_INVALID_VERTICAL_CONTENT(7, R.layout.home_dummy_vertical_content_layout)
        , INVALID(-1, R.layout.dummy_content_layout)
        ;

        public int code;
        public int layoutRes;

        HomeContentType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        /**
         * Unknown codes map to INVALID, which onBindViewHolder leaves unbound.
         */
        public static HomeContentType fromViewType(Range type) {
            // Linear scan in declaration order: code 4 matches HOME_VERTICAL_CONTENT on the fourth
            // step, and an unmatched code such as 9 ends at INVALID.
            for (HomeContentType item : values()) {
                if (item.code == type.start) {
                    return item;
                }
            }

            return INVALID;
        }
    }

    /**
     * Unknown view types inflate the dummy layout.
     */
    private static int findLayoutRes(int viewType) {
        // viewType -1 matches INVALID in the loop and yields this same dummy layout, so the
        // default and that match agree.
        int layoutRes = HomeContentType.INVALID.layoutRes;
        for (HomeContentType item : HomeContentType.values()) {
            if (item.code == viewType) {
                layoutRes = item.layoutRes;
                break;
            }
        }
        return layoutRes;
    }
}
