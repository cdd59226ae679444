/*
 * Shows BlogItem entries in a RecyclerView grid on top of BaseListAdapter. The nested enum links
 * each integer view type to a layout. getItemViewType reads that type from the item, and
 * onCreateViewHolder inflates the matching layout and stores the type and layout id in the
 * holder's Range. onBindViewHolder and onViewRecycled map that Range back to the enum. Binding
 * sizes each cell from the shared columnWidth and the item's span and ratio. It then fills in a
 * blog post (title, date, thumbnail, nickname, click listener) or a category tile, or falls back
 * to the empty_thumbnail placeholder.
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
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import app.viewmodel.BlogCategoryListViewModel;
import app.viewmodel.BlogListViewModel;
import app.viewmodel.ThumbnailInfo;

public class BlogContentAdapter extends BaseListAdapter {

    /**
     * Ties each view type reported to RecyclerView to the layout inflated for it; INVALID, with
     * -1, is the fallback for any value or item that matches no other entry.
     */
    enum BlogContentType {
        BLOG_CONTENT      (1, R.layout.blog_content_layout),
        BLOG_HEADER_CONTENT     (2, R.layout.blog_content_header_layout),
        INVALID      (-1, R.layout.dummy_content_layout);

        public int viewType;
        public int layoutId;
        public static int getViewType(BlogContentType type) {
            return type.viewType;
        }
        /**
         * Recovers the enum from a holder's Range by matching its start, which holds the view type
         * given at creation; a start of 3, for example, matches nothing and gives INVALID.
         */
        public static BlogContentType fromViewType(Range range) {
            for (BlogContentType layoutType : values()) {
                if (layoutType.viewType == range.start) {
                    return layoutType;
                }
            }
            return INVALID;
        }

        private BlogContentType(int viewType, int layoutId) {
            this.viewType = viewType;
            this.layoutId = layoutId;
        }
    }

    /**
     * Finds the layout for a view type by a linear scan of the enum, so onCreateViewHolder can
     * inflate by number; an unknown type such as 0 inflates INVALID's dummy layout.
     */
    private static int layoutIdFor(int viewType) {
        for (BlogContentType contentType : BlogContentType.values()) {
            if (contentType.viewType == viewType) {
                return contentType.layoutId;
            }
        }
        return BlogContentType.INVALID.layoutId;
    }

    /**
     * Range carrying the view type as start and its layout id as end, the pair that
     * BlogViewHolder.create inflates from and that fromViewType later reads back.
     */
    private class BlogViewType extends Range {
        public BlogViewType(int viewType) {
            super(viewType, layoutIdFor(viewType));
        }
    }

    public BlogContentAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at INVALID so an empty list, or a position holding some other ListItem subclass,
        // reports -1 and gets the dummy layout.
        BlogContentType viewType = BlogContentType.INVALID;

        if (getItemsSize() > 0 && getItem(position) instanceof BlogItem) {
            viewType = ((BlogItem) getItem(position)).viewType;
        }

        return BlogContentType.getViewType(viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Only holders built by this adapter are handled; for both blog layouts the thumbnail
        // drawable is dropped so a reused cell does not keep the previous item's image.
        if (holder instanceof BlogViewHolder) {
            BlogViewHolder dayViewHolder = (BlogViewHolder)holder;
            BlogContentType viewType = BlogContentType.fromViewType(dayViewHolder.range);
            switch (viewType) {

                case BLOG_CONTENT:
                case BLOG_HEADER_CONTENT:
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

        if (holder instanceof BlogViewHolder) {
            BlogViewHolder dayViewHolder = (BlogViewHolder)holder;

            BlogContentType viewType = BlogContentType.fromViewType(dayViewHolder.range);
            switch (viewType) {

                case BLOG_CONTENT:
                case BLOG_HEADER_CONTENT:
                // INVALID falls through as well, so items whose type matched no layout are still
                // bound, on the dummy layout.
                case INVALID:

                    ListItem object = this.getItem(position);
                    if (object instanceof BlogItem) {
                        BlogItem data = (BlogItem) object;

                        // Width is columnWidth times the item's span; height uses aspectRatio only
                        // when it differs from scale, otherwise the cell is square. Example:
                        // columnWidth 300, spanCount 2, aspectRatio 0.5, scale 1 gives w_ 600 and
                        // h_ 300; with aspectRatio equal to scale, h_ is 600.
                        int w_, h_;
                        w_ = columnWidth * data.spanCount;
                        boolean hasCustomScale = data.aspectRatio != data.scale;
                        if (hasCustomScale) {
                            h_ = (int)(w_ * data.aspectRatio);
                        } else {
                            h_ = w_;
                        }

                        dayViewHolder.itemView.getLayoutParams().height = h_;

                        ViewGroup part;

                        View v = dayViewHolder.itemView;

                        // empty_thumbnail is the placeholder group; it is wired through
                        // addLayoutListener with its image on every bind, and each branch below
                        // decides whether it shows.
                        part = v.findViewById(R.id.empty_thumbnail);

                        ImageView preset = part.findViewById(R.id.empty_thumbnail_image);
                        addLayoutListener(part, preset);

                        ThumbnailInfo blogContent = data.blogContent;
                        // Without blog content the item may be a category tile; with neither, the
                        // placeholder is made visible only for INVALID items and otherwise keeps
                        // the visibility from the previous binding.
                        if (blogContent == null) {

                            BlogCategoryListViewModel.BlogCategoryInfo sortCategoryInfo = data.sortCategory;
                            if (sortCategoryInfo == null) {

                                BlogContentType blogContentType = data.getViewType();
                                if (blogContentType == BlogContentType.INVALID) {
                                    part.setVisibility(View.VISIBLE);
                                }

                            } else {

                                String viewUrl = sortCategoryInfo.imageUrl;
                                // A null or empty image URL shows the placeholder instead of a
                                // tile.
                                if (!TextUtils.isEmpty(viewUrl)) {
                                    part.setVisibility(View.GONE);

                                    ImageView thumbnailView = v.findViewById(R.id.thumbnail);
                                    if (thumbnailView != null) {
                                        loadImage(thumbnailView, viewUrl);

                                        // Category images are fitted inside the cell, and the
                                        // overlay used over post thumbnails is hidden.
                                        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                                        v.findViewById(R.id.thumbnail_overlay).setVisibility(View.GONE);
                                    }

                                    TextView textInfo = v.findViewById(R.id.blog_title);
                                    if (textInfo != null) {

                                        String genreText = data.sortCategory.title;
                                        // An empty category title leaves whatever text the view
                                        // already held.
                                        if (!TextUtils.isEmpty(genreText)) {
                                            textInfo.setText(genreText);
                                        }
                                    }

                                }else{
                                    part.setVisibility(View.VISIBLE);
                                }

                            }

                        } else {
                            // A post is drawn only when hasThumbnail reports one; otherwise the
                            // placeholder shows and no click listener is set here.
                            if (blogContent.hasThumbnail()) {
                                part.setVisibility(View.GONE);

                                TextView textInfo, startDateInfo;
                                ImageView thumbnail;
                                TextView nickname;
                                String initText, startTime;
                                String thumbUri;
                                String nickText, snsUid;
                                int itemPosition;

                                v = dayViewHolder.itemView;

                                textInfo = v.findViewById(R.id.title);
                                startDateInfo = v.findViewById(R.id.start_date);

                                thumbnail = v.findViewById(R.id.thumbnail);

                                nickname = v.findViewById(R.id.nickname);

                                initText = data.blogContent.getTitle();
                                startTime = data.blogContent.getStartTime();
                                thumbUri = data.blogContent.thumbnail;

                                BlogListViewModel.BlogInfo blogInfo = data.blogContent;
                                nickText = blogInfo.getNickname();
                                snsUid = data.snsUid;
                                itemPosition = data.position;

                                if (textInfo != null) {
                                    textInfo.setText(initText);
                                }

                                if (startDateInfo != null) {
                                    formatDate(startDateInfo, startTime, false);
                                }

                                if (thumbnail != null) {
                                    loadImage(thumbnail, thumbUri);
                                }

                                if (!TextUtils.isEmpty(nickText)) {
                                    if (nickname != null) {

                                        // The nickname shows only for the "snsuid_all" selection;
                                        // any other uid makes it INVISIBLE, so it still takes its
                                        // space in the layout.
                                        if (!TextUtils.isEmpty(snsUid) && snsUid.equals("snsuid_all")) {
                                            // 全選抜の場合はニックネームを表示
                                            nickname.setText(nickText);
                                            nickname.setVisibility(View.VISIBLE);
                                        } else {
                                             nickname.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }else{
                                    nickname.setVisibility(View.INVISIBLE);
                                }

                                // The listener is built from this adapter and data.position, the
                                // item's own position, not the binding position.
                                v.setOnClickListener(new BlogItemClickListener(this, itemPosition));

                            } else {
                                part.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs for every bound BlogItem whichever branch was taken, passing both
                        // the adapter position and the item's own position.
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
        // The base creation step runs first, then the holder is inflated from the layout that
        // layoutIdFor gives for viewType.
        super.onCreateViewHolder(parent, viewType);
        return BlogViewHolder.create(inflater, parent, new BlogViewType(viewType));
    }

    /**
     * Keeps the Range it was inflated from, which is how bind and recycle recover the content
     * type.
     */
    static class BlogViewHolder extends BaseViewHolder {

        public BlogViewHolder(View view, Range range, ViewGroup parent) {
            super(view, range);
        }

        public static BlogViewHolder create(LayoutInflater inflater, ViewGroup parent, Range range) {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            View view = inflater.inflate(range.end, parent, false);
            return new BlogViewHolder(view, range, parent);
        }

    }

    /**
     * Entry point for click listeners: forwards the position to the adapter's itemListener, and
     * the click is dropped when none is set.
     */
    public static void notifyItemClicked(BlogContentAdapter adapter, int position) {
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
