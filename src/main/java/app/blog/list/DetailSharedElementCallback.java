/*
 * Picks the shared-element view for the return transition to the photo detail list by finding the
 * item after the selected one. The callback reads the selection, position mapping, layout manager,
 * binding and adapter from the fragment through static accessors. It scrolls the list to the
 * target row, then maps the first shared-element name to that row's photo_detail_image view. Rows
 * of the vertical kinds hold several photos side by side, so for those the matching child inside
 * base_layout is used instead of the whole row.
 */
package app.blog.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;

import java.util.List;
import java.util.Map;

public class DetailSharedElementCallback extends SharedElementCallback {
    public final PhotoDetailFragment fragment;

    public DetailSharedElementCallback(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // The target is the photo after the selected one, turned into a row index by
        // getMappedPosition; for example, a selected position of 4 looks for adapter position 5.
        int nextItemAdapterPosition = PhotoDetailFragment.getSelectedPosition(fragment) + 1;
        int position = PhotoDetailFragment.getMappedPosition(fragment, nextItemAdapterPosition);
        // The scroll comes before the lookup so the row has a chance to be bound; if no holder is
        // found, the map is left as the framework built it.
        PhotoDetailFragment.getLayoutManager(fragment).scrollToPosition(position);
        RecyclerView.ViewHolder viewHolder = PhotoDetailFragment.getBinding(fragment).recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }

        View nextItemView = null;
        BaseListAdapter adapter = PhotoDetailFragment.getAdapter(fragment);
        // Defaults to INVALID when the adapter is empty or the item is not a PhotoItem, and
        // INVALID maps the whole row.
        int typeCode = PhotoDetailAdapter.PhotoDetailType.INVALID.code;
        if (adapter.getItemsSize() > 0) {
            ListItem item = adapter.getItem(position);
            if (item instanceof PhotoItem) {
                PhotoDetailAdapter.PhotoDetailType type = ((PhotoItem) item).type;
                typeCode = type.code;
            }
        }

        PhotoDetailAdapter.PhotoDetailType photoKind = PhotoDetailAdapter.PhotoDetailType.INVALID;
        // Turns the code back into an enum constant; a code with no match stays INVALID.
        for (PhotoDetailAdapter.PhotoDetailType view : PhotoDetailAdapter.PhotoDetailType.values()) {
            if (view.code == typeCode) {
                photoKind = view;
                break;
            }
        }
        switch (photoKind)  {
            case PHOTO_DETAIL_LARGE_CONTENT:
            case PHOTO_DETAIL_NORMAL_CONTENT: {
                nextItemView = viewHolder.itemView;
                break;
            }
            case PHOTO_DETAIL_VERTICAL_CONTENT:
            case PHOTO_DETAIL_INVALID_VERTICAL_CONTENT: {
                // In a vertical row each child PhotoItem carries its own position. With children
                // at positions 4 and 5 and a target of 5, j is 1, so the second child view of
                // base_layout is used; if no child matches, nothing is mapped.
                PhotoItem photoItem = (PhotoItem) adapter.getItem(position);
                for (int j = 0; j < photoItem.children.size(); j++) {
                    if (((PhotoItem) photoItem.children.get(j)).position == nextItemAdapterPosition) {
                        View inner = viewHolder.itemView.findViewById(R.id.base_layout);
                        if (inner != null) {
                            ViewGroup innerViewGroup = (ViewGroup) inner;
                            nextItemView = innerViewGroup.getChildAt(j);
                            break;
                        }
                    }
                }
                break;
            }
            case INVALID: {
                nextItemView = viewHolder.itemView;
                break;
            }
        }
        // Any type without a case above, or a vertical row with no matching child, leaves
        // nextItemView null and the map unchanged. names.get(0) requires at least one
        // shared-element name.
        if (nextItemView != null) {
            View imageView = nextItemView.findViewById(R.id.photo_detail_image);
            sharedElements.put(names.get(0), imageView);
        }
    }
}
