package app.inappbrowser;

import org.apache.cordova.inappbrowser.InAppBrowser;

/**
 * InAppBrowserの画面を隠す
 * コンストラクタ、run()
 */
public class DialogHideRunnable implements Runnable
{

	/**
	 * @param inAppBrowser
	 * コンストラクタ
	 */
	public DialogHideRunnable(InAppBrowser inAppBrowser)
    {
        browser = inAppBrowser;
    }

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 * InAppBrowserの画面を隠す
	 */
	@Override
	public void run()
    {
        // hide keeps the dialog so it can be shown again. The exit path dismisses it and clears
        // the field instead.
        browser.dialog.hide();
    }
	
	/**
	 * ダイアログを持つ InAppBrowser
	 */
	public final InAppBrowser browser;
}
