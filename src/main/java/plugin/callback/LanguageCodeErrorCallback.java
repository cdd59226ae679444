/*
 * Runnable that holds a Cordova callback and, when run, fails it with a fixed error text reporting
 * that the language code is null.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class LanguageCodeErrorCallback implements Runnable {

    public final CallbackContext callbackContext;

    public LanguageCodeErrorCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback) {
        callbackContext = callback;
    }

    @Override
    public void run() {
        callbackContext.error("Language code is null");
    }
}
