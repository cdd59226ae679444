/*
 * Watches list scrolling for the owning fragment. Scroll-state changes are forwarded unchanged,
 * and each scroll stores the first visible position, the attached child count and the total item
 * count in the adapter. When the visible window reaches the last item, it asks the fragment to
 * start a load; tryStartLoading ignores the request while a load is already running.
 */
package app.calendar.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollTracker extends RecyclerView.OnScrollListener {
    public final ListFragment fragment;

    public ScrollTracker(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.fragment.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int countChild = recyclerView.getChildCount();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Staggered grids and unknown layout managers are not tracked, so they never trigger a
        // load.
        if (manager instanceof StaggeredGridLayoutManager) {
            return;
        }
        int firstVisible;
        int totalCount;
        if (manager instanceof GridLayoutManager) {
            totalCount = manager.getItemCount();
            firstVisible = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            totalCount = manager.getItemCount();
            firstVisible = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        } else {
            return;
        }
        if (this.fragment.adapter.lastFirst != firstVisible) {
            this.fragment.adapter.lastFirst = firstVisible;
        }
        if (this.fragment.adapter.lastCount != countChild) {
            this.fragment.adapter.lastCount = countChild;
        }
        if (this.fragment.adapter.lastTotal != totalCount) {
            this.fragment.adapter.lastTotal = totalCount;
        }
        // Example: first visible 17, 3 attached children and 20 items give 17 + 3 == 20, so a load
        // starts. Partly visible views count as children.
        if (firstVisible + countChild == totalCount) {
            this.fragment.tryStartLoading();
        }
    }
}
