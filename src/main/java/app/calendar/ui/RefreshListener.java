package app.calendar.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Only keeps the owning fragment. onRefresh does nothing here.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ListFragment fragment;


    public RefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }


    public void onRefresh() {
    }
}
