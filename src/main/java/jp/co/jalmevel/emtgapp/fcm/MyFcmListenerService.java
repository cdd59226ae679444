package jp.co.jalmevel.emtgapp.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.AppPreferences;

import b.g.a.h;
import b.g.a.l;

import c.d.b.f.b_2;
import c.d.b.f.d_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.theoralcigarettes.R;

import java.util.HashMap;
import java.util.Map;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.fcm.receiver.NotificationReceiver;

/**
 * Receives push messages and posts one notification per message. Tapping it goes through a
 * broadcast PendingIntent.
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    @Override
    public void a(b_2 remoteMessage) {
        String from = remoteMessage.a.getString("from");
        // Collect the data payload once, skipping the reserved keys
        if (remoteMessage.b == null) {
            remoteMessage.b = new b.d.b_2<>();
            for (String key : remoteMessage.a.keySet()) {
                Object value = remoteMessage.a.get(key);
                // Only String values are copied, so getStringOrEmpty never sees other types from
                // this map.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        remoteMessage.b.put(key, stringValue);
                    }
                }
            }
        }
        Map data = remoteMessage.b;
        if (data == null) {
            data = new HashMap();
        }
        g.a.b_2.c.a("from:" + from, new Object[0]);
        g.a.b_2.c.a("data:" + data.toString(), new Object[0]);

        AppPreferences prefs = new AppPreferences(this.getApplicationContext());
        prefs.setPushNotificationIncoming(true);

        ((EMTGApplication) getApplication()).onBackgroundEntered();

        if (remoteMessage.c_4 == null && d_2.a(remoteMessage.a)) {
            remoteMessage.c_4 = new b_2.a_2(remoteMessage.a, null);
        }
        b_2.a_2 notification = remoteMessage.c_4;
        String title = null;
        String body = null;
        if (notification != null) {
            title = notification.a;
            body = notification.b;
        }
        // Notification fields win. The data keys "title" and "message" are used only when those
        // fields are empty.
        if (TextUtils.isEmpty(title)) title = getStringOrEmpty(data, "title");
        if (TextUtils.isEmpty(body)) body = getStringOrEmpty(data, "message");

        // 独自に定義したフィールド
        String scheme = getStringOrEmpty(data, "scheme");
        String url = getStringOrEmpty(data, "url");

        g.a.b_2.c.a("sendNotification : " + title + ", body=" + body + ", scheme=" + scheme + ", url=" + url,
                new Object[0]);

        Intent intent = null;
        if (!TextUtils.isEmpty(scheme)) {
            intent = CustomSchemeActivity.createIntent(this, scheme);
        }
        // An empty scheme, or a null from createIntent, falls back to the receiver with an empty
        // url.
        if (intent == null) {
            intent = NotificationReceiver.createIntent(this, "");
        }

        // Will change pending intent
        if (!TextUtils.isEmpty(url)) {
            // A non-empty url replaces any scheme intent, so url takes precedence over scheme.
            intent = NotificationReceiver.createIntent(this, url);
        }

        // Each message gets its own request code. With FLAG_UPDATE_CURRENT, a shared code would
        // overwrite the extras of a notification still on screen.
        int requestCode = nextNotificationId();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        h notificationBuilder =
                new h(this, getString(R.string.app_name));
        notificationBuilder.a(16, true);
        notificationBuilder.c(getString(R.string.app_name));
        notificationBuilder.b(body);
        notificationBuilder.d(body);
        notificationBuilder.N.icon = R.drawable.notificationicon;
        notificationBuilder.a(BitmapFactory.decodeResource(getResources(), R.drawable.notificationicon));
        notificationBuilder.f = pendingIntent;

        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21 && sdk < 26) {

            // Before notification channels: set an empty delete intent and clear the high-priority flag
            PendingIntent dismiss = PendingIntent.getBroadcast(this, requestCode, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.g = dismiss;
            notificationBuilder.a(128, false);
        }

        Notification notification2 = notificationBuilder.a();

        l notificationManager = new l(this);
        // This must equal the channel id given to the builder above, or the notification has no
        // channel on API 26+. Re-creating an existing channel does nothing.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= 26) {
            final String NOTIFICATION_CHANNEL_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager2 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager2.createNotificationChannel(notificationChannel);
        }
        // id is nextNotificationId()
        int id = nextNotificationId();
        Bundle extras = notification2.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            notificationManager.a(new l.a_2(notificationManager.f.getPackageName(), id, null, notification2));
            // Cancel this notification in notificationManager
            notificationManager.g.cancel(null, id);
        } else {
            notificationManager.g.notify(null, id, notification2);
        }
    }

    /**
     * Synchronized so two calls on this instance cannot both read and return the same stored
     * value. Stored 7 gives 8. Stored Integer.MAX_VALUE or a negative value wraps to 0 rather than
     * overflowing.
     */
    public final synchronized int nextNotificationId() {
        int nextNotificationId = AppPreferences.getNotificationId(this);
        if (nextNotificationId == Integer.MAX_VALUE || nextNotificationId < 0) {
            nextNotificationId = 0;
        } else {
            nextNotificationId += 1;
        }
        AppPreferences.setNotificationId(this, nextNotificationId);
        g.a.b_2.c.a("getNextNotificationId=" + nextNotificationId, new Object[0]);
        return nextNotificationId;
    }

    /**
     * Returns "" for a missing key, a null value or a non-String value, never null. data itself
     * must be non-null.
     */
    public static String getStringOrEmpty(Map data, String key) {
        Object value = data.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

}
