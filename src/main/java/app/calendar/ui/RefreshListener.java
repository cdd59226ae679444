package app.calendar.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh: shows the refreshing state, then the owning fragment reloads.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ListFragment fragment;


    public RefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }


    public void onRefresh() {
        ListFragment.showRefreshing(fragment);
        fragment.onSwipeRefresh();
    }
}
