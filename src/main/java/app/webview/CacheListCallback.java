/*
 * ValueCallback that stores one of two awaited JavaScript results in the client's mList field and
 * counts it on the client's shared getCount.
 */
package app.webview;

import android.webkit.ValueCallback;

import org.apache.cordova.engine.SystemWebViewClient;

/**
 * Cache の リストを取得するためのクラス
 * コンストラクタ、onReceiveValue()
 * 
 */
public class CacheListCallback implements ValueCallback {
	/**
	 * 結果を設定する SystemWebViewClient
	 */
	public final SystemWebViewClient client;
	
	/**
	 * @param systemWebViewClient
	 * コンストラクタ
	 */
	public CacheListCallback(SystemWebViewClient systemWebViewClient)
    {
        client = systemWebViewClient;
    }

	/* (非 Javadoc)
	 * @see android.webkit.ValueCallback#onReceiveValue(java.lang.Object)
	 * 2つの結果がそろったら読み込み完了処理を呼ぶ
	 */
	@Override
	public void onReceiveValue(Object value)
    {
        client.mList = (String) value;
        client.getCount++;
        // PastCacheCallback raises the same counter, so whichever callback arrives second (for
        // example 1 raised to 2) calls the finish step.
        if(client.getCount == 2)
        {
            client.LocalStorageLeadFinsh();
        }
    }

}
