/*
 * Loads typefaces from the assets font/ folder, so name a.ttf reads font/a.ttf, and caches each
 * result by name. A failed load caches the platform default for defaultStyle, so later calls with
 * that name return it without retrying, whatever style they pass.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    public static HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadFont(Context context, String name, int defaultStyle) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), new StringBuilder().append("font/").append(name).toString());
            } catch (RuntimeException e) {
                typeface = Typeface.defaultFromStyle(defaultStyle);
            }
            cache.put(name, typeface);
        }
        return typeface;
    }

}
