/*
 * Runnable that hands one string to a Cordova callback. The constructor keeps the context and
 * value but ignores the plugin argument, and run reports the value as success.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class LanguageCodeCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final String value;

    public LanguageCodeCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback, String retVal) {
        callbackContext = callback;
        value = retVal;
    }

    @Override
    public void run() {
        callbackContext.success(value);
    }
}
