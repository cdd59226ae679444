/*
 * ValueCallback that receives page content as a string and updates the stored session state from
 * text markers in it. A body that lacks "lgn-input", or that has smsFinish, ticket, menu--main or
 * /app_info/, keeps the state. Any other body clears the session fields on the engine and in a
 * private preferences file.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * 
 * コンストラクタ、onReceiveValue()
 * 
 */
public class LoginStateCallback implements ValueCallback {
	/**
	 * 状態を更新する SystemWebViewClient
	 */
	public final SystemWebViewClient client;
	
	/**
	 * @param systemWebViewClient
	 * コンストラクタ
	 */
	public LoginStateCallback(SystemWebViewClient systemWebViewClient)
    {
        client = systemWebViewClient;
    }

	/**
	 * @param value JavaScript の評価結果の文字列(ページ内容)
	 * ログイン画面であればログイン状態を持たせているsharedPreferenceを消す
	 */
	@Override
	public void onReceiveValue(Object value)
    {
        String body = (String)value;
        // The preferences file is readable only by this app.
        Activity activity = client.parentEngine.cordova.getActivity();
        SharedPreferences sp = activity.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        if(body.contains("smsFinish") || body.contains("ticket") || body.contains("menu--main") || body.contains("/app_info/") || !body.contains("lgn-input"))
        {
            // Only a body with myticket-block and none of smsFinish, menu--main, /app_info/ or
            // lgn-input sets smsFinish to true; for example, a body holding just myticket-block
            // qualifies.
            if(!body.contains("smsFinish") && body.contains("myticket-block") && !body.contains("menu--main") && !body.contains("/app_info/") && !body.contains("lgn-input"))
            {
                client.set_smsFinish("true");
            }
        } else
        {
            // Reached only when lgn-input is present and none of the other four markers are; the
            // engine's cached ids and appHtml are cleared along with the stored values.
            editor.putString("login_after_sms", "false");
            client.parentEngine.oemUserId = null;
            client.parentEngine.loginSessionId = null;
            client.set_smsFinish("false");
            editor.putString("emtg_login_session_id", null);
            editor.putString("emtg_oem_user_id", null);
            editor.putString("emtg_key_menu_cache", null);
            editor.putString("EMTG_TicketCachedUrl", "");
            editor.putString("EMTG_MenuCachedUrl", "");
            editor.putString("KEY_check_enttime", "true");
            client.parentEngine.appHtml = null;
        }
        editor.apply();
    }

}
