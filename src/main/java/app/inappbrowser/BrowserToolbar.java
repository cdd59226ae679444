/*
 * Plain holder for one InAppBrowser reference, set once in the constructor and never reassigned.
 */
package app.inappbrowser;

import org.apache.cordova.inappbrowser.InAppBrowser;

/**
 * Holds the InAppBrowser whose toolbar and web view the listeners of this package act on.
 */
public class BrowserToolbar
{
	public final InAppBrowser browser;

	public BrowserToolbar(InAppBrowser inAppBrowser)
	{
		browser = inAppBrowser;
	}
}
