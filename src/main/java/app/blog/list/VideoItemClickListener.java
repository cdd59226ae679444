/*
 * Click listener for a whole video row; VideoAdapter builds it with the item's itemId and forwards
 * that int to dispatchClick on click.
 */
package app.blog.list;

import android.view.View;

/**
 * ListView のアイテム全体のClick Listener
 */
public class VideoItemClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VideoAdapter.dispatchClick(adapter, position);
    }
}
