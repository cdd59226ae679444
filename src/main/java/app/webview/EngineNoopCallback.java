package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 何もしない ValueCallback
 * コンストラクタ、onReceiveValue()
 * 
 */
public class EngineNoopCallback implements ValueCallback {

	/**
	 * @param systemWebViewEngine 未使用
	 * 何もしないコンストラクタ
	 */
	public EngineNoopCallback(SystemWebViewEngine systemWebViewEngine)
    {
    }

	/**
	 * @param unused
	 * JavaScriptの式の評価結果を無視する
	 */
	@Override
	public void onReceiveValue(Object unused)
    {
    }

}
