/*
 * Chrome client for the in-app browser that answers a page's file-chooser request by opening the
 * system content picker for any type of openable file. It stores the page's callback on the
 * browser reached through the toolbar, then starts the picker with that browser as the result
 * receiver and request code 2.
 */
package app.inappbrowser;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.inappbrowser.InAppChromeClient;

/**
 * コンストラクタとonShowFileChooser()
 * 
 */
public class FileChooserChromeClient extends InAppChromeClient {

	/**
	 * @param toolbar
	 * @param webView
	 * コンストラクタ
	 */
	public FileChooserChromeClient(
			BrowserToolbar toolbar, CordovaWebView webView) {
		super(webView);
		holder = toolbar;
	}

	/* (非 Javadoc)
	 * @see org.apache.cordova.inappbrowser.InAppChromeClient#onShowFileChooser(android.webkit.WebView, android.webkit.ValueCallback, android.webkit.WebChromeClient.FileChooserParams)
	 * 以前のコールバックを null で終了させ、ファイル選択画面を開く
	 */
     @Override
     public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
  
		 // A callback still pending from an earlier chooser is first completed with null, which
		 // the page treats as a cancelled request, before the new callback replaces it.
		 if (this.holder.browser.mUploadCallbackLollipop != null) {
			 this.holder.browser.mUploadCallbackLollipop.onReceiveValue(null);
		 }
		 this.holder.browser.mUploadCallbackLollipop = filePathCallback;
         Intent i = new Intent(Intent.ACTION_GET_CONTENT);
         i.addCategory(Intent.CATEGORY_OPENABLE);
         i.setType("*/*");
         this.holder.browser.cordova.startActivityForResult(this.holder.browser, Intent.createChooser(i, "Select File"), 2);
         // Returning true tells the WebView that this client is handling the request and will
         // complete the callback.
         return true;
	 }

    public final BrowserToolbar holder;
}
