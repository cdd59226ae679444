/*
 * One-shot layout listener that scrolls the photo detail list toward the item after the selected
 * one. It first unregisters the fragment's layout listener, then looks up the mapped row for the
 * selected position plus one.
 */
package app.blog.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToNextOnLayoutListener implements View.OnLayoutChangeListener {
    public final PhotoDetailFragment fragment;

    public ScrollToNextOnLayoutListener(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PhotoDetailFragment.getBinding(fragment).recyclerView.removeOnLayoutChangeListener(PhotoDetailFragment.getLayoutListener(fragment));
        RecyclerView.LayoutManager lm = PhotoDetailFragment.getBinding(fragment).recyclerView.getLayoutManager();
        int nextItemAdapterPosition = PhotoDetailFragment.getSelectedPosition(fragment) + 1;
        int position = PhotoDetailFragment.getMappedPosition(fragment, nextItemAdapterPosition);
        View nextItemView = lm.findViewByPosition(position);
        // The scroll is posted when that row has no view yet or the layout manager reports it at
        // least partially visible; posting defers the scroll until after the current layout pass.
        if (nextItemView == null || lm.isViewPartiallyVisible(nextItemView, false, true)) {
            PhotoDetailFragment.getBinding(fragment).recyclerView.post(() -> PhotoDetailFragment.getBinding(fragment).recyclerView.scrollToPosition(position));
        }
    }
}
