/*
 * Shows RadioItem entries in a RecyclerView grid on top of BaseListAdapter. The nested enum links
 * the radio view type to its layout. getItemViewType reads the type from the item, and
 * onCreateViewHolder inflates the layout and stores type and layout id in the holder's Range,
 * which bind and recycle map back to the enum. Binding sizes each cell from columnWidth, span and
 * aspect ratio. It then fills in title, start time, category name and thumbnail and wires a
 * RadioClickListener, or shows the empty_thumbnail placeholder. Clicks travel from
 * RadioClickListener through notifyItemClicked to the adapter's itemListener.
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
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import app.viewmodel.ThumbnailInfo;

public class RadioContentAdapter extends BaseListAdapter {

    /**
     * View type 1 maps to the radio layout; -1 maps to the dummy layout used as the fallback.
     */
    public static enum RadioContentType {
        RADIO_CONTENT      (1, R.layout.radio_content_layout),
        INVALID      (-1, R.layout.dummy_content_layout);

        public int viewType;
        public int layoutId;
        /**
         * Reads the view type back from a holder's Range start; any value other than 1 yields
         * INVALID.
         */
        public static RadioContentAdapter.RadioContentType fromViewType(Range range) {
            for (RadioContentAdapter.RadioContentType layoutType : values()) {
                if (layoutType.viewType == range.start) {
                    return layoutType;
                }
            }
            return INVALID;
        }

        private RadioContentType(int viewType, int layoutId) {
            this.viewType = viewType;
            this.layoutId = layoutId;
        }
    }

    /**
     * Gives the layout to inflate for a view type; unknown values fall back to INVALID's dummy
     * layout.
     */
    private static int layoutIdFor(int viewType) {
        for (RadioContentAdapter.RadioContentType contentType : RadioContentAdapter.RadioContentType.values()) {
            if (contentType.viewType == viewType) {
                return contentType.layoutId;
            }
        }
        return RadioContentAdapter.RadioContentType.INVALID.layoutId;
    }

    /**
     * Range holding the view type as start and the layout id as end, as RadioViewHolder.create
     * expects.
     */
    private class RadioViewType extends Range {
        public RadioViewType(int viewType) {
            super(viewType, layoutIdFor(viewType));
        }
    }

    public RadioContentAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is reported when the list is empty or the position does not hold a RadioItem.
        RadioContentAdapter.RadioContentType viewType = RadioContentAdapter.RadioContentType.INVALID;

        if (getItemsSize() > 0 && getItem(position) instanceof RadioItem) {
            viewType = ((RadioItem) getItem(position)).viewType;
        }

        return viewType.viewType;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Recycled radio cells drop their thumbnail drawable so the old image is not kept on
        // reuse.
        if (holder instanceof RadioContentAdapter.RadioViewHolder) {
            RadioContentAdapter.RadioViewHolder dayViewHolder = (RadioContentAdapter.RadioViewHolder)holder;
            RadioContentAdapter.RadioContentType viewType = RadioContentAdapter.RadioContentType.fromViewType(dayViewHolder.range);
            switch (viewType) {

                case RADIO_CONTENT:
                    View itemView = dayViewHolder.itemView;

                    ImageView thumbnail = itemView.findViewById(R.id.thumbnail);
                    thumbnail.setImageDrawable(null);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RadioContentAdapter.RadioViewHolder) {
            RadioContentAdapter.RadioViewHolder dayViewHolder = (RadioContentAdapter.RadioViewHolder)holder;

            RadioContentAdapter.RadioContentType viewType = RadioContentAdapter.RadioContentType.fromViewType(dayViewHolder.range);
            switch (viewType) {

                case RADIO_CONTENT:
                // INVALID is bound with the same code as real radio cells.
                case INVALID:

                    Object object = this.getItem(position);
                    if (object instanceof RadioItem) {
                        RadioItem data = (RadioItem) object;

                        // bottomWidth becomes the cell height: topWidth times aspectRatio when
                        // that differs from scale, else equal to topWidth. Example: columnWidth
                        // 200, span 3, aspectRatio 0.75, scale 1 gives 600 wide and 450 high.
                        int topWidth, bottomWidth;
                        topWidth = columnWidth * data.getSpanSize();
                        boolean hasCustomScale = data.aspectRatio != data.scale;
                        if (hasCustomScale) {
                            bottomWidth = (int)(topWidth * data.aspectRatio);
                        } else {
                            bottomWidth = topWidth;
                        }

                        dayViewHolder.itemView.getLayoutParams().height = bottomWidth;

                        ViewGroup part;

                        View v = dayViewHolder.itemView;

                        part = v.findViewById(R.id.empty_thumbnail);

                        ImageView preset = part.findViewById(R.id.empty_thumbnail_image);
                        // The placeholder group is wired on every bind, then shown or hidden
                        // below.
                        addLayoutListener(part, preset);
                        // Clears the listener left from the view's previous item, so a cell
                        // without a thumbnail cannot report a click with an old position; only the
                        // thumbnail branch sets a new one.
                        v.setOnClickListener(null);

                        RadioContentAdapter.RadioContentType blogContentType;
                        ThumbnailInfo blogContent = data.radioContent;
                        // With no radio content, the placeholder is shown only for INVALID items;
                        // other types keep its current visibility.
                        if (blogContent == null) {

                            blogContentType = data.getViewType();
                            if (blogContentType == RadioContentType.INVALID) {
                                part.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Content without a thumbnail shows the placeholder and fills no text.
                            if (blogContent.hasThumbnail()) {
                                part.setVisibility(View.GONE);

                                TextView textInfo, startDateInfo;
                                TextView haihunInfo, categoryNameInfo;
                                ImageView thumbnail;
                                String initText, startTime, categoryName, thumbUri;
                                int itemPosition = 0;

                                v = dayViewHolder.itemView;
                                textInfo = v.findViewById(R.id.title);
                                startDateInfo = v.findViewById(R.id.start_time);
                                haihunInfo = v.findViewById(R.id.haihun);
                                categoryNameInfo = v.findViewById(R.id.category_name);
                                thumbnail = v.findViewById(R.id.thumbnail);

                                initText = data.radioContent.title;

                                startTime = data.radioContent.startTime;
                                categoryName = data.radioContent.categoryName;
                                thumbUri = data.radioContent.thumbnail;
                                // itemPosition is the item's own position, not the position this
                                // method was called with.
                                itemPosition = data.position;

                                if(textInfo != null){
                                    textInfo.setText(initText);
                                }


                                if(startDateInfo != null){
                                    formatDate(startDateInfo, startTime, false);

                                }

                                // An empty category name hides both the haihun view and the name
                                // view. A non-empty name sets the text and shows both again.
                                if (!TextUtils.isEmpty(categoryName)) {
                                    if(haihunInfo != null) {
                                        haihunInfo.setVisibility(View.VISIBLE);
                                    }
                                    if(categoryNameInfo != null){
                                        categoryNameInfo.setText(categoryName);
                                        categoryNameInfo.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    if(haihunInfo != null) {
                                        haihunInfo.setVisibility(View.GONE);
                                    }
                                    if(categoryNameInfo != null) {
                                        categoryNameInfo.setVisibility(View.GONE);
                                    }
                                }

                                if(thumbnail != null){
                                    // The thumbnail URI goes to loadImage unchecked, whatever its
                                    // value.
                                    loadImage(thumbnail, thumbUri);

                                }


                                // Each click goes through RadioClickListener to notifyItemClicked
                                // with the item's own position.
                                v.setOnClickListener(new RadioClickListener(this, itemPosition));

                            } else {
                                part.setVisibility(View.VISIBLE);
                            }
                        }


                        // Runs for every bound RadioItem, whichever branch set the placeholder.
                        this.animateItem(dayViewHolder.itemView, position, data.position);

                    }

                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base creation step runs first, then the holder is inflated from the layout for
        // viewType.
        super.onCreateViewHolder(parent, viewType);
        return RadioContentAdapter.RadioViewHolder.create(inflater, parent, new RadioContentAdapter.RadioViewType(viewType));
    }

    /**
     * Keeps its Range so bind and recycle know which layout the view holds.
     */
    static class RadioViewHolder extends BaseViewHolder {

        public RadioViewHolder(View view, Range range, ViewGroup parent) {
            super(view, range);
        }

        public static RadioContentAdapter.RadioViewHolder create(LayoutInflater inflater, ViewGroup parent, Range range) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = inflater.inflate(range.end, parent, false);
            return new RadioContentAdapter.RadioViewHolder(view, range, parent);
        }

    }

    /**
     * Called from RadioClickListener; forwards the position to itemListener when one is set, and
     * otherwise the click has no effect.
     */
    public static void notifyItemClicked(RadioContentAdapter adapter, int position) {
        ItemSelectionListener listener = adapter.itemListener;
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

}
