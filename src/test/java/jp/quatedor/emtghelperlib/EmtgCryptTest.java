/*
 * Checks EmtgCrypt's encrypt and decrypt pair under a fixed key and IV, its URL-safe Base64
 * mapping, and that decrypting under another IV throws.
 */
package jp.quatedor.emtghelperlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The manifest's application class joins the build with a later issue; a plain one hosts these.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmtgCryptTest {

    private static final String KEY = "YOUR_32_CHARACTER_ENCRYPTION_KEY";
    private static final String IV = "0123456789abcdef";

    @Test
    public void phoneNumberRoundTripsThroughAesAndUrlSafeBase64() throws Exception {
        String encrypted = EmtgCrypt.encrypt(KEY, IV, "09012345678");
        assertNotEquals("09012345678", encrypted);
        assertEquals("09012345678", EmtgCrypt.decrypt(KEY, IV, encrypted));
        // Traced mapping: "+" becomes "_", "/" becomes "-", each "=" becomes "." and the newline
        // is dropped.
        assertEquals("ab_-..", EmtgCrypt.generateUrlSafeBase64("ab+/==\n"));
    }

    @Test(expected = Exception.class)
    public void decryptWithAnotherIvFailsThePaddingCheck() throws Exception {
        // Same key and ciphertext, with only the IV changed, so any Exception thrown by decrypt
        // satisfies the test.
        EmtgCrypt.decrypt(KEY, "fedcba9876543210", EmtgCrypt.encrypt(KEY, IV, "09012345678"));
    }
}
