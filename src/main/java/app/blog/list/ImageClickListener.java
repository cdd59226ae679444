/*
 * Links a grid image to its click handling. It captures the adapter, the image view and the cell
 * position when the listener is made, and on click passes all three to
 * PhotoDetailAdapter.dispatchClick. The click then acts on the cell that was bound, not on
 * whatever the view shows later.
 */
package app.blog.list;

import android.view.View;
import android.widget.ImageView;

/**
 * 投稿画像タッチ時に詳細画面を表示するためのリスナークラス
 */
public class ImageClickListener implements View.OnClickListener {

    public final PhotoDetailAdapter adapter;

    public final ImageView imageView;

    public final int position;

    public ImageClickListener(
            PhotoDetailAdapter adapter,
            ImageView imageView,
            int position) {

        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        PhotoDetailAdapter.dispatchClick(
                this.adapter,
                this.imageView,
                this.position
        );
    }
}
