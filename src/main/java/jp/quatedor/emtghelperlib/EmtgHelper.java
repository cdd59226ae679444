/*
 * Connects a host screen to the Cordova page fragment. openWebView sets EmtgFragment's statics,
 * stores host, language and version in the private EmtgPreferences file, and swaps a fresh
 * fragment into the container. The setters add more values to that file under the EmtgHelperPlugin
 * keys. getSmsAuthNum and EngineLoadUrl go through the fragment that openWebView created, so they
 * depend on that call having run first.
 */
package jp.quatedor.emtghelperlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.LOG;

import plugin.callback.MediaPlayerReleaser;
import plugin.callback.PageLoadedListener;

/**
 * Opens the Cordova ticket pages in an EmtgFragment and keeps the values EmtgHelperPlugin reads
 * back from the "EmtgPreferences" file.
 */
public class EmtgHelper {
    public static final String TAG = "EmtgHelper";
    /**
     * Captured once when this class is initialized, so the assignments to EmtgFragment.launchUrl
     * in openWebView never change it; it stays the page used for non-http urls.
     */
    private static final String INDEX_URL = EmtgFragment.launchUrl;

    public static String mWebviewLoading = "false";
    public static String mWebviewLoadErrorFlg = "false";

    public final Context context;
    public final FragmentManager fragmentManager;
    public EmtgFragment emtgFragment;
    public EmtgHelperPlugin plugin;
    public EmtgHelperInterface.PluginInterface pluginInterface;
    public EmtgHelperInterface.OnLoadInterface onLoadInterface;
    public String urlScheme;
    public String loginSessionId;

    /**
     * A helper built this way has no FragmentManager, so openWebView cannot place the fragment
     * with it.
     */
    public EmtgHelper(Context context) {
        this(null, context);
    }

    public EmtgHelper(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void setOnLoadInterface(EmtgHelperInterface.OnLoadInterface onLoadInterface) {
        this.onLoadInterface = onLoadInterface;
    }

    public void setPluginInterface(EmtgHelperInterface.PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
        if (plugin != null) {
            plugin.setPluginInterface(pluginInterface);
        }
    }

    /**
     * Places a new EmtgFragment in the container. An http(s) url is loaded as the page; any other
     * url is left to the www page, which reads it back through getUrlScheme.
     */
    public void openWebView(LinearLayout container, String extra, String url, float scale, Point range,
                            String sdkHost, String langCode, String appVersion, String artist) {
        urlScheme = url;
        EmtgFragment.launchUrl = url.startsWith("http") ? url : INDEX_URL;
        EmtgFragment.setLangCode(langCode);
        EmtgFragment.setAppVersion(appVersion);
        // apply() updates memory at once and writes to disk in the background, so readers of the
        // same file see the values immediately.
        getPreferences().edit()
                .putString(EmtgHelperPlugin.EMTG_KEY_SDK_HOST, sdkHost)
                .putString(EmtgHelperPlugin.EMTG_KEY_LANG_CODE, langCode)
                .putString(EmtgHelperPlugin.EMTG_KEY_APP_VERSION, appVersion)
                .apply();

        // scale and range are set before the transaction, which commit() only schedules, so they
        // are already in place when the fragment is created.
        emtgFragment = new EmtgFragment();
        emtgFragment.scale = scale;
        emtgFragment.range = range;
        emtgFragment.setOnLoadedInterface(new PageLoadedListener(this));
        fragmentManager.beginTransaction().replace(container.getId(), emtgFragment).commit();
    }

    public void setValueProjectCode(String projectCode) {
        getPreferences().edit().putString(EmtgHelperPlugin.EMTG_PROJECT_CODE, projectCode).apply();
    }

    /**
     * commit() writes synchronously and returns whether the write reached disk; the id is also
     * kept in loginSessionId.
     */
    public boolean setValueLoginSessionId(String loginSessionId) {
        this.loginSessionId = loginSessionId;
        return getPreferences().edit().putString(EmtgHelperPlugin.EMTG_LOGIN_SESSION_ID, loginSessionId).commit();
    }

    public boolean setValueOemUserId(String oemUserId) {
        return getPreferences().edit().putString(EmtgHelperPlugin.EMTG_OEM_USER_ID, oemUserId).commit();
    }

    public void setStampLogs(String stampLogs) {
        getPreferences().edit().putString(EmtgHelperPlugin.EMTG_STAMP_LOGS, stampLogs).apply();
    }

    /**
     * Sends the stamp logs kept while offline to the url, and drops them once the server took them.
     */
    public void stampTicketsDelay(final String url) {
        final String stampLogs = getPreferences().getString(EmtgHelperPlugin.EMTG_STAMP_LOGS, null);
        // A missing or empty string means no request and no thread.
        if (stampLogs == null || stampLogs.length() == 0) {
            return;
        }
        // Network I/O runs off the calling thread because Android refuses it on the main thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.getOutputStream().write(stampLogs.getBytes("UTF-8"));
                // getResponseCode() sends the request. Any status other than 200 keeps the logs
                // for a later call.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    getPreferences().edit().remove(EmtgHelperPlugin.EMTG_STAMP_LOGS).apply();
                }
                connection.disconnect();
            } catch (IOException e) {
                LOG.e(TAG, "stampTicketsDelay: " + e.getMessage());
            }
        }).start();
    }

    public void getSmsAuthNum(EmtgHelperInterface.OnGetPhoneNumber onGetPhoneNumber) {
        emtgFragment.requestGetPhoneNumber(onGetPhoneNumber);
    }

    /**
     * The web view must be driven from the UI thread, hence the hop; the fragment must still be
     * attached to an activity.
     */
    public void EngineLoadUrl(final String url) {
        emtgFragment.getActivity().runOnUiThread(() -> emtgFragment.getAppView().getEngine().loadUrl(url, false));
    }

    public void playSoundEffectIsSuccess(boolean isSuccess) {
        // Success plays the default notification sound and failure the default alarm. create
        // returns null when the sound cannot be prepared, and the check below skips that case.
        MediaPlayer player = MediaPlayer.create(context,
                isSuccess ? Settings.System.DEFAULT_NOTIFICATION_URI : Settings.System.DEFAULT_ALARM_ALERT_URI);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayerReleaser(this, player));
            player.start();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before openWebView has created a fragment are dropped.
        if (emtgFragment != null) {
            emtgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Preferences key under which EmtgFragment keeps a url that failed to load.
     */
    public static String GetDefineKey(String url) {
        return url.contains("menu") ? "EMTG_MenuCachedUrl" : "EMTG_TicketCachedUrl";
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
    }
}
