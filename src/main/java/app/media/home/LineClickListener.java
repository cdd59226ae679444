/*
 * When the view is clicked, opens a fixed LINE account page through the owning MenuFragment's
 * openUrl.
 */
package app.media.home;

import android.view.View;

public class LineClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public LineClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        String url = "https://line.me/ti/p/%40example_band_official";
        fragment.openUrl(url);
    }
}
