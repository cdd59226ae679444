/*
 * When the view is clicked, opens a fixed Instagram page through the owning MenuFragment's
 * openUrl.
 */
package app.media.home;

import android.view.View;

public class InstagramClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public InstagramClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        String url = "https://www.instagram.com/example_band_official/";
        fragment.openUrl(url);
    }
}
