/*
 * Deferred success reply that wraps a String array in a JSONArray through Arrays.asList. The
 * caller receives a JSON array in the same order, so {"a","b"} arrives as ["a","b"].
 */
package plugin.callback;

import java.util.Arrays;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class ReturnStringArrayCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final String[] values;

    public ReturnStringArrayCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback, String[] data) {
        callbackContext = callback;
        values = data;
    }

    @Override
    public void run() {
        callbackContext.success(new JSONArray(Arrays.asList(values)));
    }
}
