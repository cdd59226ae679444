/*
 * When the view is clicked, opens a fixed Facebook page through the owning MenuFragment's openUrl.
 */
package app.media.home;

import android.view.View;

public class FacebookClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public FacebookClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        String url = "https://www.facebook.com/ExampleBandOfficial/";
        fragment.openUrl(url);
    }
}
