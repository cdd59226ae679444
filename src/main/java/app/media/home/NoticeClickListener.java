/*
 * Before opening the fixed notice page, clears pending-notification state in three places. It
 * clears the fragment's badge, resets the stored push-incoming flag and cancels notifications
 * through AppPreferences.cancelAllNotifications.
 */
package app.media.home;

import android.view.View;

import app.data.AppPreferences;

public class NoticeClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public NoticeClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.setNotificationBadge(false);
        MenuFragment.getPreferences(fragment).setPushNotificationIncoming(false);
        AppPreferences.cancelAllNotifications(fragment.getContext().getApplicationContext());

        String url = "https://band.example/notice";
        fragment.openUrl(url);
    }
}
