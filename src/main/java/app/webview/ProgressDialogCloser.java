/*
 * Runnable wrapper around the engine's closeProgressDialog(), so closing can be scheduled wherever
 * a Runnable is accepted; run() only makes that call.
 */
package app.webview;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * コンストラクタ、run()
 * 
 */
public class ProgressDialogCloser implements Runnable
{

	/**
	 * @param systemWebViewEngine
	 * コンストラクタ
	 */
	public ProgressDialogCloser(SystemWebViewEngine systemWebViewEngine)
    {
        engine = systemWebViewEngine;
    }

	/**
	 * ダイアログを閉じる
	 * 
	 */
	@Override
	public void run()
    {
        engine.closeProgressDialog();
    }
	/**
	 * ダイアログを持つ SystemWebViewEngine
	 */
    public final SystemWebViewEngine engine;
}
