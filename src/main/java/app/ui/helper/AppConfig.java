/*
 * Holds process-wide app settings and identity in the single INSTANCE. refreshIds sets uid and aid
 * together, and isLoggedIn and getHeaderString read them, while the static getters return fixed
 * build values. hash turns a string into a lower-case hex digest and backs the id derivation.
 */
package app.ui.helper;

import android.os.Build;
import android.text.TextUtils;

import app.viewmodel.MenuViewModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppConfig {
    public static final AppConfig INSTANCE;

    static {
        INSTANCE = new AppConfig();
    }

    public boolean menuIsFallback = false;

    public String uid;

    public String aid;

    public MenuViewModel menu;

    /**
     * URL whitelist that ActivityLauncher.openUrl passes to the browser check.
     */
    public List<String> whiteList;

    /**
     * Builds one line of semicolon-terminated pairs after the boundary marker, e.g.
     * X-SMARTPHONE-UID:<uid>;X-SMARTPHONE-AID:<aid>;v=...;osv=<OS release>;... A null uid or aid
     * is appended as the text null.
     */
    public static String getHeaderString() {
        StringBuilder sb = new StringBuilder();
        sb.append("**boundary**").append(" ")
                .append("X-SMARTPHONE-UID").append(":").append(INSTANCE.uid).append(";")
                .append("X-SMARTPHONE-AID").append(":").append(INSTANCE.aid).append(";")
                .append("v").append("=").append("4.1.1").append(";")
                .append("osv").append("=").append(Build.VERSION.RELEASE).append(";")
                .append("X-APP-ID").append(":").append("YOUR_APP_ID").append(";");

        sb.append(String.format("X-APP-VERSION:%s;", "4.1.1"));
        return sb.toString();
    }

    public static boolean isLoggedIn() {
        AppConfig inst = INSTANCE;
        return !TextUtils.isEmpty(inst.uid) && !TextUtils.isEmpty(inst.aid);
    }

    public static String getFormat() { return "json"; }

    // Lower-case hex digest of the string, or an empty string if the algorithm is unavailable.
    public static final String hash(String str, String algo) {
        try {
            MessageDigest md = MessageDigest.getInstance(algo);
            StringBuilder sb = new StringBuilder();
            md.reset();
            md.update(str.getBytes());

            byte[] bytes = md.digest();
            int len = bytes.length;
            for (int i = 0; i < len; ++i) {
                // Masking with 0xFF treats the byte as unsigned, and single-digit results are
                // zero-padded, so byte 0x0A becomes 0a and every byte adds two characters.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public final void setTracking(boolean enabled) {}

    /**
     * Empty or null input leaves both ids untouched. The aid is hashed from the already hashed
     * uid, so uid must be assigned first; MD5 gives each id a 32-character hex string.
     */
    public final void refreshIds(String uid) {
        if (TextUtils.isEmpty(uid))
            return;
        this.uid = hash(uid + "YOUR_UID_SALT", "MD5");
        this.aid = hash(this.uid + "YOUR_AID_SALT", "MD5");
    }

    public static String getPackageName() {
        return "com.theoralcigarettes";
    }

    public static String getVersionName() {
        return "4.1.1";
    }

    /**
     * Dots become underscores, so 4.1.1 gives 4_1_1.
     */
    public static String getVersionKey() {
        return getVersionName().replace(".", "_");
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    /**
     * The api.base_url system property, when set, overrides the default URL.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base_url", "https://api.fanclub.example/");
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String getPlatformId() {
        return "1";
    }

    public static String getApiVersion() {
        return "1";
    }

    public static String getPushService() {
        return "gcm";
    }

    public static String getBuildNumber() {
        return "132";
    }

    public List<String> getWhiteList() {
        return whiteList;
    }
}
