/*
 * Failure reply queued by EmtgPhoneNumberListener when encryption threw. It fails that listener's
 * Cordova callback.
 */
package plugin.callback;

public class PhoneEncryptFailedCallback implements Runnable {

    public final EmtgPhoneNumberListener owner;

    public PhoneEncryptFailedCallback(EmtgPhoneNumberListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.callbackContext.error("failed encrypt Phone number");
    }
}
