/*
 * Treats null, empty and whitespace-only text such as "  " as empty, because the text is trimmed
 * first.
 */
package util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
