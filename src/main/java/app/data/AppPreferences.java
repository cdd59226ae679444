/*
 * Stores app settings and push state in SharedPreferences and, on API 23 and above, encrypts
 * chosen strings with AES before saving them. The constructor must run before any encrypted write.
 * It copies the AES key from DbKeyManager into the static aesKey and loads or creates the static
 * IV, which initIV keeps wrapped by DbKeyManager under "secret_key". The static helpers at the end
 * keep a notification id counter in a separate "push_info" file, which cancelAllNotifications
 * reads to cancel every id up to it.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.theoralcigarettes.R;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds two preference files: "prefs" for general values and the default preferences file. On
 * API 23 and above, setEncryptedString writes AES/CBC ciphertext using the key from DbKeyManager.
 */
public class AppPreferences {

    public static final String TAG = "c";

    /**
     * Labels for the movie auto-play setting; each constant carries a string resource, and the
     * lookups below map between constants and their localized text.
     */
    public enum AutoPlayMode {
        AUTO_PLAY(0, R.string.emtg_settings_movie_auto_play_entries_auto_play),
        WIFI_ONLY(1, R.string.emtg_settings_movie_auto_play_entries_wifi_only),
        NOT_PLAY(2, R.string.emtg_settings_movie_auto_play_entries_no_auto_play);

        public int mLabelRes;

        AutoPlayMode(int pos, int labelRes) {
            mLabelRes = labelRes;
        }

        /**
         * Scans the constants for the one equal to mode and returns its label resource; a null
         * mode matches none and falls back to WIFI_ONLY's label.
         */
        public static int getLabelRes(AutoPlayMode mode) {
            for (AutoPlayMode value : values()) {
                if (value == mode) {
                    return value.mLabelRes;
                }
            }
            return WIFI_ONLY.mLabelRes;
        }

        /**
         * Matches by localized text, so the result depends on the current locale's strings; a null
         * label, or text that matches no constant, yields WIFI_ONLY.
         */
        public static AutoPlayMode fromLabel(Context context, String label) {
            for (AutoPlayMode value : values()) {
                if (getLabel(context, value).equals(label)) {
                    return value;
                }
            }
            return WIFI_ONLY;
        }

        public static String getLabel(Context context, AutoPlayMode value) {
            int resource = getLabelRes(value);
            return context.getResources().getString(resource);
        }
    }

    public final SharedPreferences prefs;
    public final SharedPreferences userPrefs;

    public static byte[] aesKey;
    public static byte[] iv;
    public final DbKeyManager keyManager;

    /**
     * aesKey and iv are static and shared by every instance, and on API 23 and above each
     * construction refreshes aesKey from DbKeyManager. Below API 23, keyManager is null, and
     * setFcmToken and clearFcmToken write plain text instead.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE); // 一般的な設定値
        userPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyManager = DbKeyManager.getInstance(context.getApplicationContext());
            aesKey = keyManager.dbKey;
            // The IV is loaded or created once per process. Later instances reuse it, and
            // setEncryptedString replaces it with each value it writes.
            if (iv == null) {
                iv = initIV(context);
            }
        } else {
            keyManager = null;
        }
    }

    /**
     * Returns the stored IV when "secret_key" holds a Base64 blob that DbKeyManager can unwrap
     * under the IV alias. If the key is missing or unwrapping throws, it makes 16 random bytes
     * (one AES block), stores them wrapped and Base64-encoded, and returns them.
     */
    private byte[] initIV(Context context) {
        byte[] iv;
        String secretKey = prefs.getString("secret_key", "");
        if (!TextUtils.isEmpty(secretKey)) {
            iv = Base64.decode(secretKey, Base64.DEFAULT);
            try {
                return keyManager.decrypt(context, DbKeyManager.getIvAlias(), iv);
            } catch (Exception e) {
                // 復号できない場合は新しいIVを生成し直す
            }
        }
        iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        secretKey = Base64.encodeToString(keyManager.encrypt(context, DbKeyManager.getIvAlias(), iv), Base64.DEFAULT);
        // commit is synchronous, so the wrapped IV is on disk before the caller starts using it.
        prefs.edit().putString("secret_key", secretKey).commit();
        return iv;
    }

    /**
     * Defaults to true while "first_launch" has never been written.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFcmToken(String fcmToken) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setEncryptedString("fcm_token", fcmToken);
        } else {
            prefs.edit().putString("fcm_token", fcmToken).commit();
        }
    }

    /**
     * An empty value skips encryption in setEncryptedString, so the cleared token is stored as an
     * empty string on every API level.
     */
    public void clearFcmToken() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setEncryptedString("fcm_token", "");
        } else {
            prefs.edit().putString("fcm_token", "").commit();
        }
    }

    /**
     * synchronized keeps the read and the write as one step for calls on this instance; a tag with
     * no count starts from 0, so the first call stores 1.
     */
    public synchronized void incrementFragmentBackReqCount(String tag) {
        String key = "key_fragment_back_req_cnt_" + tag;
        int cnt = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt("key_fragment_back_req_cnt_" + tag, cnt).commit();
    }

    /**
     * Returns the pending count and resets it to 0, skipping the write when nothing is pending;
     * after two increments the first pop returns 2 and the next returns 0.
     */
    public synchronized int popFragmentBackReqCount(String tag) {
        String key = "key_fragment_back_req_cnt_" + tag;
        int cnt = prefs.getInt(key, 0);
        if (cnt > 0) {
            prefs.edit().putInt("key_fragment_back_req_cnt_" + tag, 0).commit();
        }
        return cnt;
    }

    /**
     * Reads from the default preferences file, not "prefs", and returns defaultValue when nothing
     * is stored.
     */
    public String getMovieAutoPlay(String defaultValue) {
        return userPrefs.getString("movie_auto_play", defaultValue);
    }

    public void setPushNotificationIncoming(boolean incoming) {
        prefs.edit().putBoolean("push_notification_incoming", incoming).commit();
    }

    /**
     * iv is set only by the constructor on API 23 and above or by a successful setEncryptedString,
     * so reading it before either has run throws.
     */
    public final byte[] getIv() {
        if (iv == null) {
            throw new IllegalStateException("Uninitialized IV.");
        }
        return iv;
    }

    @SuppressLint("CommitPrefEdits")
    public void setEncryptedString(String key, String value) {
        // Null or empty values are written as given, with no encryption and no change to the IV.
        if (TextUtils.isEmpty(value)) {
            prefs.edit().putString(key, value).commit();
            return;
        }
        try {
            // Each value gets a fresh IV, stored under "secret_key" in the same commit, so equal
            // values never give equal ciphertexts.
            byte[] freshIv = new byte[16];
            new SecureRandom().nextBytes(freshIv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(freshIv));
            // value.getBytes() uses the platform default charset, and the ciphertext is Base64
            // encoded so it fits in a string preference.
            String encrypted = Base64.encodeToString(cipher.doFinal(value.getBytes()), Base64.DEFAULT);
            String secretKey = Base64.encodeToString(keyManager.encryptOaep(DbKeyManager.getIvAlias(), freshIv), Base64.DEFAULT);
            // The value and its wrapped IV go into one commit, and the static iv is updated only
            // after it, so an exception before this line leaves the stored data and iv unchanged.
            prefs.edit().putString(key, encrypted).putString("secret_key", secretKey).commit();
            iv = freshIv;
        } catch (Exception e) {
            // 暗号化に失敗した場合は保存しない
        }
    }

    // プッシュ通知のnotificationIdはPreference上に保持しておく。
    public static void cancelAllNotifications(Context context) {
        // Cancels every id from 0 through the stored counter inclusive, so a counter of 3 cancels
        // ids 0, 1, 2 and 3; the counter is then reset to 0.
        int max = getNotificationId(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i <= max; i++) {
            nm.cancel(i);
        }
        setNotificationId(context, 0);
    }

    /**
     * Uses apply rather than commit, so the in-memory value changes at once while the disk write
     * finishes asynchronously.
     */
    public static void setNotificationId(Context context, int id) {
        context.getSharedPreferences("push_info", Context.MODE_PRIVATE)
                .edit()
                .putInt("notification_id", id)
                .apply();
    }

    /**
     * Returns 0 when no id has been stored.
     */
    public static int getNotificationId(Context context) {
        return context.getSharedPreferences("push_info", Context.MODE_PRIVATE).getInt("notification_id", 0);
    }
}
