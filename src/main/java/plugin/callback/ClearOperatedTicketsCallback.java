/*
 * Deferred reply that sends a stored string to the Cordova caller as a success. It then deletes
 * the "operated_tickets" entry through a SharedPreferences editor supplied by the caller.
 */
package plugin.callback;

import android.content.SharedPreferences;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class ClearOperatedTicketsCallback implements Runnable {

    public final CallbackContext callbackContext;
    public final SharedPreferences.Editor preferencesEditor;
    public final String value;

    public ClearOperatedTicketsCallback(EmtgHelperPlugin emtgHelperPlugin, CallbackContext callback, String retVal, SharedPreferences.Editor editor) {
        callbackContext = callback;
        value = retVal;
        preferencesEditor = editor;
    }

    @Override
    public void run() {
        callbackContext.success(value);
        // The caller receives its success reply before this removal. The removal is only staged on
        // the editor until commit writes it synchronously on the running thread.
        preferencesEditor.remove("operated_tickets");
        preferencesEditor.commit();
    }
}
