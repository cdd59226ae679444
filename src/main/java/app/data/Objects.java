package app.data;

import android.content.Context;

public class Objects {

    public static String c(String value) {
        return value == null ? "" : value;
    }

    public static boolean b(String flag) {
        return "1".equals(flag);
    }

    public static void a(Context context, String aid) {
        context.getSharedPreferences("EmtgPreferences", 0).edit().putString("APP-AID", aid).apply();
    }

    public static void b(Context context, String uid) {
        context.getSharedPreferences("EmtgPreferences", 0).edit().putString("APP-UID", uid).apply();
    }
}
