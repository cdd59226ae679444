/*
 * ValueCallback that stores one of two awaited JavaScript results in the client's mPast field and
 * counts it on getCount, which CacheListCallback also raises.
 */
package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * 
 * コンストラクタ、onReceiveValue()
 * 
 */
public class PastCacheCallback implements ValueCallback {
	/**
	 * 結果を設定する SystemWebViewClient
	 */
	public final SystemWebViewClient client;
	
	/**
	 * @param systemWebViewClient
	 * コンストラクタ
	 */
	public PastCacheCallback(SystemWebViewClient systemWebViewClient)
    {
        client = systemWebViewClient;
    }

    /**
     * @param value JavaScript の評価結果の文字列
     * 結果を mPast に保存し、2つの結果がそろったら読み込み完了処理を呼ぶ
     */
    public void onReceiveValue(Object value)
    {
        client.mPast = (String) value;
        client.getCount++;
        // Fires on the second arrival of the pair, for example 1 raised to 2, whichever callback
        // came first.
        if(client.getCount == 2)
        {
            client.LocalStorageLeadFinsh();
        }
    }
}
