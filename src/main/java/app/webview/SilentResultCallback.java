package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * 結果を使用しないコールバック
 * コンストラクタ、onReceiveValue()
 * 
 */
public class SilentResultCallback implements ValueCallback {
	
	/**
	 * @param systemWebViewClient
	 * コンストラクタ
	 */
	public SilentResultCallback(SystemWebViewClient systemWebViewClient)
    {
    }

	/* (非 Javadoc)
	 * @see android.webkit.ValueCallback#onReceiveValue(java.lang.Object)
	 * JavaScriptの式の評価結果を無視する
	 */
	@Override
	public void onReceiveValue(Object s)
    {
    }
}
