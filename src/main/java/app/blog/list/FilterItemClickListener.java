/*
 * Handles a tap in BlogFragment's sort list. A new choice updates the adapter highlight, the title
 * and the stored position, then fetches the blog list for the chosen category; every tap, new or
 * repeated, slides the panel back up.
 */
package app.blog.list;

import android.view.View;
import android.widget.AdapterView;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final BlogFragment host;
    public final View view;

    public FilterItemClickListener(BlogFragment host,View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position != host.selectedPosition) {
            BlogFragment.getSortAdapter(host).selectedIndex = position;
            BlogFragment.getTitleView(host).setText(host.sortItems.get(position));
            BlogFragment.setSelectedPosition(host,position);
            BlogFragment.refreshSortList(host);
            String snsUid = "snsuid_all";
            // Row 0 maps to the fixed literal id, so row n reads category n-1; for example, row 3
            // uses getCategories(host).get(2).
            if (position > 0) {
                snsUid = (BlogFragment.getCategories(host).get(position - 1)).uid;
            }
            BlogFragment.setSnsUid(host,snsUid);

            // Runs after setSnsUid so that the fetch reads the new id.
            BlogFragment.getPresenter(host).fetchBlogList(BlogFragment.getSnsUid(host), BlogFragment.getSearchKey(host), "10", host.isRefreshing);
            BlogFragment.getTitleView(host).invalidate();
            BlogFragment.getSortAdapter(host).notifyDataSetChanged();
        }

        this.view.animate().
                translationY(-this.view.getMeasuredHeight()).setDuration(400).start();
    }
}
