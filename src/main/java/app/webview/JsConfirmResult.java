package app.webview;

import android.webkit.JsResult;

import org.apache.cordova.CordovaDialogsHelper;
import org.apache.cordova.engine.SystemWebChromeClient;

/**
 * JavaScript の confirmメソッドに対する応答を処理するためのクラス
 * コンストラクタ、gotResult()
 * 
 */
public class JsConfirmResult implements CordovaDialogsHelper.Result {
    /**
     * JavaScript の confirmメソッドに対する応答インターフェース
     */
	public final JsResult jsResult;

	/**
	 * @param systemWebChromeClient
	 * @param jsResult
	 * コンストラクタ
	 */
	public JsConfirmResult(SystemWebChromeClient systemWebChromeClient, JsResult jsResult) {
		this.jsResult = jsResult;
	}

	/* (非 Javadoc)
	 * @see org.apache.cordova.CordovaDialogsHelper.Result#gotResult(boolean, java.lang.String)
	 * 結果に応じて confirm または cancel を呼び出す
	 */
	@Override
	public void gotResult(boolean success, String message) {
		// Exactly one of confirm or cancel must be called, or the page's confirm() stays blocked.
		// confirm returns true to the page and cancel returns false.
		if (success) {
			jsResult.confirm();
		} else {
			jsResult.cancel();
		}
	}
}
