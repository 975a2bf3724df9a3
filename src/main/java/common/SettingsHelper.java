/*
 * Stores the phone setting in the shared preferences. It reads back as an empty string until a
 * value is saved.
 */
package common;

import storage.SpHelper;

/**
 * The common settings the server last gave.
 */
public class SettingsHelper {

    private static final String KEFU_PHONE = "kefuPhone";

    public static String getKefuPhone() {
        return SpHelper.getPrefs().getString(KEFU_PHONE, "");
    }

    public static void setKefuPhone(String kefuPhone) {
        SpHelper.getPrefs().edit().putString(KEFU_PHONE, kefuPhone).apply();
    }
}
