package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class ReturnTicketCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final String value;

    public ReturnTicketCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback, String retVal) {
        callbackContext = callback;
        value = retVal;
    }

    @Override
    public void run() {
        callbackContext.success(value);
    }
}
