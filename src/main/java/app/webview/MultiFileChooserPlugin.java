/*
 * Plugin object that receives the activity result of a file chooser. onActivityResult turns the
 * result code and intent into a URI array and hands it to the stored callback.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebChromeClient;

import common.text.StringUtils;

/**
 * ファイル選択の結果(複数のURI)をコールバックへ渡すプラグイン
 * onActivityResult()
 * 
 */
public class MultiFileChooserPlugin extends CordovaPlugin {

    /**
     * 選択結果を受け取るコールバック
     */
    public final ValueCallback<Uri[]> callback;

    /**
     * @param systemWebChromeClient
     * @param callback
     * コンストラクタ
     */
    public MultiFileChooserPlugin(SystemWebChromeClient systemWebChromeClient, ValueCallback<Uri[]> callback) {
        this.callback = callback;
    }

    /* (非 Javadoc)
     * @see org.apache.cordova.CordovaPlugin#onActivityResult(int, int, android.content.Intent)
     * 
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseResult gives null for a cancelled or empty result, and that null still goes to the
        // callback so it is completed.
        Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        StringUtils.concat("Receive file chooser URL: ", result);
        // requestCode is not checked, so any result routed to this plugin reaches the callback.
        callback.onReceiveValue(result);
    }
}
