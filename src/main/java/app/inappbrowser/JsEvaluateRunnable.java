package app.inappbrowser;

import android.annotation.SuppressLint;

import org.apache.cordova.inappbrowser.InAppBrowser;

/**
 * InAppBrowserのWebViewでスクリプトを実行する
 * コンストラクタ、run()
 * 
 */
public class JsEvaluateRunnable implements Runnable
{
	/**
	 * スクリプトを実行する InAppBrowser
	 */
	public final InAppBrowser browser;
	
	/**
	 * 実行するスクリプト
	 */
	public final String script;
	
	/**
	 * @param inAppBrowser
	 * @param scriptToInject
	 * コンストラクタ
	 */
	public JsEvaluateRunnable(InAppBrowser inAppBrowser, String scriptToInject)
    {
        browser = inAppBrowser;
        script = scriptToInject;
    }

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 * スクリプトを評価する(結果は使用しない)
	 */
	@Override
	@SuppressLint({"NewApi"})
	public void run()
    {
        // This must run on the UI thread. The null callback discards the script's result, and
        // evaluateJavascript needs API level 19.
        browser.inAppWebView.evaluateJavascript(script, null);
    }
}
