/*
 * Binds menu grid rows to RecyclerView holders, choosing each row's layout from the MenuGridItem
 * it shows. getItemViewType reads the item's MenuLayoutType view type, and onCreateViewHolder
 * turns that view type back into a layout through findLayoutId and inflates it. onBindViewHolder
 * switches on the holder's stored Range to size the row from columnWidth, rowSpan and heightRatio.
 * It then fills in text, thumbnail, flags and click listeners. Clicks go to the inherited
 * itemListener, and onViewRecycled clears the thumbnails of main rows.
 */
package app.media.home;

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
import app.viewmodel.MenuViewModel;

public class MenuAdapter extends BaseListAdapter {
    /**
     * Each constant pairs a distinct view type with the layout to inflate for it; header and
     * padding share one layout but keep separate view types. INVALID (-1) covers anything
     * unmatched and inflates a dummy layout.
     */
    public enum MenuLayoutType {
        MENU_HEADER_LAYOUT(1, R.layout.menu_list_space_layout),

        MENU_MAIN_ITEM_LEFT(2, R.layout.menu_list_main_item_left_layout),
        MENU_MAIN_ITEM_RIGHT(3, R.layout.menu_list_main_item_right_layout),

        MENU_PADDING_LAYOUT(4, R.layout.menu_list_space_layout),
        MENU_LINK_ITEM_LEFT(5, R.layout.menu_list_link_item_left_layout),
        MENU_LINK_ITEM_RIGHT(6, R.layout.menu_list_link_item_right_layout),
        MENU_DIVIDER_LAYOUT(7, R.layout.menu_list_divider_layout),

        MENU_OTHER_ITEM_LEFT(8, R.layout.menu_list_other_item_left_layout),
        MENU_OTHER_ITEM_RIGHT(9, R.layout.menu_list_other_item_right_layout),
        MENU_OTHER_ITEM_MIDDEL(10, R.layout.menu_list_other_item_middle_layout),
        INVALID(-1, R.layout.dummy_content_layout);

        public int viewType;
        public int layoutId;

        /**
         * Linear search over all constants, matched against range.start, the view type slot the
         * holder was created with. No match yields INVALID, which neither onBindViewHolder nor
         * onViewRecycled has a case for, so such rows are left as inflated.
         */
        public static MenuLayoutType fromViewType(Range range) {
            for (MenuLayoutType type : MenuLayoutType.values()) {
                if (type.viewType == range.start)
                    return type;
            }
            return INVALID;
        }

        MenuLayoutType(int viewType, int layoutId) {
            this.viewType = viewType;
            this.layoutId = layoutId;
        }
}


    private static final String TAG = MenuAdapter.class.getSimpleName();

    public MenuAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemViewType(int index) {
        // An empty list or an item that is not a MenuGridItem gets INVALID (-1), which inflates the
        // dummy layout.
        if (getItemsSize() > 0 && getItem(index) instanceof MenuGridItem) {
            MenuGridItem item = (MenuGridItem) getItem(index);
            // The view type handed to onCreateViewHolder is the item's own layout type, so one
            // item list can mix row kinds.
            return item.layoutType.viewType;
        } else {
            return MenuLayoutType.INVALID.viewType;

        }
    }

    /**
     * Reverse of MenuLayoutType.viewType: maps a view type back to its layout. An unknown type,
     * including -1, falls through to the dummy layout.
     */
    private static int findLayoutId(int viewType) {
        for (MenuLayoutType type : MenuLayoutType.values()) {
            if (type.viewType == viewType)
                return type.layoutId;
        }
        return MenuLayoutType.INVALID.layoutId;
    }

    /**
     * Packs the view type with its layout id into a Range. MenuViewHolder.create inflates
     * range.end and fromViewType matches range.start, so later switches can recover the row kind
     * from the holder alone.
     */
    private class MenuViewType extends Range {
       public MenuViewType(int viewType) {
            super(viewType, findLayoutId(viewType));
        }
        // viewType:layoutId
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base call's return value is not used; the holder returned here is built by
        // MenuViewHolder.create.
        super.onCreateViewHolder(parent, viewType);
        return MenuViewHolder.create(inflater, parent, new MenuViewType(viewType));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder vh = (MenuViewHolder) holder;

            View itemView = vh.itemView;
            // Main rows are the only ones that show a loaded thumbnail, so only their image is
            // cleared. Without this, a recycled holder bound to an entry with an empty thumbnail
            // would keep the previous picture, because binding skips loadImage in that case.
            switch (MenuLayoutType.fromViewType(vh.range)) {
                case MENU_MAIN_ITEM_LEFT:
                case MENU_MAIN_ITEM_RIGHT: {
                    ImageView image = itemView.findViewById(R.id.menu_list_main_item_image);
                    image.setImageDrawable(null);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the adapter's item list size; RecyclerView asks getItemViewType and
        // onBindViewHolder only for positions below it.
        return getItemsSize();
    }

    /**
     * Sizes a main or link row and wires its click. Height is columnWidth times rowSpan, then
     * scaled by heightRatio and truncated: with columnWidth 540, rowSpan 1 and ratio 0.8333f, 540
     * * 0.8333 = 449.98 becomes 449. item.link is read unconditionally, and the other group's
     * rows, which are built with no link, are sized inline instead.
     */
    public final void bindItemLayout(MenuViewHolder vh, MenuGridItem item){
        int itemHeight = columnWidth * item.rowSpan;

        if (item.isScaled()) {
            itemHeight = (int) (itemHeight * item.heightRatio);
        }
        vh.itemView.getLayoutParams().height = itemHeight;

        final int itemId = item.itemId;
        final boolean membersOnly = item.link.membersOnly;

        View itemView;

        // Spacers and dividers carry id 0, so only positive ids get a click listener.
        if (itemId > 0) {
            itemView = vh.itemView.findViewById(R.id.menu_list_item_view);
            if (itemView != null) {
                // itemId and membersOnly are captured at bind time, but itemListener is read at
                // click time, so a listener set after binding still receives the click.
                itemView.setOnClickListener(v -> {
                    if (null != itemListener) {
                        itemListener.onItemSelectedWithState(itemId, membersOnly);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder vh = (MenuViewHolder) holder;
            View itemView;
            Object current;
            // The branch follows the holder's view type, which is the value getItemViewType
            // returned for this position, not a fresh look at the item.
            switch (MenuLayoutType.fromViewType(vh.range)) {
                // Spacer rows only get a height, rounded here rather than truncated: columnWidth
                // 540, rowSpan 2 and ratio 0.1083f give 1080 * 0.1083 = 116.96, which becomes 117.
                case MENU_HEADER_LAYOUT: // menu header
                case MENU_PADDING_LAYOUT: // menu padding for item scale
                case MENU_DIVIDER_LAYOUT:
                    // resize item
                    current = getItem(index);

                    if (current instanceof MenuGridItem) {
                        MenuGridItem resize = (MenuGridItem) current;

                        int itemHeight = columnWidth * resize.rowSpan;

                        if (resize.isScaled()) {
                            itemHeight = Math.round(itemHeight * resize.heightRatio);
                        }

                        itemView = vh.itemView;
                        itemView.getLayoutParams().height = itemHeight;
                    }
                    break;

/* menu group */
                case MENU_MAIN_ITEM_LEFT:
                case MENU_MAIN_ITEM_RIGHT: {
                    current = getItem(index);
                    if (current instanceof MenuGridItem) {
                        MenuGridItem item = (MenuGridItem) current;

                        bindItemLayout(vh, item);

                        itemView = vh.itemView;
                        MenuViewModel.MenuInfo link = item.link;
                        if (link == null) {
                            break;
                        }
                        String name = link.name;
                        String thumbnail = link.thumbnail;
                        boolean newFlag = link.newFlag;
                        boolean membersOnly = link.membersOnly;

                        TextView itemName = itemView.findViewById(R.id.menu_list_main_item_category);
                        ImageView itemImage = itemView.findViewById(R.id.menu_list_main_item_image);
                        ImageView itemFlag = itemView.findViewById(R.id.menu_list_main_item_new_arrivals);
                        View itemMembersOnlyFlag = itemView.findViewById(R.id.menu_list_main_item_members_only);

                        // An empty name or thumbnail leaves that view as it was, while the two
                        // flags are set to visible or gone on every bind.
                        if (null != itemName && !TextUtils.isEmpty(name)) {
                            itemName.setText(name);
                        }

                        if (null != itemImage && !TextUtils.isEmpty(thumbnail)) {
                            loadImage(itemImage, thumbnail);
                        }

                        if (null != itemFlag ) {
                            if (newFlag) {
                                itemFlag.setVisibility(View.VISIBLE);
                            } else {
                                itemFlag.setVisibility(View.GONE);
                            }
                        }

                        if (null != itemMembersOnlyFlag ) {
                            if(membersOnly) {
                                itemMembersOnlyFlag.setVisibility(View.VISIBLE);
                            } else {
                                itemMembersOnlyFlag.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
/* link group */
                case MENU_LINK_ITEM_LEFT:
                case MENU_LINK_ITEM_RIGHT: {
                    current = getItem(index);
                    if (current instanceof MenuGridItem) {
                        MenuGridItem item = (MenuGridItem) current;
                        bindItemLayout(vh, item);

                        itemView = vh.itemView;
                        // Link rows show the label text rather than link.name; MenuFragment builds
                        // each link label from the entry's name.
                        MenuGridItem.MenuItemLabel label = item.getLabel();
                        if (label == null) {
                            break;
                        }
                        MenuViewModel.MenuInfo link = item.link;

                        TextView itemName = itemView.findViewById(R.id.menu_list_link_item_category);
                        boolean membersOnly = link.membersOnly;
                        if (null != itemName) {
                            itemName.setText(label.getText());
                            // Members-only links take the secondary text color and all others the
                            // primary one. Both cases set a color, so a recycled view doesn't keep
                            // the previous row's color.
                            itemName.setTextColor(
                                    (membersOnly)
                                            ? context.getResources().getColor(R.color.menu_link_item_text_secondary_color)
                                            : context.getResources().getColor(R.color.menu_link_item_text_primary_color)
                            );
                        }
                    }
                    break;
                }

/* other group */
                case MENU_OTHER_ITEM_LEFT:
                case MENU_OTHER_ITEM_RIGHT:
                case MENU_OTHER_ITEM_MIDDEL: {
                    current = getItem(index);
                    if (current instanceof MenuGridItem) {
                        // Other rows are built with no link. So instead of calling bindItemLayout,
                        // which reads item.link, this path repeats the sizing and reports only the
                        // id through onItemSelected.
                        MenuGridItem item = (MenuGridItem) current;
                        // resize item
                        int itemHeight = columnWidth * item.rowSpan;

                        if (item.isScaled()) {
                            itemHeight = (int) (itemHeight * item.heightRatio);
                        }

                        itemView = vh.itemView;
                        itemView.getLayoutParams().height = itemHeight;

                        final int id = item.itemId;
                        // set item click listener
                        if (id > 0) {
                            itemView = vh.itemView.findViewById(R.id.menu_list_item_view);
                            if (itemView != null) {
                                itemView.setOnClickListener((View v) -> {
                                    if (null != itemListener) {
                                        itemListener.onItemSelected(id);
                                    }
                                });
                            }
                        }

                        // itemView was reassigned to the inner clickable view above, so it is
                        // reset to the root before the label lookup.
                        itemView = vh.itemView;
                        MenuGridItem.MenuItemLabel label = item.getLabel();
                        if (label == null) {
                            break;
                        }

                        TextView itemName = itemView.findViewById(R.id.menu_list_other_item_category);
                        if (null != itemName) {
                            itemName.setText(label.getText());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Holder that keeps the Range it was created with; onBindViewHolder and onViewRecycled switch
     * on that Range.
     */
    static class MenuViewHolder extends BaseViewHolder {

        public static MenuViewHolder create(LayoutInflater inflater, ViewGroup parent, Range range) {
            // attachToRoot is false because RecyclerView adds the item view itself; parent still
            // supplies layout params for the inflated root.
            View view = inflater.inflate(range.end, parent, false);
            return new MenuViewHolder(view, range, parent);
        }

        public MenuViewHolder(View itemView, Range range, ViewGroup parent) {
            super(itemView, range);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
