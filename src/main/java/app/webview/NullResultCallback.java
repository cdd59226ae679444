package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * 
 * コンストラクタ、onReceiveValue()
 * 
 */
public class NullResultCallback implements ValueCallback {
	/**
	 * @param systemWebViewClient
	 * コンストラクタ このアダプタのコンストラクタは動作しない
	 */
	public NullResultCallback(SystemWebViewClient systemWebViewClient)
    {
    }

	/**
	 * @param s JavaScript の評価結果
	 * 結果は使用しない
	 */
	@Override
	public void onReceiveValue(Object s)
    {
    }

}
