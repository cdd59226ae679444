/*
 * Opens the URL from a tapped push notification. On each create it tells the application it
 * entered the foreground, clears the incoming-push flag and cancels all notifications. On a fresh
 * start with a non-empty URL, it finishes if BaseWebFragment.shouldLaunchBrowser accepts the URL.
 * Otherwise it loads the page in a WebPageFragment that slides up into base_layout.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.theoralcigarettes.R;

import app.data.AppPreferences;
import app.ticket.web.BaseWebFragment;
import app.ticket.web.WebPageFragment;
import app.ui.TouchGuardActivity;
import app.ui.helper.AppConfig;

import jp.co.jalmevel.emtgapp.EMTGApplication;

public class ShowPushNotificationActivity extends TouchGuardActivity {

    public String url = null;

    public final FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException unused) {
        }
        setContentView(R.layout.activity_show_push_notification);
        // Null when the intent lacks the extra, in which case the check below skips the page.
        this.url = getIntent().getStringExtra("intent_extra_url");
        ((EMTGApplication) getApplicationContext()).onForegroundEntered();
        // This runs on recreation as well as on the first start, so the flag is reset and
        // notifications are cancelled again each time.
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        appPreferences.setPushNotificationIncoming(false);
        AppPreferences.cancelAllNotifications(getApplicationContext());
        // A missing or empty URL adds no fragment and leaves the activity showing its layout; a
        // recreated activity gets its page back from the fragment manager.
        if (bundle == null && !TextUtils.isEmpty(this.url)) {
            Uri uri = Uri.parse(this.url);
            // When this returns true, the activity finishes without showing a page.
            if (!BaseWebFragment.shouldLaunchBrowser(this, AppConfig.INSTANCE.whiteList, uri, null)) {
                String pageUrl = this.url;
                // Only the exact string "#" is changed: it becomes empty and onCreate returns with
                // no page. A URL such as "#top" does not equal "#" and is loaded unchanged.
                if (pageUrl.equals("#")) {
                    pageUrl = pageUrl.replace("#", "");
                    if (pageUrl.isEmpty()) {
                        return;
                    }
                }
                WebPageFragment webPageFragment = WebPageFragment.newInstance(pageUrl, null, true, null, null);
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                transaction.add(R.id.base_layout, webPageFragment);
                transaction.commit();
            } else {
                finish();
            }
        }
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ShowPushNotificationActivity.class);
        // NEW_TASK lets a non-activity context start this activity; CLEAR_TOP removes activities
        // above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_url", url);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
