/*
 * Cordova interface bound to an activity that passes every plugin message to the held fragment.
 * Whatever the fragment's onMessage returns is returned to Cordova.
 */
package plugin.callback;

import android.app.Activity;

import jp.quatedor.emtghelperlib.EmtgFragment;

import org.apache.cordova.CordovaInterfaceImpl;

public class CordovaFragmentInterface extends CordovaInterfaceImpl {

    public final EmtgFragment fragment;

    public CordovaFragmentInterface(EmtgFragment frag, Activity act) {
        super(act);
        fragment = frag;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return fragment.onMessage(id, data);
    }
}
