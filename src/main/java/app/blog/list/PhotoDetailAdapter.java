/*
 * Shows the photos of a detail screen, with each PhotoItem choosing a layout through its
 * PhotoDetailType code; onCreateViewHolder turns that code into a Range of code and layout
 * resource. Single-photo rows are sized and bound by updateItemHeight and bindPhoto, while
 * vertical rows bind each child PhotoItem into the matching child of a LinearLayout. bindPhoto
 * loads the image through WrapGlide with a ScrollImageLoadCallback and attaches an
 * ImageClickListener. The TransitionStarter is created with the fragment and holds a one-shot
 * flag, so the fragment's postponed enter transition starts at most once, and only for its
 * selected position.
 */
package app.blog.list;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public class PhotoDetailAdapter extends BaseListAdapter {
    final private static String TAG = PhotoDetailAdapter.class.getSimpleName();

    /**
     * Built in the constructor with the hosting fragment and handed out by getTransitionStarter.
     */
    public final TransitionStarter transitionStarter;

    static class PhotoDetailViewHolder extends BaseViewHolder {

        public PhotoDetailViewHolder(View itemView, Range viewType, ViewGroup parent) {
            super(itemView, viewType);
        }

        /**
         * Inflates viewType.end, the layout half of the Range.
         */
        public static PhotoDetailViewHolder create(LayoutInflater inflater, ViewGroup parent, Range viewType) {
            View view = inflater.inflate(viewType.end, parent, false);
            return new PhotoDetailViewHolder(view, viewType, parent);
        }
    }

    public PhotoDetailAdapter(final Context context, LayoutInflater inflater, PhotoDetailFragment fragment) {
        super(context, inflater);
        transitionStarter = new TransitionStarter(fragment);
    }

    @Override
    public int getItemCount() {
        return getItemsSize();
    }

    /**
     * Codes 1 and 4 share the normal layout, and codes 2 and 3 share the vertical one, so the
     * code, not the layout, selects the bind path; INVALID (-1) is the fallback.
     */
    public enum PhotoDetailType {
        PHOTO_DETAIL_LARGE_CONTENT(1, R.layout.photo_detail_normal_content_layout),
        PHOTO_DETAIL_VERTICAL_CONTENT(2, R.layout.photo_detail_vertical_content_layout),
        PHOTO_DETAIL_INVALID_VERTICAL_CONTENT(3, R.layout.photo_detail_vertical_content_layout),
        PHOTO_DETAIL_NORMAL_CONTENT(4, R.layout.photo_detail_normal_content_layout),
        INVALID(-1, R.layout.dummy_content_layout);

        public int code;
        public int layoutRes;

        PhotoDetailType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        /**
         * Matches on range.start; an unknown code returns INVALID.
         */
        static public PhotoDetailType fromViewType(Range range) {
            for (PhotoDetailType detailPhotoType : PhotoDetailType.values()) {
                if (detailPhotoType.code == range.start) {
                    return detailPhotoType;
                }
            }
            return INVALID;
        }
    }

    private class PhotoDetailViewType extends Range {
        public PhotoDetailViewType(int type) {
            super(type, findLayoutRes(type));
        }
    }

    /**
     * Maps a raw code to its layout, for example 3 to photo_detail_vertical_content_layout, and
     * any unknown code to the dummy layout.
     */
    private static int findLayoutRes(int viewType) {
        for (PhotoDetailType type : PhotoDetailType.values()) {
            if (type.code == viewType) {
                return type.layoutRes;
            }
        }
        return PhotoDetailType.INVALID.layoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        final int count = getItemsSize();
        PhotoDetailType type = PhotoDetailType.INVALID;
        // Empty lists and items that are not PhotoItem report INVALID (-1).
        if (count > 0 && getItem(position) instanceof PhotoItem) {
            type = ((PhotoItem) getItem(position)).type;
        }
        return type.code;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof PhotoDetailViewHolder)) {
            return;
        }
        PhotoDetailViewHolder holder = (PhotoDetailViewHolder) viewHolder;
        PhotoDetailType viewType = PhotoDetailType.fromViewType(holder.range);
        View itemView;
        // Large and normal rows hold one image in the row view, and a vertical row clears the
        // images of its first two children. PHOTO_DETAIL_INVALID_VERTICAL_CONTENT and INVALID fall
        // to default and return without clearing.
        switch (viewType) {
            case PHOTO_DETAIL_LARGE_CONTENT:
            case PHOTO_DETAIL_NORMAL_CONTENT:
                itemView = holder.itemView;
                break;

            case PHOTO_DETAIL_VERTICAL_CONTENT:
                // Expects the vertical layout to have a base_layout with at least two children,
                // each holding a photo_detail_image.
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.base_layout);
                View topView = linearLayout.getChildAt(0);
                ImageView topImageView = topView.findViewById(R.id.photo_detail_image);
                topImageView.setImageDrawable(null);
                itemView = linearLayout.getChildAt(1);
                break;

            default:
                return;
        }
        ImageView imageView = itemView.findViewById(R.id.photo_detail_image);
        imageView.setImageDrawable(null);
    }


    /**
     * Height is columnWidth times spanSize, scaled by currentScale when zoomed; for example, 300 ×
     * 1 × 2.0 gives 600, kept an int by the compound assignment. Entries that are not PhotoItem
     * are left untouched.
     */
    public final void updateItemHeight(PhotoDetailViewHolder holder, int position) {
        ListItem item = getItem(position);
        if (item instanceof PhotoItem) {
            PhotoItem photoItem = (PhotoItem) item;

            int height = columnWidth * photoItem.spanSize;
            if (photoItem.isZoomed()) {
                height *= photoItem.currentScale;
            }
            holder.itemView.getLayoutParams().height = height;

            bindPhoto(holder.itemView, photoItem, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof PhotoDetailViewHolder)) {
            return;
        }
        PhotoDetailViewHolder holder = (PhotoDetailViewHolder) viewHolder;
        PhotoDetailType viewType = PhotoDetailType.fromViewType(holder.range);
        switch (viewType) {
            case PHOTO_DETAIL_LARGE_CONTENT:
            case PHOTO_DETAIL_NORMAL_CONTENT:
            // INVALID holders take the single-photo path, which still does nothing for entries
            // that are not PhotoItem.
            case INVALID:
                updateItemHeight(holder, position);
                break;

            case PHOTO_DETAIL_VERTICAL_CONTENT:
            case PHOTO_DETAIL_INVALID_VERTICAL_CONTENT: {

                ListItem item = getItem(position);
                if (item instanceof PhotoItem) {
                    PhotoItem photoItem = (PhotoItem) item;
                    LinearLayout linearLayout = (LinearLayout) holder.itemView;
                    // index walks the LinearLayout's children in step with photoItem.children, and
                    // a child that is not a PhotoItem still advances it, so its slot stays
                    // unbound. For children [A, x, B], the views at 0 and 2 get A and B.
                    int index = 0;
                    for (Object child : photoItem.children) {
                        if (!(child instanceof PhotoItem)) {
                            index++;
                            continue;
                        }
                        View v = linearLayout.getChildAt(index);
                        PhotoItem subItem = (PhotoItem) child;

                        // Children are bound with the row's adapter position, while their click
                        // index comes from each child's own position field inside bindPhoto.
                        bindPhoto(v, subItem, position);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                        int height = columnWidth * subItem.spanSize;
                        if (subItem.isZoomed()) {
                            height *= subItem.currentScale;
                        }
                        params.height = height;
                        // updateViewLayout applies the new height to the child through its parent.
                        linearLayout.updateViewLayout(v, params);
                        index++;
                    }

                    // After the children are set, the row itself gets its own span-based height.
                    int height = columnWidth * photoItem.spanSize;
                    if (photoItem.isZoomed()) {
                        height *= photoItem.currentScale;
                    }
                    holder.itemView.getLayoutParams().height = height;
                }
                break;

            }

            default:
                break;
        }
    }


    public final void bindPhoto(View itemView, PhotoItem item, int position) {
        final String imageUrl = item.url;
        // The item's own position field, not the adapter position, goes to the load callback and
        // the click listener.
        int currentIndex = item.position;

        ImageView photoImageView = itemView.findViewById(R.id.photo_detail_image);
        if (null != photoImageView) {
            photoImageView.setVisibility(View.VISIBLE);
            WrapGlide glide = new WrapGlide(context);
            // A new WrapGlide is created for each bind, and its calls run in the order load with
            // the callback, setSignature, clear, then into.
            glide.load(imageUrl, new ScrollImageLoadCallback(this, imageUrl, photoImageView, currentIndex));
            glide.setSignature(WrapGlide.CacheDuration.HOUR_6);
            glide.clear();
            glide.into(photoImageView);
            // Transition names exist from API 21 onward; the image URL serves as the name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                photoImageView.setTransitionName(imageUrl);
            }
        }

        // Set even when the row has no photo_detail_image, in which case the listener receives a
        // null view.
        itemView.setOnClickListener(new ImageClickListener(this, photoImageView, currentIndex));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        return PhotoDetailViewHolder.create(inflater, parent,new PhotoDetailViewType(viewType));
    }


    /**
     * Passes the tapped view along with the position, and does nothing without an itemListener.
     */
    public static void dispatchClick(PhotoDetailAdapter adapter, View v, int position) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemViewSelected(v, position);
        }
    }

    private interface PostponeListener {
    }

    class TransitionStarter implements PostponeListener {
        public PhotoDetailFragment fragment;
        public AtomicBoolean started;

        // Starts the postponed enter transition once, only for the selected position
        public void startTransition(int position) {
            if (fragment.selectedPosition != position) {
                return;
            }
            // getAndSet returns the old value, so the first qualifying call flips false to true
            // and goes on, while every later call returns here; below API 21 the flag is still set
            // but no transition starts.
            if (started.getAndSet(true)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.startPostponedEnterTransition();
            }
        }

        public TransitionStarter(PhotoDetailFragment fragment) {
            this.fragment = fragment;
            // Starts as false, so nothing has fired yet.
            this.started = new AtomicBoolean();
        }
    }

    public static TransitionStarter getTransitionStarter(PhotoDetailAdapter adapter){
        return adapter.transitionStarter;
    }
}
