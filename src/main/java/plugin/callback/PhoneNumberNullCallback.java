/*
 * Reply queued by EmtgPhoneNumberListener for a null or empty number. It fails that listener's
 * Cordova callback.
 */
package plugin.callback;

public class PhoneNumberNullCallback implements Runnable {

    public final EmtgPhoneNumberListener owner;

    public PhoneNumberNullCallback(EmtgPhoneNumberListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.callbackContext.error("Phone number is null");
    }
}
