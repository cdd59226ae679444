/*
 * Connects Cordova JavaScript calls to native Android state. execute maps each action name to a
 * private handler. Each handler gets its value from the private "EmtgPreferences"
 * SharedPreferences, from the EmtgHelper in libObject, from the default Locale or from Firebase.
 * It then runs a callback object holding the CallbackContext and that value on the Cordova thread
 * pool, or an error callback when the value is null or empty. The setters write through libObject
 * or straight into the preferences. Nothing is set up in initialize, so setLibObject (and
 * optionally setPluginInterface) must be called before actions that use those fields arrive.
 */
package jp.quatedor.emtghelperlib;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.graphics.Point;

import com.google.firebase.iid.FirebaseInstanceId;

import plugin.callback.StampLogsErrorCallback;
import plugin.callback.PluginResultDispatcher;
import plugin.callback.StampLogsSetCallback;
import plugin.callback.EmptyStampLogsCallback;
import plugin.callback.AppVersionCallback;
import plugin.callback.AppVersionErrorCallback;
import plugin.callback.AppKeysCallback;
import plugin.callback.AppKeysErrorCallback;
import plugin.callback.ClearOperatedTicketsCallback;
import plugin.callback.LocalDataErrorCallback;
import plugin.callback.SoundMessageCallback;
import plugin.callback.ReturnScaleCallback;
import plugin.callback.ScaleMissingErrorCallback;
import plugin.callback.EmtgPhoneNumberListener;
import plugin.callback.ReturnStringArrayCallback;
import plugin.callback.LanguageCodeCallback;
import plugin.callback.LanguageCodeErrorCallback;
import plugin.callback.DeviceTokenCallback;
import plugin.callback.DeviceTokenErrorCallback;
import plugin.callback.UrlSchemeCallback;
import plugin.callback.UrlSchemeErrorCallback;
import plugin.callback.LoginSessionSetCallback;
import plugin.callback.LoginSessionSetErrorCallback;
import plugin.callback.LoginSessionCallback;
import plugin.callback.LoginSessionErrorCallback;
import plugin.callback.OemUserIdSetCallback;
import plugin.callback.OemUserIdSetErrorCallback;
import plugin.callback.EventNameCallback;
import plugin.callback.OemUserIdCallback;
import plugin.callback.OemUserIdErrorCallback;
import plugin.callback.ProjectCodeCallback;
import plugin.callback.ProjectCodeErrorCallback;
import plugin.callback.AppAidCallback;
import plugin.callback.AppAidErrorCallback;
import plugin.callback.AppUidCallback;
import plugin.callback.AppUidErrorCallback;
import plugin.callback.StampLogsCallback;

import java.util.Calendar;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class EmtgHelperPlugin extends CordovaPlugin {

    /**
     * Preference key names. The handlers below read and write EMTG_KEY_TERMINAL, EMTG_KEY_USER_ID,
     * EMTG_KEY_LANG_CODE, EMTG_KEY_SDK_HOST and EMTG_KEY_APP_VERSION. Being public, they can be
     * shared with other classes, so renaming one changes where stored data is looked up.
     */
    public static final String KEY_CHECK_ENTTIME = "KEY_check_enttime";
    public static final String EMTG_KEY_TERMINAL = "emtg_key_terminal";
    public static final String EMTG_KEY_MENU_CACHE = "emtg_key_menu_cache";
    public static final String EMTG_KEY_TICKET_CACHE = "emtg_key_ticket_cache";
    public static final String EMTG_KEY_USER_ID = "emtg_key_user_id";
    public static final String EMTG_KEY_SDK_HOST = "emtg_KEY_SDK_HOST";
    public static final String EMTG_KEY_LANG_CODE = "emtg_key_lang_code";
    public static final String EMTG_KEY_APP_VERSION = "emtg_KEY_APP_VERSION";

    /**
     * actionSetAppKeys writes both of these keys, and actionGetProjectCode,
     * actionGetLoginSessionId and actionGetAppKeys read them, so the writer and readers must agree
     * on these names.
     */
    public static final String EMTG_PROJECT_CODE = "emtg_project_code";
    public static final String EMTG_LOGIN_SESSION_ID = "emtg_login_session_id";

    public static final String EMTG_OEM_USER_ID = "emtg_oem_user_id";
    /**
     * Read by actionGetAppAid and actionGetAppUid; no method in this class writes these keys, so
     * their values must be stored by other code first.
     */
    public static final String EMTG_APP_AID = "APP-AID";
    public static final String EMTG_APP_UID = "APP-UID";
    public static final String EMTG_STAMP_KEY = "YOUR_STAMP_KEY";
    public static final String EMTG_STAMP_IV = "YOUR_STAMP_IV";
    public static final String EMTG_AES_KEY = "YOUR_AES_KEY";
    public static final String EMTG_AOP_MYPAGE_BASIC_AUTH_USERNAME = "YOUR_BASIC_AUTH_USERNAME";
    public static final String EMTG_AOP_MYPAGE_BASIC_AUTH_PWD = "YOUR_BASIC_AUTH_PASSWORD";
    /**
     * Key that actionGetStampLogs reads. actionSetStampLogs stores through libObject.setStampLogs
     * instead, so the getter only finds data if that path (or other code) writes under this key.
     */
    public static final String EMTG_STAMP_LOGS = "emtg_stamp_logs";
    /**
     * Optional listener set through setPluginInterface; while it is null, actionGetEventName skips
     * the UI-thread dispatch.
     */
    public EmtgHelperInterface.PluginInterface pluginInterface;
    /**
     * Set through setLibObject. The phone number, URL scheme, id setters, stamp logs, event,
     * sound, scale and range handlers use it without a null check, so it must be set before any of
     * those actions is executed.
     */
    public EmtgHelper libObject;

    public EmtgHelperPlugin() {
    }

    public void setLibObject(EmtgHelper inputObject) {
        libObject = inputObject;
    }

    /**
     * All wiring comes from setLibObject and setPluginInterface; this override does no work.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    /**
     * Compares the action with each known name in turn and returns true once a handler has run.
     * For any other name it returns false, which Cordova treats as an unknown action. Parameter
     * errors are caught inside the handlers and reported through callbackContext.error, not thrown
     * from here.
     */
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {


        if (action.equals("getEventName")) {
            actionGetEventName(data, callbackContext);
            return true;
        } else if (action.equals("playSound")) {
            actionPlaySound(data, callbackContext);
            return true;
        } else if (action.equals("getScale")) {
            actionGetScale(data, callbackContext);
            return true;
        } else if (action.equals("getPhoneNumber")) {
            actionGetPhoneNumber(data, callbackContext);
            return true;
        } else if (action.equals("getRange")) {
            actionGetRange(data, callbackContext);
            return true;
        } else if (action.equals("getLanguageCode")) {
            actionGetLanguageCode(data, callbackContext);
            return true;
        } else if (action.equals("getDeviceToken")) {
            actionGetDeviceToken(data, callbackContext);
            return true;
        } else if (action.equals("getUrlScheme")) {
        actionGetUrlScheme(data, callbackContext);
        return true;
        } else if (action.equals("getProjectCode")) {
            actionGetProjectCode(data, callbackContext);
            return true;
        } else if (action.equals("setLoginSessionId")) {
            actionSetLoginSessionId(data, callbackContext);
            return true;
        } else if (action.equals("getLoginSessionId")) {
            actionGetLoginSessionId(data, callbackContext);
            return true;
        } else if (action.equals("setOemUserId")) {
            actionSetOemUserId(data, callbackContext);
            return true;
        } else if (action.equals("getOemUserId")) {
            actionGetOemUserId(data, callbackContext);
            return true;
        } else if (action.equals("getAppAid")) {
            actionGetAppAid(data, callbackContext);
            return true;
        } else if (action.equals("getAppUid")) {
            actionGetAppUid(data, callbackContext);
            return true;
        } else if (action.equals("setStampLogs")) {
            actionSetStampLogs(data, callbackContext);
            return true;
        } else if (action.equals("getStampLogs")) {
            actionGetStampLogs(data, callbackContext);
            return true;
        } else if (action.equals("getAppVersion")) {
            actionGetAppVersion(data, callbackContext);
            return true;
        } else if (action.equals("setAppKeys")) {
            actionSetAppKeys(data, callbackContext);
            return true;
        } else if (action.equals("getAppKeys")) {
            actionGetAppKeys(data, callbackContext);
            return true;
        } else if (action.equals("getLocalConsumeData")) {
            actionGetLocalConsumeData(data, callbackContext);
            return true;
        } else {
            return false;
        }

    }

    /**
     * The reply does not come from this method: it is sent whenever libObject.getSmsAuthNum
     * invokes the EmtgPhoneNumberListener, which holds this plugin and the context.
     */
    private void actionGetPhoneNumber(JSONArray data, CallbackContext callbackContext) {
        libObject.getSmsAuthNum(new EmtgPhoneNumberListener(this, callbackContext));
    }

    private void actionGetUrlScheme(JSONArray data, CallbackContext callbackContext) {
        String urlScheme = null;
        urlScheme = libObject.urlScheme;

        // The same non-null, non-empty test is used by the getters below to choose between the
        // value callback and its matching error callback.
        if (urlScheme != null && urlScheme.length() > 0) {
            cordova.getThreadPool().execute(new UrlSchemeCallback(this, callbackContext, urlScheme));
        } else {
            cordova.getThreadPool().execute(new UrlSchemeErrorCallback(this, callbackContext));
        }
    }

    private void actionGetLanguageCode(JSONArray data, CallbackContext callbackContext) {
        // getLanguage gives the lowercase language code of the default locale, for example "ja"
        // for a Japanese locale. It is empty when the locale has no language, which selects
        // LanguageCodeErrorCallback.
        Locale locale = Locale.getDefault();
        String languageCode = locale.getLanguage();
        if (languageCode != null && languageCode.length() > 0) {
            cordova.getThreadPool().execute(new LanguageCodeCallback(this, callbackContext, languageCode));
        } else {
            cordova.getThreadPool().execute(new LanguageCodeErrorCallback(this, callbackContext));
        }
    }

    private void actionGetDeviceToken(JSONArray data, CallbackContext callbackContext) {
        String deviceToken = null;
        // The token is fetched on the calling thread. It can be null before Firebase has generated
        // one, which sends DeviceTokenErrorCallback.
        deviceToken = FirebaseInstanceId.getInstance().getToken();
        if (deviceToken != null && deviceToken.length() > 0) {
            cordova.getThreadPool().execute(new DeviceTokenCallback(this, callbackContext, deviceToken));
        } else {
            cordova.getThreadPool().execute(new DeviceTokenErrorCallback(this, callbackContext));
        }
    }

    private void actionGetProjectCode(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        // Reads the value that actionSetAppKeys stores from data index 1.
        String projectCode = sharePrefs.getString(EMTG_PROJECT_CODE, null);
        if (projectCode != null && projectCode.length() > 0) {
            cordova.getThreadPool().execute(new ProjectCodeCallback(this, callbackContext, projectCode));
        } else {
            cordova.getThreadPool().execute(new ProjectCodeErrorCallback(this, callbackContext));
        }
    }

    /**
     * Expects the id at data index 0; an empty array makes getString throw, which is answered with
     * the parse error. Because && short-circuits, libObject.setValueLoginSessionId is only called
     * for a non-empty id, and a false return from it also selects the error callback.
     */
    private void actionSetLoginSessionId(JSONArray data, CallbackContext callbackContext) {
        try {
            String loginSessionId = data.getString(0);
            if (loginSessionId != null && loginSessionId.length() > 0 && libObject.setValueLoginSessionId(loginSessionId)) {
                cordova.getThreadPool().execute(new LoginSessionSetCallback(this, callbackContext, loginSessionId));
            } else {
                cordova.getThreadPool().execute(new LoginSessionSetErrorCallback(this, callbackContext));
            }
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
            return;
        }
    }

    private void actionGetLoginSessionId(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        String loginSessionId = sharePrefs.getString(EMTG_LOGIN_SESSION_ID, null);
        if (loginSessionId != null && loginSessionId.length() > 0) {
            // Copies the stored id into libObject so the library holds the same session id. On the
            // error path the libObject field is left as it was.
            libObject.loginSessionId = loginSessionId;
            cordova.getThreadPool().execute(new LoginSessionCallback(this, callbackContext, loginSessionId));
        } else {
            cordova.getThreadPool().execute(new LoginSessionErrorCallback(this, callbackContext));
        }
    }

    /**
     * Same pattern as actionSetLoginSessionId: index 0 must be non-empty and
     * libObject.setValueOemUserId must return true for the success callback.
     */
    private void actionSetOemUserId(JSONArray data, CallbackContext callbackContext) {
        try {
            String oemUserId = data.getString(0);
            if (oemUserId != null && oemUserId.length() > 0 && libObject.setValueOemUserId(oemUserId)) {
                cordova.getThreadPool().execute(new OemUserIdSetCallback(this, callbackContext, oemUserId));
            } else {
                cordova.getThreadPool().execute(new OemUserIdSetErrorCallback(this, callbackContext));
            }
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
            return;
        }
    }

    private void actionGetOemUserId(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        // Plain read; unlike actionGetLoginSessionId, the value is not copied into libObject.
        String oemUserId = sharePrefs.getString(EMTG_OEM_USER_ID, null);
        if (oemUserId != null && oemUserId.length() > 0) {
            cordova.getThreadPool().execute(new OemUserIdCallback(this, callbackContext, oemUserId));
        } else {
            cordova.getThreadPool().execute(new OemUserIdErrorCallback(this, callbackContext));
        }
    }

    private void actionGetAppAid(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        String emtgAppAid = sharePrefs.getString(EMTG_APP_AID, null);
        if (emtgAppAid != null && emtgAppAid.length() > 0) {
            cordova.getThreadPool().execute(new AppAidCallback(this, callbackContext, emtgAppAid));
        } else {
            cordova.getThreadPool().execute(new AppAidErrorCallback(this, callbackContext));
        }
    }

    private void actionGetAppUid(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        String emtgAppUid = sharePrefs.getString(EMTG_APP_UID, null);
        if (emtgAppUid != null && emtgAppUid.length() > 0) {
            cordova.getThreadPool().execute(new AppUidCallback(this, callbackContext, emtgAppUid));
        } else {
            cordova.getThreadPool().execute(new AppUidErrorCallback(this, callbackContext));
        }
    }

    /**
     * libObject.setStampLogs runs synchronously, before the success callback is queued, so the
     * value has been passed on before the reply is prepared.
     */
    private void actionSetStampLogs(JSONArray data, CallbackContext callbackContext) {
        try {
            String emtgStampLogs = data.getString(0);
            // Empty input is not stored but still gets a reply, through EmptyStampLogsCallback
            // carrying the empty string, instead of an error callback.
            if (emtgStampLogs != null && emtgStampLogs.length() > 0) {
                libObject.setStampLogs(emtgStampLogs);
                cordova.getThreadPool().execute(new StampLogsSetCallback(this, callbackContext, emtgStampLogs));
            } else {
                cordova.getThreadPool().execute(new EmptyStampLogsCallback(this, callbackContext, emtgStampLogs));
            }
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
            return;
        }
    }

    private void actionGetStampLogs(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        String emtgStampLogs = sharePrefs.getString(EMTG_STAMP_LOGS, null);

        // Unlike the setter, an absent or empty value here is answered with
        // StampLogsErrorCallback.
        if (emtgStampLogs != null && emtgStampLogs.length() > 0) {
            cordova.getThreadPool().execute(new StampLogsCallback(this, callbackContext, emtgStampLogs));
        } else {
            cordova.getThreadPool().execute(new StampLogsErrorCallback(this, callbackContext));
        }
    }

    /**
     * Matches with contains, so the first matching branch wins. A name holding both
     * "finishedTicketListLoad" and "open_tickets" takes the ticket-list branch and returns without
     * any callback. The whole event name, not just the matched part, is passed to
     * libObject.EngineLoadUrl.
     */
    private void actionGetEventName(JSONArray data, CallbackContext callbackContext) {
        try {
            String eventName = data.getString(0);
            // SMS completion and ticket list events end here without a callback
            if (eventName.contains("smsNewFinish")) {
                // Stores "true" under "smsFinish". callbackContext is never answered for SMS
                // finish events.
                set_smsFinish("true");
                return;
            } else if (eventName.contains("smsFinish")) {
                set_smsFinish("true");
                return;
            } else if (eventName.contains("finishedTicketListLoad")) {
                libObject.EngineLoadUrl(eventName);
                return;
            } else if (eventName.contains("open_tickets")) {
                // No return here, so an "open_tickets" event both loads through libObject and
                // falls through to EventNameCallback and the UI dispatch.
                libObject.EngineLoadUrl(eventName);
            }

            cordova.getThreadPool().execute(new EventNameCallback(this, callbackContext, eventName));

            // The JavaScript reply runs on the thread pool and the dispatcher on the UI thread
            // through runOnUiThread, so their relative order is not fixed.
            if (this.pluginInterface != null) {
                cordova.getActivity().runOnUiThread(new PluginResultDispatcher(this, eventName));
            }
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
        }
    }

    private void actionGetAppVersion(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        // No method in this class writes EMTG_KEY_APP_VERSION; an absent value gives
        // AppVersionErrorCallback.
        String emtgAppVersion = sharePrefs.getString(EMTG_KEY_APP_VERSION, null);
        if (emtgAppVersion != null && emtgAppVersion.length() > 0) {
            cordova.getThreadPool().execute(new AppVersionCallback(this, callbackContext, emtgAppVersion));
        } else {
            cordova.getThreadPool().execute(new AppVersionErrorCallback(this, callbackContext));
        }

    }

    /**
     * Expects five strings at indexes 0 to 4: user id, project code, language code, login session
     * id, terminal. If any index is missing, getString throws before apply, so the editor's puts
     * are dropped and nothing is stored. apply updates the in-memory preferences at once and
     * writes to disk in the background. success is sent directly on the calling thread, not
     * through the pool. The session id written here does not update libObject.loginSessionId.
     */
    private void actionSetAppKeys(JSONArray data, CallbackContext callbackContext) {
        try {
            SharedPreferences sharePrefs;
            sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharePrefs.edit();
            editor.putString(EMTG_KEY_USER_ID, data.getString(0));
            editor.putString(EMTG_PROJECT_CODE, data.getString(1));
            editor.putString(EMTG_KEY_LANG_CODE, data.getString(2));
            editor.putString(EMTG_LOGIN_SESSION_ID, data.getString(3));
            editor.putString(EMTG_KEY_TERMINAL, data.getString(4));
            editor.apply();
            callbackContext.success();
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
            return;
        }
    }

    private void actionGetAppKeys(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        String emtgUserId = sharePrefs.getString(EMTG_KEY_USER_ID, null);
        String emtgProjectCode = sharePrefs.getString(EMTG_PROJECT_CODE, null);
        String emtgLangCode = sharePrefs.getString(EMTG_KEY_LANG_CODE, null);
        String emtgLoginSessionId = sharePrefs.getString(EMTG_LOGIN_SESSION_ID, null);
        String emtgTerminal = sharePrefs.getString(EMTG_KEY_TERMINAL, null);
        String emtgSdkHost = sharePrefs.getString(EMTG_KEY_SDK_HOST, null);
        // Joins six single-quoted values with commas, including the SDK host, which
        // actionSetAppKeys does not write. Missing values appear as the text null through string
        // concatenation. For example, user "u1" and project "p1" with nothing else stored give
        // 'u1','p1','null','null','null','null'.
        String appKeys = "'" + emtgUserId +
                "','" + emtgProjectCode +
                "','" + emtgLangCode +
                "','" + emtgLoginSessionId +
                "','" + emtgTerminal +
                "','" + emtgSdkHost + "'";
        // Only the user id decides success; the other five values may still be null inside the
        // string.
        if (emtgUserId != null && emtgUserId.length() > 0) {
            cordova.getThreadPool().execute(new AppKeysCallback(this, callbackContext, appKeys));
        } else {
            cordova.getThreadPool().execute(new AppKeysErrorCallback(this, callbackContext));
        }

    }

    private void actionGetLocalConsumeData(JSONArray data, CallbackContext callbackContext) {
        SharedPreferences sharePrefs;
        SharedPreferences.Editor editor;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        editor = sharePrefs.edit();
        // The "" default makes a missing key behave like an empty one, so both select
        // LocalDataErrorCallback.
        String emtgConsumeData = sharePrefs.getString("operated_tickets", "");
        if (emtgConsumeData != null && emtgConsumeData.length() > 0) {
            // The Editor created above is handed over with the data, so this callback can change
            // the same "EmtgPreferences" store; nothing is committed in this method.
            cordova.getThreadPool().execute(new ClearOperatedTicketsCallback(this, callbackContext, emtgConsumeData, editor));
        } else {
            cordova.getThreadPool().execute(new LocalDataErrorCallback(this, callbackContext));
        }
    }

    /**
     * Reads the current time once and returns it as "hour:min:sec year/month/day" with no zero
     * padding. For example, hour 9, minute 5 and second 3 start the result with "9:5:3 ", and a
     * month field of 2 prints as 3.
     */
    public final String getDate() {
        String ret;
        // 西暦
        int year;
        // 月
        int month;
        // 日にち
        int day;
        // 時
        int hour;
        // 分
        int min;
        // 秒
        int sec;
        // ミリ秒
        int syosecond;

        // Calendar.getInstance uses the default time zone and locale. Taking every field from this
        // one instance keeps them consistent with each other.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is why the strings below add 1.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        sec = c.get(Calendar.SECOND);
        syosecond = c.get(Calendar.MILLISECOND);
        String strDate = year + "/"
                + (month + 1) + "/"
                + day + "/ "
                + hour + ":"
                + min + ":"
                + sec + "."
                + syosecond;
        ret = hour + ":"
                + min + ":"
                + sec + " "
                + year + "/"
                + (month + 1) + "/"
                + day;
        return ret;
    }

    /**
     * Stores the given text under "smsFinish" in the shared store; apply makes it visible to
     * readers of the same preferences at once.
     */
    public final void set_smsFinish(String smsFinish) {
        SharedPreferences sharePrefs;
        sharePrefs = this.cordova.getActivity().getSharedPreferences("EmtgPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefs.edit();
        editor.putString("smsFinish", smsFinish);
        editor.apply();
    }

    /**
     * Index 0 is the sound type and index 1 an optional message. SoundMessageCallback is only
     * queued when a message is present, so a call with just the type gets no reply. Any type other
     * than exactly "success" (case-sensitive) plays the failure effect. The sound is triggered
     * after the message callback is queued.
     */
    private void actionPlaySound(JSONArray data, CallbackContext callbackContext) {
        try {
            String soundType = data.getString(0);
            if (data.length() > 1) {
                String message = data.getString(1);

                cordova.getThreadPool().execute(new SoundMessageCallback(this, callbackContext, message));
            }
            if(soundType.equals("success")) {
                libObject.playSoundEffectIsSuccess(true);
            } else {
                libObject.playSoundEffectIsSuccess(false);
            }
        } catch (JSONException e) {
            callbackContext.error("Failed to parse parameters");
        }
    }

    private void actionGetScale(JSONArray data, CallbackContext callbackContext) {
        // libObject.emtgFragment must be non-null here. A negative scale counts as missing, while
        // zero is still returned as a value.
        float scale = libObject.emtgFragment.scale;
        if (scale >= 0) {
            cordova.getThreadPool().execute(new ReturnScaleCallback(this, callbackContext, scale));
        } else {
            cordova.getThreadPool().execute(new ScaleMissingErrorCallback(this, callbackContext));
        }
    }

    /**
     * Has no error path. The point's x and y go back as decimal strings, for example a range of
     * (320, 480) returns {"320", "480"}. libObject.emtgFragment.range must be non-null.
     */
    private void actionGetRange(JSONArray data, CallbackContext callbackContext) {
        Point point = libObject.emtgFragment.range;
        final String point1 =Integer.toString(point.x);
        final String point2 =Integer.toString(point.y);
        String[] returnVal = {point1, point2};
        cordova.getThreadPool().execute(new ReturnStringArrayCallback(this, callbackContext, returnVal));
    }

    /**
     * Passing null turns off the UI-thread dispatch in actionGetEventName.
     */
    public void setPluginInterface(EmtgHelperInterface.PluginInterface pluginInter) {
        pluginInterface = pluginInter;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

}
