/*
 * Success reply queued by EmtgPhoneNumberListener. It marks SMS handling finished on the plugin,
 * then returns the IV and the ciphertext joined as one string.
 */
package plugin.callback;

public class PhoneNumberEncryptedCallback implements Runnable {

    public final EmtgPhoneNumberListener owner;
    public final String encryptedPhone;
    public final String iv;

    public PhoneNumberEncryptedCallback(
            EmtgPhoneNumberListener listener,
            String initializeVector,
            String encrypted) {
        owner = listener;
        iv = initializeVector;
        encryptedPhone = encrypted;
    }

    @Override
    public void run() {
        owner.plugin.set_smsFinish("true");
        // The IV comes first, and as EmtgPhoneNumberListener builds it, it is always 16 characters
        // long.
        owner.callbackContext.success(iv + encryptedPhone);
    }
}
