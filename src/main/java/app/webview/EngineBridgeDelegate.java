/*
 * Delegate that lets Cordova's online-events bridge mode work through a SystemWebViewEngine. It
 * posts runnables to the UI thread of the engine's activity and forwards network-availability
 * toggles to the engine's web view.
 */
package app.webview;

import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * OnlineEventsBridgeModeDelegate
 * コンストラクタ、runOnUiThread()、setNetworkAvailable()
 * 
 */
public class EngineBridgeDelegate implements org.apache.cordova.NativeToJsMessageQueue.OnlineEventsBridgeMode.OnlineEventsBridgeModeDelegate
{

	/**
	 * @param systemWebViewEngine
	 * コンストラクタ
	 */
	public EngineBridgeDelegate(SystemWebViewEngine systemWebViewEngine)
    {
        engine = systemWebViewEngine;
    }

	/**
	 * エンジンからUIスレッドで実行するステートメント
	 */
	@Override
	public void runOnUiThread(Runnable r)
    {
        engine.cordova.getActivity().runOnUiThread(r);
    }

	/**
	 * @param networkAvailable ネットワークが利用可能かどうか
	 * WebViewがあれば、そのネットワーク利用可否を設定する
	 */
	@Override
	public void setNetworkAvailable(boolean networkAvailable)
    {
        // With no web view the toggle is dropped instead of raising a NullPointerException.
        if(engine.webView != null)
            engine.webView.setNetworkAvailable(networkAvailable);
    }
	/**
	 * 処理を委ねる SystemWebViewEngine
	 */
    public final SystemWebViewEngine engine;
}
