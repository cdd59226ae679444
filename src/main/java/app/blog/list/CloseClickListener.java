/*
 * Closes the full-screen photo viewer: a tap on the view it is attached to calls the held viewer
 * fragment's navigateBack.
 */
package app.blog.list;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final PhotoViewerFragment viewer;

    public CloseClickListener(PhotoViewerFragment v) {

        this.viewer = v;
    }

    @Override
    public void onClick(View v) {
        this.viewer.navigateBack();
    }
}
