/*
 * Turns each incoming FCM message into a posted notification and forwards new tokens to
 * FcmTokenRegistrar. onMessageReceived reads the title and body from the notification payload,
 * falling back to the data keys. It then picks the tap target: CustomSchemeActivity when only a
 * scheme is given, otherwise a NotificationReceiver broadcast carrying the url, which may be
 * empty. nextNotificationId keeps a counter in AppPreferences that supplies both the PendingIntent
 * request code and the notification id. On Android O and later a channel named after app_name is
 * created before notify.
 */
package jp.co.jalmevel.emtgapp.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import app.data.AppPreferences;
import app.push.fcm.FcmTokenRegistrar;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.theoralcigarettes.R;

import java.util.HashMap;
import java.util.Map;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.fcm.receiver.NotificationReceiver;

import g.logging.LogRegistry;

/**
 * Receives push messages and posts one notification per message. Tapping it reaches
 * NotificationReceiver or, for a scheme alone, CustomSchemeActivity.
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    /** FCM hands a new token here; it is registered as MyInstanceIDListenerService.onTokenRefresh does. */
    @Override
    public void onNewToken(String token) {
        new FcmTokenRegistrar().uploadFcmToken(this, ((EMTGApplication) getApplication()).getHelper());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The sender is read only for the debug log.
        String from = remoteMessage.getFrom();
        // Collect the data payload once, skipping the reserved keys
        Map data = remoteMessage.getData();
        // The null guard lets getStringOrEmpty, which calls get on the map directly, run on every
        // path below.
        if (data == null) {
            data = new HashMap();
        }
        LogRegistry.forest.logDebug("from:" + from, new Object[0]);
        LogRegistry.forest.logDebug("data:" + data.toString(), new Object[0]);

        AppPreferences prefs = new AppPreferences(this.getApplicationContext());
        // The incoming-push flag is stored before anything is built, so it stays set even if
        // posting the notification later throws.
        prefs.setPushNotificationIncoming(true);

        ((EMTGApplication) getApplication()).onBackgroundEntered();

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = null;
        String body = null;
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }
        // Each field falls back separately: a notification payload with a title but no body still
        // takes its body from the data key message.
        if (TextUtils.isEmpty(title)) title = getStringOrEmpty(data, "title");
        if (TextUtils.isEmpty(body)) body = getStringOrEmpty(data, "message");

        // 独自に定義したフィールド
        String scheme = getStringOrEmpty(data, "scheme");
        String url = getStringOrEmpty(data, "url");

        LogRegistry.forest.logDebug("sendNotification : " + title + ", body=" + body + ", scheme=" + scheme + ", url=" + url,
                new Object[0]);

        Intent intent = null;
        if (!TextUtils.isEmpty(scheme)) {
            intent = CustomSchemeActivity.createIntent(this, scheme);
        }
        // Reached when scheme is empty or CustomSchemeActivity.createIntent returns null; the
        // receiver then gets an empty url.
        if (intent == null) {
            intent = NotificationReceiver.createIntent(this, "");
        }

        // Will change pending intent
        if (!TextUtils.isEmpty(url)) {
            // url overrides scheme: with scheme x and url y, the tap goes to NotificationReceiver
            // with y and the scheme is dropped.
            intent = NotificationReceiver.createIntent(this, url);
        }

        // A fresh request code per notification keeps the PendingIntents distinct, since extras
        // take no part in PendingIntent matching and FLAG_UPDATE_CURRENT would otherwise rewrite
        // an earlier notification's url.
        int requestCode = nextNotificationId();

        // The scheme intent starts CustomSchemeActivity; the receiver's intent is a broadcast.
        PendingIntent pendingIntent = CustomSchemeActivity.class.getName().equals(intent.getComponent().getClassName())
                ? PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id is the app_name string, the same id that is created below on Android O
        // and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(body);
        notificationBuilder.setSmallIcon(R.drawable.notificationicon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notificationicon));
        notificationBuilder.setContentIntent(pendingIntent);

        final int sdk = Build.VERSION.SDK_INT;
        // Covers API 21 through 25 only.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk < Build.VERSION_CODES.O) {

            // Before notification channels: set an empty full-screen intent and clear the high-priority flag
            PendingIntent dismiss = PendingIntent.getBroadcast(this, requestCode, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setFullScreenIntent(dismiss, false);
        }

        Notification builtNotification = notificationBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        // On Android O and later the channel must exist before notify; it is created on every
        // message with the same id and name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager systemNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            systemNotificationManager.createNotificationChannel(notificationChannel);
        }
        // id is nextNotificationId()
        int id = nextNotificationId();
        // This id comes from a second counter call, so it is normally one more than requestCode.
        notificationManager.notify(id, builtNotification);
    }

    /**
     * Reads the stored id, adds one and writes it back; a stored Integer.MAX_VALUE or negative
     * value restarts at 0, so 5 becomes 6 and MAX_VALUE becomes 0. synchronized serializes this
     * read-modify-write for callers on the same service instance.
     */
    public final synchronized int nextNotificationId() {
        int nextNotificationId = AppPreferences.getNotificationId(this);
        if (nextNotificationId == Integer.MAX_VALUE || nextNotificationId < 0) {
            nextNotificationId = 0;
        } else {
            nextNotificationId += 1;
        }
        AppPreferences.setNotificationId(this, nextNotificationId);
        LogRegistry.forest.logDebug("getNextNotificationId=" + nextNotificationId, new Object[0]);
        return nextNotificationId;
    }

    /**
     * Returns the value only when it is a String; a missing key, a null value or any other type
     * gives an empty string. The map itself must be non-null.
     */
    public static String getStringOrEmpty(Map data, String key) {
        Object value = data.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

}
