/*
 * Runnable that holds a Cordova callback and, when run, fails it with a fixed error text reporting
 * that the app uid is null.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class AppUidErrorCallback implements Runnable {

    public final CallbackContext callbackContext;

    public AppUidErrorCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback) {
        callbackContext = callback;
    }

    @Override
    public void run() {
        callbackContext.error("App Uid is null");
    }
}
