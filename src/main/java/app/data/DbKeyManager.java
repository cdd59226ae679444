/*
 * Keeps a per-install database key: random bytes encrypted with an RSA key pair held in the
 * Android keystore and stored as Base64 in private SharedPreferences. The constructor first
 * prepares the key pairs for the running API level. It then reads the stored key, preferring the
 * pre-API-23 entry, decrypted with PKCS#1 padding, over the API 23 entry, decrypted with OAEP.
 * When neither entry exists or decryption fails, it generates and stores a new key. keyVersion
 * records the scheme in use and also selects the cipher transformation inside the OAEP methods, so
 * it must be set before they run.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

public class DbKeyManager {

    public static final String TAG = DbKeyManager.class.getSimpleName();
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String RSA = "RSA";
    private static final String DEFAULT_ALIAS = "emtgtheoralcigarettes";
    private static final String IV_ALIAS = "iv_emtgtheoralcigarettes";

    public static DbKeyManager instance;
    /**
     * Starts as a 16-byte buffer that a fresh key fills; after a successful decryption it holds
     * the decrypted bytes instead.
     */
    public byte[] dbKey = new byte[16];
    /**
     * 18 for the PKCS#1 entry, 23 for the OAEP entry, 0 while no usable key has been found.
     */
    public int keyVersion = 0;
    /**
     * Loaded by prepareKeys or prepareLegacyKeys in the constructor; every key getter relies on it
     * being set.
     */
    public KeyStore keyStore;

    /**
     * Synchronized so only one instance is built. The context of the first call is the one used,
     * and later contexts are ignored.
     */
    public static synchronized DbKeyManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbKeyManager(context);
        }
        return instance;
    }

    public DbKeyManager(Context context) {

        // Makes sure the key pairs for this API level exist before any stored key is read.
        if (isApi23OrLater()) {
            prepareKeys();
        } else {
            prepareLegacyKeys(context);
        }

        String v18Key = context.getSharedPreferences("emtgtheoralcigarettes_crypt", Context.MODE_PRIVATE)
                .getString("default-keystore", "");
        String v23Key = context.getSharedPreferences("emtgtheoralcigarettes_crypt", Context.MODE_PRIVATE)
                .getString("default-keystore-m", "");

        // When both entries exist the API 18 one wins. For example, a key stored before an upgrade
        // to API 23 is still read with PKCS#1 and stays in that entry.
        if (v18Key.length() > 0) {
            keyVersion = 18;
        } else if (v23Key.length() > 0) {
            keyVersion = 23;
        }

        try {
            if (keyVersion == 18) {
                byte[] v18bytes = Base64.decode(context.getSharedPreferences("emtgtheoralcigarettes_crypt", Context.MODE_PRIVATE)
                        .getString("default-keystore", ""), Base64.DEFAULT);

                // The decrypted bytes replace the 16-byte buffer, so dbKey has whatever length was
                // encrypted. The PKCS#1 pair keeps its alias after an upgrade to API 23.
                dbKey = decryptPkcs1(context, DEFAULT_ALIAS, v18bytes);

            } else if (keyVersion == 23) {
                byte[] v23bytes = Base64.decode(context.getSharedPreferences("emtgtheoralcigarettes_crypt", Context.MODE_PRIVATE)
                        .getString("default-keystore-m", ""), Base64.DEFAULT);

                // keyVersion is 23 here, which makes decryptOaep choose the OAEP transformation.
                dbKey = decryptOaep(getKeyAlias(), v23bytes);

            } else { // keyVersion == 0
                keyVersion = 0;
            }

        } catch (Exception ex) {
            // 鍵ストアの復号に失敗した場合は、復号失敗時に再生成したランダムキーを格納する
            keyVersion = 0;
        }

        // Reached with keyVersion 0 on first run or after any decryption failure. A new random key
        // is then saved over the entry for the current API level, and data encrypted with the
        // earlier key cannot be opened with this one. From API 23 the PKCS#1 entry is removed then.
        try {
            if (keyVersion == 0) {

                // A failed decryption throws before dbKey is reassigned, so this fills the
                // original 16-byte buffer.
                new SecureRandom().nextBytes(dbKey);

                if (isApi23OrLater()) {
                    // Set before encrypt, because encryptOaep picks the OAEP transformation only
                    // when keyVersion is 23.
                    keyVersion = 23;
                    // Reloads the keystore and creates any missing pair before the new key is
                    // encrypted.
                    prepareKeys();

                    byte[] encryptedFirst = encrypt(context, getKeyAlias(), dbKey);
                    String encryptedKey = Base64.encodeToString(encryptedFirst, Base64.DEFAULT);
                    savePreference(context, "emtgtheoralcigarettes_crypt", "default-keystore-m", encryptedKey);
                    // A PKCS#1 entry that could not be decrypted would otherwise win again at the next start.
                    savePreference(context, "emtgtheoralcigarettes_crypt", "default-keystore", null);
                } else {
                    keyVersion = 18;
                    // Below API 23 the legacy pairs come from buildKeySpec, and the key is stored
                    // under the entry name without the suffix.
                    prepareLegacyKeys(context);

                    byte[] encryptedFirst = encrypt(context, getKeyAlias(), dbKey);
                    String encryptedKey = Base64.encodeToString(encryptedFirst, Base64.DEFAULT);
                    savePreference(context, "emtgtheoralcigarettes_crypt", "default-keystore", encryptedKey);
                }

            }
        } catch (Exception ex) {
            // Unlike a decryption failure, a failure to create or store the new key aborts
            // construction.
            throw new RuntimeException("getEncryptDatabaseKey KEY generate Failed : " + ex.toString());
        }
    }

    public static String getKeyAlias() {
        // The _m suffix keeps API 23 pairs apart from legacy pairs, so after an upgrade both can
        // exist side by side.
        return isApi23OrLater() ? DEFAULT_ALIAS + "_m" : DEFAULT_ALIAS;
    }

    public static String getIvAlias() {
        return isApi23OrLater() ? IV_ALIAS + "_m" : IV_ALIAS;
    }

    public static boolean isApi23OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final void prepareKeys() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            // Generate the RSA key pairs
            if (!keyStore.containsAlias(getKeyAlias())) {
                createKeyPair(getKeyAlias());
            }
            if (!keyStore.containsAlias(getIvAlias())) {
                createKeyPair(getIvAlias());
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Prepare key. " + e);
        }
    }

    /**
     * Builds an API 23 pair usable for both encryption and decryption with OAEP padding and
     * SHA-256 or SHA-512 digests; returns null below API 23.
     */
    public final KeyPair createKeyPair(String alias) {
        if (isApi23OrLater()) {
            try {
                KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance(RSA, ANDROID_KEYSTORE);
                keyGenerator.initialize(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build());
                return keyGenerator.generateKeyPair();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("create pare key failed. " + e);
            }
        }
        return null;
    }

    public final void prepareLegacyKeys(Context context) {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            if (!keyStore.containsAlias(DEFAULT_ALIAS)) {
                createLegacyKeyPair(context, DEFAULT_ALIAS);
            }

            if (!keyStore.containsAlias(IV_ALIAS)) {
                createLegacyKeyPair(context, IV_ALIAS);
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Prepare Key. " + e);
        }
    }

    /**
     * Chooses by API level, not by keyVersion: OAEP from API 23, PKCS#1 below.
     */
    public byte[] encrypt(Context context, String keyAlias, byte[] plainText) {
        if (isApi23OrLater()) {
            return encryptOaep(keyAlias, plainText);
        } else {
            return encryptPkcs1(context, keyAlias, plainText);
        }
    }

    public byte[] decrypt(Context context, String keyAlias, byte[] cipherText) {
        if (isApi23OrLater()) {
            return decryptOaep(keyAlias, cipherText);
        } else {
            return decryptPkcs1(context, keyAlias, cipherText);
        }
    }

    /**
     * Generates a pair from buildKeySpec; unlike createKeyPair it does not check the API level.
     */
    public final KeyPair createLegacyKeyPair(Context context, String alias) {
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance(RSA, ANDROID_KEYSTORE);
            kpg.initialize(buildKeySpec(context, alias));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("create pare key failed. " + e);
        }
        return kpg.generateKeyPair();
    }

    /**
     * Describes a self-signed certificate for the pair, valid from now for 50 years, with its
     * common name set to the alias.
     */
    public final KeyPairGeneratorSpec buildKeySpec(Context context, String alias) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 50);

        // Seeded from the clock. Certificate serial numbers must be positive, so a negative value
        // is negated; for example, -42 becomes 42.
        long serialNumber = new Random(System.currentTimeMillis()).nextLong();
        if (serialNumber < 0) {
            serialNumber *= -1;
        }

        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal(String.format("CN=%s", alias)))
                .setSerialNumber(BigInteger.valueOf(serialNumber))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
    }

    public final byte[] encryptOaep(String keystoreAlias, byte[] plainText) {
        try {
            // Encrypt the text
            Cipher inputCipher = Cipher.getInstance(
                    keyVersion == 23 ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding");

            // encryptOaep and decryptOaep pass identical parameters, SHA-256 as the main digest
            // and SHA-1 for MGF1. A ciphertext decrypts only when both sides use the same ones.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1",
                    new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            inputCipher.init(Cipher.ENCRYPT_MODE, getPublicKey(keystoreAlias), spec);

            return inputCipher.doFinal(plainText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Encryption failed. " + e);
        }
    }

    public final byte[] encryptPkcs1(Context context, String keystoreAlias, byte[] plainText) {
        try {
            // Encrypt the text
            Cipher inputCipher = Cipher.getInstance(RSA + "/ECB/PKCS1Padding");
            inputCipher.init(Cipher.ENCRYPT_MODE, getLegacyPublicKey(context, keystoreAlias));
            return inputCipher.doFinal(plainText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Encryption failed. " + e);
        }
    }

    public final byte[] decryptOaep(String alias, byte[] cipherText) {
        try {
            Cipher output = Cipher.getInstance(
                    keyVersion == 23 ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding");

            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1",
                    new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            // Decrypt the text
            output.init(Cipher.DECRYPT_MODE, getPrivateKey(alias), spec);
            return output.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Decryption failed. " + e);
        }
    }

    public final byte[] decryptPkcs1(Context context, String alias, byte[] cipherText) {
        try {
            Cipher output = Cipher.getInstance(RSA + "/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, getLegacyPrivateKey(context, alias));
            return output.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Decryption failed. " + e);
        }
    }

    /**
     * When the alias is missing a new pair is created. A new pair cannot decrypt data encrypted
     * under the lost one, so the decryption fails and the constructor falls back to a fresh key.
     */
    public final PrivateKey getPrivateKey(String alias) {
        try {
            if (keyStore.containsAlias(alias)) {
                return (PrivateKey) keyStore.getKey(alias, null);
            } else {
                return createKeyPair(alias).getPrivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Private Key. " + e);
        }
    }

    /**
     * Same lookup as getPrivateKey, but a missing pair is created with the legacy spec.
     */
    public final PrivateKey getLegacyPrivateKey(Context context, String alias) {
        try {
            if (keyStore.containsAlias(alias)) {
                return (PrivateKey) keyStore.getKey(alias, null);
            } else {
                return createLegacyKeyPair(context, alias).getPrivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Private Key. " + e);
        }
    }

    public final PublicKey getPublicKey(String keystoreAlias) {
        try {
            if (keyStore.containsAlias(keystoreAlias)) {
                return keyStore.getCertificate(keystoreAlias).getPublicKey();
            } else {
                return createKeyPair(keystoreAlias).getPublic();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Public Key. " + e);
        }
    }

    public final PublicKey getLegacyPublicKey(Context context, String keystoreAlias) {
        try {
            if (keyStore.containsAlias(keystoreAlias)) {
                return keyStore.getCertificate(keystoreAlias).getPublicKey();
            } else {
                return createLegacyKeyPair(context, keystoreAlias).getPublic();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable Public Key. " + e);
        }
    }

    /**
     * commit writes synchronously, so the entry is stored before the constructor moves on. A null
     * value removes the key instead of storing one.
     */
    public final void savePreference(Context ctx, String preferencesName, String key, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
