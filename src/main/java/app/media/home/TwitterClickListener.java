/*
 * When the view is clicked, opens a fixed Twitter profile through the owning MenuFragment's
 * openUrl.
 */
package app.media.home;

import android.view.View;

public class TwitterClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public TwitterClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        String url = "https://twitter.com/example_band_official";
        fragment.openUrl(url);
    }
}
