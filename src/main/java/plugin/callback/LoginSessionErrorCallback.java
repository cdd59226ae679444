/*
 * Runnable that holds a Cordova callback and, when run, fails it with a fixed error text reporting
 * that the login session id is null.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class LoginSessionErrorCallback implements Runnable {

    public final CallbackContext callbackContext;

    public LoginSessionErrorCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback) {
        callbackContext = callback;
    }

    @Override
    public void run() {
        callbackContext.error("Login session id is null");
    }
}
