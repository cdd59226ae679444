/*
 * Runnable that, each time it runs, calls the engine's delayed-handler step and then reads the
 * helper's mWebviewLoading flag.
 */
package app.webview;

import jp.quatedor.emtghelperlib.EmtgHelper;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * コンストラクタ、run()
 * 
 */
public class WebViewLoadingRunnable implements Runnable {
	/**
	 * 処理を行う SystemWebViewEngine
	 */
	public final SystemWebViewEngine engine;
	
	/**
	 * @param systemWebViewEngine
	 * コンストラクタ
	 */
	public WebViewLoadingRunnable(SystemWebViewEngine systemWebViewEngine)
    {
        engine = systemWebViewEngine;
    }

	/**
	 * ローディングの表示をコントロールする
	 * 
	 */
	@Override
	public void run()
    {
        engine.WebViewhandlerpostDelayed();
        // equals is called on the flag itself, so mWebviewLoading must not be null when this runs.
        if(EmtgHelper.mWebviewLoading.equals("true"))
        {
        }
    }
}
