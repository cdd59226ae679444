/*
 * Takes a link, turns it into a URI string and hands it to NotificationReceiver by broadcast,
 * showing no screen and no transition of its own. onCreate decides the outcome. On newer Android
 * versions a usable URI is broadcast at once; on older ones it is kept in pendingUri and broadcast
 * from onDestroy. Anything unusable leads to openOrBringToFront with an empty string. The activity
 * finishes on every path, which is what lets onDestroy see isFinishing as true.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.TouchGuardActivity;
import app.ui.helper.ActivityLauncher;

import jp.co.jalmevel.emtgapp.fcm.receiver.NotificationReceiver;

/**
 * Handles VIEW intents, and its own createIntent, by sending their URI to NotificationReceiver
 * and finishing at once. Any other intent falls back to ActivityLauncher.openOrBringToFront.
 */
public class CustomSchemeActivity extends TouchGuardActivity {

    public static final String TAG = CustomSchemeActivity.class.getSimpleName();

    /**
     * Set only on Android 5.1 and older; onDestroy sends it once and then clears it.
     */
    public String pendingUri = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // If locking to portrait fails, the failure is ignored so link handling still runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException unused) {
        }
        // Passing zero for both animations suppresses the transition, so the activity never
        // visibly appears.
        overridePendingTransition(0, 0);
        // Starts true, and each rejection below sets it to false. Example: a VIEW intent whose
        // data is an empty URI string ends with handled false, so openOrBringToFront is called
        // with an empty string.
        boolean handled = true;
        Intent intent = getIntent();
        if ("com.theoralcigarettes.CUSTOM_SCHEME".equals(intent.getAction())) {
            // createIntent's own action (a push's scheme) carries the uri in its extra.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(intent.getStringExtra("com.theoralcigarettes.custom_scheme.launch")));
        }
        if (!"android.intent.action.VIEW".equals(intent.getAction())) {
            handled = false;
        } else if (intent.getData() == null) {
            handled = false;
        } else {
            String uri = intent.getData().toString();
            if (TextUtils.isEmpty(uri)) {
                handled = false;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                sendBroadcast(NotificationReceiver.createIntent(this, uri));
            } else {
                // Older versions send the broadcast once the activity is destroyed
                this.pendingUri = uri;
            }
        }
        if (!handled) {
            ActivityLauncher.openOrBringToFront(this, "");
        }
        // Called on every path, including after a URI has been deferred, so onDestroy runs with
        // isFinishing true and sends the pending broadcast.
        finish();
    }

    public static Intent createIntent(Context context, String uri) {
        Intent intent = new Intent(context, CustomSchemeActivity.class);
        // NEW_TASK lets a non-activity context, such as a receiver or service, start this
        // activity; CLEAR_TOP removes activities above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("com.theoralcigarettes.CUSTOM_SCHEME");
        intent.putExtra("com.theoralcigarettes.custom_scheme.launch", uri);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !TextUtils.isEmpty(this.pendingUri)) {
            sendBroadcast(NotificationReceiver.createIntent(this, this.pendingUri));
            // Cleared after sending, so the stored URI is broadcast only once.
            this.pendingUri = null;
        }
    }
}
