/*
 * Deferred success reply that sends a float scale to the Cordova caller as String.valueOf text.
 * For example, 1.5f arrives as "1.5" and 2f arrives as "2.0".
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class ReturnScaleCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final float scale;

    public ReturnScaleCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext context, float _scale) {
        callbackContext = context;
        scale = _scale;
    }

    @Override
    public void run() {
        callbackContext.success(String.valueOf(scale));
    }
}
