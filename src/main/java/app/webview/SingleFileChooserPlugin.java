/*
 * Plugin object that receives the activity result of a single-file chooser; onActivityResult
 * passes the chosen URI, or null, to the stored callback.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebChromeClient;

import common.text.StringUtils;

/**
 * ファイル選択の結果(単一のURI)をコールバックへ渡すプラグイン
 * onActivityResult()
 * 
 */
public class SingleFileChooserPlugin extends CordovaPlugin {
	/**
	 * 選択結果を受け取るコールバック
	 */
	public final ValueCallback<Uri> callback;
	/**
	 * @param systemWebChromeClient
	 * @param callback
	 * コンストラクタ
	 */
	public SingleFileChooserPlugin(SystemWebChromeClient systemWebChromeClient, ValueCallback<Uri> callback) {
		this.callback = callback;
	}

	/* (非 Javadoc)
	 * @see org.apache.cordova.CordovaPlugin#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		// The URI is read only for RESULT_OK with a non-null intent; a cancelled or empty result
		// leaves it null, and the callback is still called so it is completed.
		if (data != null && resultCode == Activity.RESULT_OK) {
			result = data.getData();
		}
		StringUtils.concat("Receive file chooser URL: ", result);
		callback.onReceiveValue(result);
	}
}
