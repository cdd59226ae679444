package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * 
 * コンストラクタ、onReceiveValue()
 * 
 */
public class DiscardResultCallback implements ValueCallback {
	/**
	 * @param systemWebViewClient
	 * コンストラクタ このアダプタのコンストラクタでは何も実行されない
	 */
	public DiscardResultCallback(SystemWebViewClient systemWebViewClient)
    {
    }

	/**
	 * @param s
	 * 動作しないValueCallback用メソッド
	 */
	@Override
	public void onReceiveValue(Object s)
    {
    }

}
