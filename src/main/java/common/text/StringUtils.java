/*
 * Small static helpers for string building and index arithmetic; each is a single expression with
 * no state.
 */
package common.text;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

public class StringUtils {

    /**
     * 1-based position after the items already counted in base and those in list.
     */
    public static int nextPosition(List<?> list, int base, int step) {
        // For example, base 3, a list of 4 and step 1 give 8.
        return base + list.size() + step;
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static String absoluteUrl(String base, EmtgPhotoResponse.Images image) {
        return base + image.getImage();
    }

    public static String concat(String s, Object value) {
        return s + value;
    }

    public static String withSuffix(String s, String suffix) {
        return s + suffix;
    }
}
