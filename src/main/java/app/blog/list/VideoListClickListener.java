/*
 * Forwards a click on a bound row to VideoListAdapter.dispatchItemClick, passing the adapter and
 * the value fixed at bind time.
 */
package app.blog.list;

import android.view.View;

public class VideoListClickListener implements android.view.View.OnClickListener {
	public final VideoListAdapter adapter;
	/**
	 * Holds the value given at bind time. The adapter passes the item id here, not the adapter
	 * position.
	 */
	public final int position;

	public VideoListClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		VideoListAdapter.dispatchItemClick(this.adapter, this.position);
	}
}
