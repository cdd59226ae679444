package app.webview;

import android.webkit.JsPromptResult;

import org.apache.cordova.CordovaDialogsHelper;
import org.apache.cordova.engine.SystemWebChromeClient;

/**
 * JavaScriptのダイアログ PROMPT に対する応答インターフェース
 */
public class JsPromptResult2 implements CordovaDialogsHelper.Result {

    /**
     * JavaScript のダイアログ PROMPT に対する応答インターフェース
     */    	
	public final JsPromptResult promptResult;

	/**
	 * @param systemWebChromeClient
	 * @param promptResult
	 * コンストラクタ
	 */
	public JsPromptResult2(SystemWebChromeClient systemWebChromeClient, JsPromptResult promptResult) {
		this.promptResult = promptResult;
	}

	/* (非 Javadoc)
	 * @see org.apache.cordova.CordovaDialogsHelper.Result#gotResult(boolean, java.lang.String)
	 * 成功時は入力値で confirm、それ以外は cancel を呼び出す
	 */
	@Override
	public void gotResult(boolean success, String value) {
		// On success the entered text becomes prompt()'s return value and is passed on as
		// received, even when null. cancel makes prompt() return null.
		if (success) {
			promptResult.confirm(value);
		} else {
			promptResult.cancel();
		}
	}
}
