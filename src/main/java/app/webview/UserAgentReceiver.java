/*
 * Broadcast receiver that keeps the WebSettings given at construction and calls
 * getUserAgentString() on them for every broadcast, whatever the intent's action or extras.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * ブロードキャスト受信時にUserAgentを取得するレシーバ
 * コンストラクタ、onReceive()
 * 
 */
public class UserAgentReceiver extends BroadcastReceiver
{

	/* (非 Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 * UserAgent文字列を取得する(結果は使用しない)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
    {
        settings.getUserAgentString();
    }

	/**
	 * @param systemWebViewEngine このインスタンスでは使用されないので注意
	 * @param settings WebViewの設定を管理する
	 * コンストラクタ
	 */
	public UserAgentReceiver(SystemWebViewEngine systemWebViewEngine, WebSettings settings)
    {
    	super();
        this.settings = settings;
    }

    /**
     * Captured once in the constructor, so each broadcast reads these same settings.
     */
    public final WebSettings settings;
}
