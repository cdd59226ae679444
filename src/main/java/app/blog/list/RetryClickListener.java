package app.blog.list;

import android.view.View;

/**
 * Any click on the bound view leaves the fragment through navigateBack.
 */
public class RetryClickListener implements View.OnClickListener {
    public final PhotoDetailFragment fragment;

    public RetryClickListener(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateBack();
    }
}
