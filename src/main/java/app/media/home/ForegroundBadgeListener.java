/*
 * Reacts to the app moving between foreground and background by toggling the menu's notification
 * badge through MenuFragment. It keeps only the fragment and reaches its stored preferences
 * through the static getPreferences accessor.
 */
package app.media.home;

import jp.co.jalmevel.emtgapp.EMTGApplication;

public class ForegroundBadgeListener implements EMTGApplication.ForegroundListener {

    public final MenuFragment fragment;

    public ForegroundBadgeListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onForegroundEntered() {
        // Entering the foreground clears both the badge and the stored incoming-push flag.
        fragment.setNotificationBadge(false);
        MenuFragment.getPreferences(fragment).setPushNotificationIncoming(false);
    }

    @Override
    public void onBackgroundEntered() {
        // Going to the background only sets the badge. The stored flag is left unchanged.
        fragment.setNotificationBadge(true);
    }
}
