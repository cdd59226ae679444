/*
 * Static helpers for null strings and "1" flags, plus storing the aid and the uid under separate
 * keys of one private preferences file.
 */
package app.data;

import android.content.Context;

public class Objects {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isFlagOn(String flag) {
        // Only the exact string 1 counts, so null, 0 or true give false.
        return "1".equals(flag);
    }

    public static void saveAid(Context context, String aid) {
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit().putString("APP-AID", aid).apply();
    }

    public static void saveUid(Context context, String uid) {
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit().putString("APP-UID", uid).apply();
    }
}
