package util;

/**
 * The app's hidden strings are not decoded here: convert hands its text on as it is.
 */
public class TextUtil {

    public static String convert(String text) {
        return text;
    }
}
