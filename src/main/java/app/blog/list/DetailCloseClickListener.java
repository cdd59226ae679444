/*
 * Lets any view act as the close control of a PhotoDetailFragment, keeping that fragment for as
 * long as the listener lives.
 */
package app.blog.list;

import android.view.View;

/**
 * Any click on the bound view leaves the fragment through navigateBack.
 */
public class DetailCloseClickListener implements View.OnClickListener {
    public final PhotoDetailFragment fragment;

    public DetailCloseClickListener(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateBack();
    }
}
