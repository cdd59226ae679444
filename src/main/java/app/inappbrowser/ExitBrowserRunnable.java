/*
 * Runnable that shuts down the in-app browser's web view and sends an exit event to the browser;
 * the dialog itself is dismissed later, by the client installed here, once the blank page finishes
 * loading.
 */
package app.inappbrowser;

import android.webkit.WebView;

import org.apache.cordova.inappbrowser.InAppBrowser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewに about:blank をロードし、exit イベントを送る
 * コンストラクタ、run()
 * 
 */
public class ExitBrowserRunnable implements Runnable
{

	/**
	 * 終了させる InAppBrowser
	 */
	public final InAppBrowser browser;

	/**
	 * @param inAppBrowser
	 *            コンストラクタ
	 */
	public ExitBrowserRunnable(InAppBrowser inAppBrowser) {
		browser = inAppBrowser;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		WebView view = browser.inAppWebView;
		// With no web view there is nothing to tear down, and no exit event is sent either.
		if (view == null)
			return;
		// The client must be set before loadUrl so that the blank page's onPageFinished reaches
		// it.
		view.setWebViewClient(new ExitOnPageFinishedClient(this));
		view.loadUrl("about:blank");
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", "exit");
			browser.sendUpdate(obj, false);
		} catch (JSONException e) {
		}
	}

}
