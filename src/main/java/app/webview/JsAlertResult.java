package app.webview;

import android.webkit.JsResult;

import org.apache.cordova.CordovaDialogsHelper;
import org.apache.cordova.engine.SystemWebChromeClient;

/**
 * JavaScriptの alertメソッドに対する応答することに使用されるクラス
 * コンストラクタ、gotResult()
 * 
 */
public class JsAlertResult implements CordovaDialogsHelper.Result {

    /**
     * JavaScript の alertメソッドに対する応答インターフェース
     */
	public final JsResult jsResult;

	/**
	 * @param systemWebChromeClient
	 * @param jsResult
	 * コンストラクタ
	 */
	public JsAlertResult(SystemWebChromeClient systemWebChromeClient, JsResult jsResult) {
		this.jsResult = jsResult;
	}

	/* (非 Javadoc)
	 * @see org.apache.cordova.CordovaDialogsHelper.Result#gotResult(boolean, java.lang.String)
	 * 結果に応じて confirm または cancel を呼び出す
	 */
	@Override
	public void gotResult(boolean success, String value) {
		// The page ignores alert()'s return value. confirm or cancel must still be called once to
		// release the waiting script.
		if (success) {
			jsResult.confirm();
		} else {
			jsResult.cancel();
		}
	}
}
