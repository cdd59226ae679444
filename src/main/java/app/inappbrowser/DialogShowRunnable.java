package app.inappbrowser;

import org.apache.cordova.inappbrowser.InAppBrowser;

/**
 * InAppBrowserの画面を表示する
 * コンストラクタ、run()
 */
public class DialogShowRunnable implements Runnable
{

	/**
	 * @param inAppBrowser
	 * コンストラクタ
	 */
	public DialogShowRunnable(InAppBrowser inAppBrowser)
    {
        browser = inAppBrowser;
    }

    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     * inAppBrowserのダイアログ画面を表示する
     */
    @Override
	public void run()
    {
        // Like other Dialog calls this must run on the UI thread. It fails once the exit path has
        // set dialog to null.
        browser.dialog.show();
    }
    
    /**
     * ダイアログを持つ InAppBrowser
     */
    public final InAppBrowser browser;
}
