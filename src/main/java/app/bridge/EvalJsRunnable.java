/*
 * Runnable that moves pending native-to-JavaScript messages into the web view. run() pops and
 * encodes the queued messages as one script and loads it through the bridge mode's engine as a
 * javascript: URL.
 */
package app.bridge;

import org.apache.cordova.NativeToJsMessageQueue;

/**
 * キューから取り出したJavaScriptを javascript: URL としてロードする Runnable
 * コンストラクタ、run()
 * 
 */
public class EvalJsRunnable implements Runnable
{

	/**
	 * JavaScriptをロードするエンジンを持つブリッジモード
	 */
	public final NativeToJsMessageQueue.LoadUrlBridgeMode bridgeMode;
    /**
     * JavaScriptへ送るメッセージのキュー
     */
    public final NativeToJsMessageQueue messageQueue;
    
    /**
     * @param loadUrlBridgeMode
     * @param nativeToJsMessageQueue
     * コンストラクタ
     */
    public EvalJsRunnable(NativeToJsMessageQueue.LoadUrlBridgeMode loadUrlBridgeMode, NativeToJsMessageQueue nativeToJsMessageQueue)
    {
    	this.bridgeMode = loadUrlBridgeMode;
    	this.messageQueue = nativeToJsMessageQueue;
    }

    /**
     * run()
     */
    public void run()
    {
        String js = messageQueue.popAndEncodeAsJs();
        // When the queue yields null, run() returns without loading anything, so an empty queue
        // never loads a bare "javascript:" URL.
        if (js != null) {
        	bridgeMode.engine.loadUrl("javascript:" + js, false);
        }
    }
}
