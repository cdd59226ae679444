/*
 * WebViewClient that ExitBrowserRunnable installs before loading about:blank; when a page finishes
 * loading it dismisses the in-app browser's dialog and clears the browser's reference to it.
 */
package app.inappbrowser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * コンストラクタとonPageFinished()
 * 
 */
public class ExitOnPageFinishedClient extends WebViewClient
{

	/**
	 * このクライアントを設定した ExitBrowserRunnable
	 */
    public final ExitBrowserRunnable host;

    /**
     * @param exitBrowserRunnable
     * コンストラクタ
     */
    public ExitOnPageFinishedClient(ExitBrowserRunnable exitBrowserRunnable)
    {
        super();
        host = exitBrowserRunnable;
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     * ページの読み込み完了時にInAppBrowserのダイアログを閉じる
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        if(host.browser.dialog != null)
        {
            host.browser.dialog.dismiss();
            // Nulling the field makes later onPageFinished calls skip the block, so the dialog is
            // dismissed at most once.
            host.browser.dialog = null;
        }
    }
}
