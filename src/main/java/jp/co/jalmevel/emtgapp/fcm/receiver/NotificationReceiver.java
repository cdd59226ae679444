/*
 * Receives the broadcast sent when a notification is tapped and opens the url from its extra
 * through ActivityLauncher.openOrBringToFront. createIntent builds an explicit intent to this
 * receiver with the url under KEY_URL, and onReceive reads it back by the same key.
 */
package jp.co.jalmevel.emtgapp.fcm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.helper.ActivityLauncher;

import g.logging.LogRegistry;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String KEY_URL = "niotif_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogRegistry.forest.logError("Intent = null!", new Object[0]);
            return;
        }

        // The url is an empty string when the notification carried none, or null if the extra is
        // absent.
        ActivityLauncher.openOrBringToFront(context, intent.getStringExtra(KEY_URL));
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }
}
