/*
 * Binds video news entries into RecyclerView rows, with a dummy layout as the fallback.
 * getItemViewType turns each VideoListItem into its VideoContentType code. onCreateViewHolder
 * wraps that code and its layout in a VideoViewType, and onBindViewHolder and onViewRecycled read
 * the type back from the holder through fromViewType. Binding sizes each row from the column
 * width, fills the text and cover image, and attaches a VideoItemClickListener that comes back
 * through dispatchClick to the selection listener.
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

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import app.viewmodel.NewsListViewModel;
import com.theoralcigarettes.R;

/**
 * 動画一覧画面 BaseListAdapter
 */
public class VideoAdapter extends BaseListAdapter {

    /**
     * コンストラクタ
     * @param context context
     * @param inflater inflater
     */
    public VideoAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    /**
     * ListViewのアイテムクリック情報を処理
     */
    public static void dispatchClick(VideoAdapter adapter, int position) {
    	// VideoItemClickListener calls this on a row click; if no item listener is set on the
    	// adapter, the click is dropped. The int forwarded is the one the listener was built with,
    	// which onBindViewHolder sets to the item's itemId.
    	ItemSelectionListener listener = adapter.itemListener;
        if (null != listener) listener.onItemSelected(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to INVALID's code -1 when the list is empty or the entry is not a
        // VideoListItem, so onCreateViewHolder inflates the dummy layout for it.
        VideoContentType type = VideoContentType.INVALID;
        if (getItemsSize() > 0 && getItem(position) instanceof VideoListItem) {
            type = ((VideoListItem ) getItem(position)).viewType;
        }
        return type.code;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            // Only VIDEO_CONTENT holders have their thumbnail drawable dropped, so the recycled
            // row no longer holds the previous image; INVALID and other types are left as they
            // are.
            VideoContentType type = VideoContentType.fromViewType(holder.range);
            switch(type) {
                // 動画コンテンツ表示のサムネイルを解放する
                case VIDEO_CONTENT: {
                    View itemView = holder.itemView;
                    ImageView thumbnailImage = itemView.findViewById(R.id.thumbnail);
                    thumbnailImage.setImageDrawable(null);
                    break;
                }
                case INVALID: {
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast relies on onCreateViewHolder below, which only creates VideoViewHolder
            // instances.
            final VideoViewHolder holder = (VideoViewHolder) viewHolder;
            VideoContentType type = VideoContentType.fromViewType(holder.range);
            switch(type) {
                // INVALID rows go through the same binding as VIDEO_CONTENT rows.
                case VIDEO_CONTENT:
                case INVALID:
                {
                    ListItem obj = getItem(position);
                    if (obj instanceof VideoListItem) {
                        VideoListItem item = (VideoListItem) obj;
                        // Row height is column width times span, then times ratio when ratio
                        // differs from scale; e.g. columnWidth 400, span 1, ratio 0.5602, scale
                        // 1.0 gives 400 × 0.5602 = 224.08, truncated to 224. If ratio equals
                        // scale, the height is the full width.
                        int adjustWidth = columnWidth * item.getSpan();
                        boolean isScaled = (item.ratio != item.scale) ? true:false;

                        if (isScaled) {
                            adjustWidth = (int)(adjustWidth * item.ratio);
                        }
                        holder.itemView.getLayoutParams().height = adjustWidth;
                        VideoListItem content = ((VideoListItem) item);
                        View itemView = holder.itemView;
                        ViewGroup empty_thumb_layout = itemView.findViewById(R.id.empty_thumbnail);
                        ImageView emptyThumbnail = empty_thumb_layout.findViewById(R.id.empty_thumbnail_image);
                        addLayoutListener(empty_thumb_layout, emptyThumbnail);
                        NewsListViewModel.NewsInfo newsInfo = content.content;
                        // No content shows the placeholder only when the item's own view type is
                        // INVALID; content with a thumbnail hides it and fills the row; content
                        // without a thumbnail shows it and gets no click listener.
                        if (null == newsInfo) {
                            if (content.getViewType() == VideoContentType.INVALID)
                                empty_thumb_layout.setVisibility(View.VISIBLE);
                        } else if (newsInfo.hasThumbnail()) {
                            empty_thumb_layout.setVisibility(View.GONE);
                            String title = newsInfo.title;
                            String startTime = newsInfo.startTime;
                            String categoryName = newsInfo.categoryName;
                            String coverImageUrl = newsInfo.thumbnail;
                            int itemId = content.itemId;
                            TextView titleTextView;
                            TextView startTimeTextView;
                            TextView haihunTextView;
                            TextView categoryNameTextView;
                            titleTextView = itemView.findViewById(R.id.title);
                            startTimeTextView = itemView.findViewById(R.id.start_time);
                            haihunTextView = itemView.findViewById(R.id.haihun);
                            categoryNameTextView = itemView.findViewById(R.id.category_name);
                            ImageView coverImage = itemView.findViewById(R.id.thumbnail);
                            // findViewById returns null for an id the inflated layout lacks, so
                            // each view is set only when it is present.
                            if (null != titleTextView) {
                                titleTextView.setText(title);
                            }
                            if (null != startTimeTextView) {
                                formatDate(startTimeTextView, startTime, false);
                            }
                            // カテゴリ名がなければ区切りとカテゴリ名を隠す
                            if (!TextUtils.isEmpty(categoryName)) {
                                if (null != haihunTextView) {
                                    haihunTextView.setVisibility(View.VISIBLE);
                                }
                                if (null != categoryNameTextView) {
                                    categoryNameTextView.setVisibility(View.VISIBLE);
                                    categoryNameTextView.setText(categoryName);
                                }
                            } else {
                                if (null != haihunTextView) {
                                    haihunTextView.setVisibility(View.GONE);
                                }
                                if (null != categoryNameTextView) {
                                    categoryNameTextView.setVisibility(View.GONE);
                                }
                            }
                            if (null != coverImage) {
                                coverImage.setVisibility(View.VISIBLE);
                                loadImage(coverImage, coverImageUrl);
                            }
                            // The listener carries content.itemId rather than the adapter
                            // position, and replaces any listener left on the view from an earlier
                            // binding.
                            View.OnClickListener clickListener = new VideoItemClickListener(this, itemId);
                            itemView.setOnClickListener(clickListener);
                        } else {
                            empty_thumb_layout.setVisibility(View.VISIBLE);
                        }
                        // Runs for every VideoListItem bound, whichever branch above applied.
                        animateItem(holder.itemView, position, item.itemId);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder returned by the base class is not used; building it from VideoViewType makes
        // the inflated layout match the code from getItemViewType.
        super.onCreateViewHolder(parent, viewType);
        return VideoViewHolder.create(inflater, parent,  new VideoViewType(viewType));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Code 1 gives news_content_layout; -1 or any unknown code, such as 5, gives the dummy layout.
     */
    private static int findLayoutRes(int viewType) {
        int layoutRes = VideoAdapter.VideoContentType.INVALID.layoutRes;
        for (VideoAdapter.VideoContentType item : VideoAdapter.VideoContentType.values()) {
            if (item.code == viewType) {
                layoutRes = item.layoutRes;
                break;
            }
        }
        return layoutRes;
    }

    static class VideoViewHolder extends BaseViewHolder {
        /**
         * Passing false for attachToRoot leaves attaching the row to RecyclerView.
         */
        public static VideoViewHolder create(LayoutInflater inflater, ViewGroup parent, Range type) {
            View view = inflater.inflate(type.end, parent, false);
            VideoViewHolder viewHolder = new VideoViewHolder(view, type, parent);
            return viewHolder;
        }

        public VideoViewHolder(View view, Range type, ViewGroup parent) {
            super(view, type);
        }
    }

    /**
     * Packs the code and the layout found for it into a Range; create inflates type.end and
     * fromViewType compares type.start with each code.
     */
    private class VideoViewType extends Range {
        public VideoViewType(int viewType) {
            super(viewType, findLayoutRes(viewType));
        }
    }

    /**
     * item type
     */
    public enum VideoContentType {
        VIDEO_CONTENT(1, R.layout.news_content_layout)
        , INVALID(-1, R.layout.dummy_content_layout)
        ;

        /**
         * Codes must stay distinct, because both lookups stop at the first match.
         */
        public int code;
        public int layoutRes;

        VideoContentType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        public static VideoContentType fromViewType(Range type) {
            for (VideoContentType item : values()) {
                if (item.code == type.start) {
                    return item;
                }
            }
            return INVALID;
        }
    }
}
