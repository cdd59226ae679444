/*
 * Runnable that holds a Cordova callback and, when run, fails it with a fixed error text reporting
 * that the device token is null.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class DeviceTokenErrorCallback implements Runnable {

    public final CallbackContext callbackContext;

    public DeviceTokenErrorCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback) {
        callbackContext = callback;
    }

    @Override
    public void run() {
        callbackContext.error("Device token is null");
    }
}
