/*
 * Runnable that closes the engine's progress dialog only once its progress reads 100, resetting
 * the engine's progress counter and clearing the dialog reference.
 */
package app.webview;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * コンストラクタ、run()
 * 
 */
public class ProgressCompleteRunnable implements Runnable
{

	/**
	 * @param systemWebViewEngine
	 * コンストラクタ
	 */
	public ProgressCompleteRunnable(SystemWebViewEngine systemWebViewEngine)
	{
		engine = systemWebViewEngine;
	}

	/**
	 * 進捗が100になったプログレスダイアログを閉じる
	 * 
	 */
	@Override
	public void run()
    {
        if(engine.progressDialog != null && engine.progressDialog.getProgress() == 100)
        {
            // mMutexCnt is reset to 0 only at exactly 15; any other value is kept.
            if(engine.mMutexCnt == 15)
                engine.mMutexCnt = 0;
            engine.iProgressCnt = 0;
            engine.progressDialog.dismiss();
            // Clearing the field makes the null check skip any later run.
            engine.progressDialog = null;
        }
	}
	/**
	 * プログレスダイアログを持つ SystemWebViewEngine
	 */
    public final SystemWebViewEngine engine;

}
