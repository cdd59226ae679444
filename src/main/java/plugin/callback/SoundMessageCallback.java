/*
 * Carries one string to a Cordova callback. The constructor captures the context and text, and run
 * reports that text as success, again on every further run, on whichever thread executes it.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

/**
 * Runnable that resolves the Cordova callback with the stored text; the plugin argument is not
 * kept.
 */
public class SoundMessageCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final String value;

    public SoundMessageCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext context, String text) {
        callbackContext = context;
        value = text;
    }

    @Override
    public void run() {
        callbackContext.success(value);
    }
}
