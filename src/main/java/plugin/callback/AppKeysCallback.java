/*
 * Carries one string to a Cordova callback. The constructor captures the context and value, and
 * run reports that value as success, again on every further run, on whichever thread executes it.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

/**
 * Runnable that resolves the Cordova callback with the stored string; the plugin argument is not
 * kept.
 */
public class AppKeysCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final String value;

    public AppKeysCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback, String retVal) {
        callbackContext = callback;
        value = retVal;
    }

    @Override
    public void run() {
        callbackContext.success(value);
    }
}
