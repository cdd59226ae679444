/*
 * Receives a phone number from the helper library and encrypts it with EmtgCrypt under a fresh
 * random IV. It then queues exactly one of three runnables on the Cordova thread pool: missing
 * number, encrypted result, or encryption failure. Those runnables reach the Cordova callback, and
 * for success the plugin, through this listener's fields.
 */
package plugin.callback;

import android.util.Base64;

import java.security.SecureRandom;

import jp.quatedor.emtghelperlib.EmtgCrypt;
import jp.quatedor.emtghelperlib.EmtgHelperInterface;
import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

import org.apache.cordova.CallbackContext;

public class EmtgPhoneNumberListener implements EmtgHelperInterface.OnGetPhoneNumber {

    public final EmtgHelperPlugin plugin;
    public final CallbackContext callbackContext;

    public EmtgPhoneNumberListener(EmtgHelperPlugin emtgHelperPlugin, CallbackContext context) {
        plugin = emtgHelperPlugin;
        callbackContext = context;
    }

    @Override
    public void getPhoneNumber(String phoneNumber) {
        // Null and empty numbers are both reported as a missing number, and no encryption is
        // attempted for them.
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            plugin.cordova.getThreadPool().execute(new PhoneNumberNullCallback(this));
            return;
        }

        try {
            // IV: 16 Base64 characters encoding 12 random bytes
            byte[] ivBytes = new byte[12];
            new SecureRandom().nextBytes(ivBytes);
            // 12 bytes make 4 Base64 groups of 3 bytes each, giving exactly 16 characters without
            // padding. The substring therefore keeps the whole encoding.
            String iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP).substring(0, 16);

            String encryptedPhone = EmtgCrypt.encrypt(
                    "YOUR_32_CHARACTER_ENCRYPTION_KEY",
                    iv,
                    phoneNumber
            );
            plugin.cordova.getThreadPool().execute(
                    new PhoneNumberEncryptedCallback(this, iv, encryptedPhone)
            );
        } catch (Exception e) {
            // Any exception from IV creation or encryption becomes the same generic failure reply,
            // and the exception itself is dropped.
            plugin.cordova.getThreadPool().execute(new PhoneEncryptFailedCallback(this));
        }
    }
}
