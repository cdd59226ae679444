/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, taking the key and IV
 * strings byte for byte and carrying the ciphertext as Base64 text. The String methods convert
 * their inputs and then delegate to the byte-array methods, which do the cipher work.
 */
package jp.quatedor.emtghelperlib;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EmtgCrypt {

    public static String decrypt( String key, String iv, String encrypt ) throws Exception {
        // Strings become bytes in the platform default charset. The key must come to 16, 24 or 32
        // bytes and the IV to 16 bytes, or cipher initialization throws.
        final byte [] secretKey = key.getBytes();
        final byte [] initVec = iv.getBytes();
        final byte [] encryptImage = Base64.decode( encrypt.getBytes(), Base64.DEFAULT );
        final byte [] decrypt = decrypt( secretKey, initVec, encryptImage );
        return new String( decrypt );
    }

    public static byte[] decrypt( final byte[] secretKey, final byte[] initVec,
                                   final byte[] encrypted
    ) throws Exception {
        final SecretKey key = new SecretKeySpec( secretKey, "AES" );
        final IvParameterSpec iv = new IvParameterSpec( initVec );
        final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
        cipher.init( Cipher.DECRYPT_MODE, key, iv );
        return cipher.doFinal( encrypted );
    }

    public static String encrypt( String key, String iv, String decrypt ) throws Exception {
        final byte [] secretKey = key.getBytes();
        final byte [] initVec = iv.getBytes();
        final byte [] decryptImage  = decrypt.getBytes();
        final byte [] encrypt = encrypt( secretKey, initVec, decryptImage );
        // Base64.DEFAULT inserts line breaks into long output; generateUrlSafeBase64 strips them.
        return new String( Base64.encodeToString( encrypt, Base64.DEFAULT ) );
    }

    public static byte[] encrypt( final byte[] secretKey, final byte[] initVec,
                                   final byte[] decrypted ) throws Exception {
        final SecretKey key = new SecretKeySpec( secretKey, "AES" );
        final IvParameterSpec iv = new IvParameterSpec( initVec );
        final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
        cipher.init( Cipher.ENCRYPT_MODE, key, iv );
        return cipher.doFinal( decrypted );
    }

    /**
     * Maps + to _, / to - and = to ., and drops line breaks; for example, "ab+/=\n" becomes
     * "ab_-.".
     */
    public static String generateUrlSafeBase64( String base64 ) {
        return base64.replace( "+", "_" ).replace( "/", "-" ).replace( "=", "." )
                .replace( "\n", "" ).replace( "\r", "" );
    }

}
