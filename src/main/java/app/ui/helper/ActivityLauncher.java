/*
 * Routes URLs and other targets to activities. openOrBringToFront looks for a task of this app. If
 * there is none, or its top activity is CustomSchemeActivity, it starts MainActivity with an
 * intent chosen by getUrlType. Otherwise it brings that task forward and hands the URL to openUrl,
 * which picks an in-app screen unless the web fragment's whitelist check calls for a browser.
 * Every launch goes through startActivitySafely, which reports success as a boolean and posts an
 * ActivityStartedEvent to the shared event bus.
 */
package app.ui.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.theoralcigarettes.R;

import app.core.provider.GlobalHolder;
import app.core.provider.ActivityStartedEvent;
import app.ticket.web.BaseWebFragment;

import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;

public class ActivityLauncher {

    public static final String TAG;

    static {
        TAG = "k";
    }

    private static class TaskInfo {
        public int taskId;
        public String className;

        public TaskInfo(int taskId, String className) {
            this.taskId = taskId;
            this.className = className;
        }
    }

    /**
     * Any exception from startActivity, such as no matching activity, gives false and posts no
     * event. The event is posted only after a start that returned normally.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        GlobalHolder.holder.events.onNext(new ActivityStartedEvent());

        return true;
    }

    public static void openOrBringToFront(Context context, String url) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        TaskInfo info = null;
        // On API 23 and later the app's own tasks come from getAppTasks, and older versions scan
        // getRunningTasks. Either loop keeps the first task whose top activity belongs to this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                if (taskInfo != null && taskInfo.topActivity != null && packageName.equals(taskInfo.topActivity.getPackageName())) {
                    info = new TaskInfo(taskInfo.id, taskInfo.topActivity.getClassName());
                    break;
                }
            }
        } else {
            for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(Integer.MAX_VALUE)) {
                if (task != null && task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
                    info = new TaskInfo(task.id, task.topActivity.getClassName());
                    break;
                }
            }
        }

        // No task, or a task topped by CustomSchemeActivity, gets a fresh MainActivity launch
        // instead of being brought to the front.
        if (info == null || info.className.equals(CustomSchemeActivity.class.getName())) {
            int urlType = getUrlType(url);
            Intent intent = null;
            if (0 == urlType) {
                intent = MainActivity.createSchemeIntent(context, Uri.parse(url));
            } else if (1 == urlType) {
                String webUrl = url.replace("com.theoralcigarettes:///webview/?url=", "");
                intent = MainActivity.createNotificationIntent(context, webUrl);
            } else if (2 == urlType) {
                intent = MainActivity.createClearTopIntent(context);
            } else {
                intent = MainActivity.createNotificationIntent(context, url);
            }
            // Starting from a non-Activity context (the receiver's) requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivitySafely(context, intent);
        } else {
            // The existing task is moved forward first, so the screen openUrl starts lands in it.
            manager.moveTaskToFront(info.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
            openUrl(context, url);
        }

    }

    /**
     * Does nothing when shouldLaunchBrowser, given the configured whitelist, returns true.
     * Otherwise type 0 opens the full URL in TicketModalActivity, type 1 shows the stripped target
     * in ShowPushNotificationActivity, and type 2 returns to MainActivity.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!BaseWebFragment.shouldLaunchBrowser(context, AppConfig.INSTANCE.whiteList, uri, null)) {
            int urlType = getUrlType(url);
            Intent intent = null;
            if (0 == urlType) {
                intent = TicketModalActivity.createIntent(context, url);
            } else if (1 == urlType) {
                String webUrl = url.replace("com.theoralcigarettes:///webview/?url=", "");
                intent = ShowPushNotificationActivity.createIntent(context, webUrl);
            } else {
                // Type 3 covers empty and unmatched URLs: empty ones and other app-scheme URLs
                // return to MainActivity, while anything else, such as an https link, is shown in
                // ShowPushNotificationActivity.
                if (2 == urlType) {
                    intent = MainActivity.createClearTopIntent(context);
                } else if (TextUtils.isEmpty(url)) {
                    intent = MainActivity.createClearTopIntent(context);
                } else if (url.startsWith("com.theoralcigarettes://"))
                    intent = MainActivity.createClearTopIntent(context);
                else
                    intent = ShowPushNotificationActivity.createIntent(context, url);
            }
            startActivitySafely(context, intent);
        }
    }

    /**
     * Builds a tel: URI from the number and fires ACTION_CALL directly rather than opening the
     * dialer; if the call cannot be started, the result is false.
     */
    public static boolean dial(Context context, String number) {
        Uri uri = Uri.parse(new StringBuilder().append("tel:").append(number).toString());
        return startActivitySafely(context, new Intent("android.intent.action.CALL", uri));
    }

    public static boolean openUri(Context context, Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (!TextUtils.isEmpty(null)) {
            Bundle bundle = new Bundle();
            bundle.putString("Authorization", null);
            intent.putExtra("com.android.browser.headers", bundle);
        }
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    /**
     * Exactly the ticketsdk or webview prefix with nothing after it gives 2. The ticketsdk prefix
     * (35 characters) with more text gives 0, and the webview prefix (38 characters) with more
     * text gives 1. Null, empty or anything else gives 3. Each length check equals its prefix
     * length, so at least one trailing character is required.
     */
    public static int getUrlType(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.equals("com.theoralcigarettes:///ticketsdk/")
                    || url.equals("com.theoralcigarettes:///webview/?url=")) {
                return 2;
            } else if (url.startsWith("com.theoralcigarettes:///ticketsdk/")
                    && 35 < url.length()) {
                return 0;
            }
            if (url.startsWith("com.theoralcigarettes:///webview/?url=")
                    && 38 < url.length()) {
                return 1;
            }
        }
        return 3;
    }

    public static boolean sendTo(Context context, Uri uri) { return startActivitySafely(context, new Intent("android.intent.action.SENDTO", uri)); }

    /**
     * The store URL is the string resource base with the given value appended directly, so the
     * caller supplies whatever follows that base.
     */
    public static boolean openPlayStore(Context context, String url) {
        Uri uri = Uri.parse(new StringBuilder().append(context.getString(R.string.play_store_url_base)).append(url).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startActivitySafely(context, intent);
    }

    public static boolean openTicket(Context context, String ticket) {
        Intent intent = TicketModalActivity.createIntent(context, ticket);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return startActivitySafely(context, intent);
    }

}
