/*
 * Runnable that holds a Cordova callback and, when run, fails it with a fixed error text reporting
 * that stampLogs is null.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class StampLogsErrorCallback implements Runnable {

    public final CallbackContext callbackContext;

    public StampLogsErrorCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext context) {
        callbackContext = context;
    }

    @Override
    public void run() {
        callbackContext.error("stampLogs is null");
    }
}
