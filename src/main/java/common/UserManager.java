/*
 * Keeps the user's state in the shared preferences, each value under its own key and saved with
 * apply. A login needs both a non-zero stored user id and a non-empty token. VIP and SVIP hold
 * while their stored seconds are above zero. Free trials are counted per calendar day, up to
 * TRIALS_PER_DAY.
 */
package common;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import storage.SpHelper;

import util.StringUtils;

/**
 * The device's stored user: its id and token, the device code and the API server's address
 * (kept as the mobile token).
 */
public class UserManager {

    private static final String DEVICE_CODE = "deviceCode";
    private static final String USER_ID = "userId";
    private static final String TOKEN = "token";
    private static final String MOBILE_TOKEN = "mobileToken";
    private static final String AGREED = "agreed";
    private static final String VIP_TIME = "vipTime";
    private static final String SVIP_TIME = "svipTime";
    private static final String VR_COIN = "vrCoin";
    private static final String TRIAL_DAY = "trialDay";
    private static final String TRIAL_COUNT = "trialCount";
    public static final int TRIALS_PER_DAY = 3;

    private static SharedPreferences prefs() {
        return SpHelper.getPrefs();
    }

    public static String getDeviceCode() {
        // Returns an empty string when the value was never set; hasToken relies on the same
        // default for the token.
        return prefs().getString(DEVICE_CODE, "");
    }

    public static void setDeviceCode(String deviceCode) {
        prefs().edit().putString(DEVICE_CODE, deviceCode).apply();
    }

    public static void setUserId(long userId) {
        prefs().edit().putLong(USER_ID, userId).apply();
    }

    public static String getToken() {
        return prefs().getString(TOKEN, "");
    }

    public static void setToken(String token) {
        prefs().edit().putString(TOKEN, token).apply();
    }

    public static boolean hasToken() {
        return !StringUtils.isEmpty(getToken());
    }

    public static boolean isLoggedIn() {
        // A user id of 0 counts as absent, the same as one that was never set.
        return prefs().getLong(USER_ID, 0) != 0 && hasToken();
    }

    /** Forgets the stored user and its membership; the device code and server address stay. */
    public static void logout() {
        // All the removals go in one edit and one apply, so they land together.
        prefs().edit().remove(USER_ID).remove(TOKEN).remove(VIP_TIME).remove(SVIP_TIME).remove(VR_COIN).apply();
    }

    public static String getMobileToken() {
        return prefs().getString(MOBILE_TOKEN, "");
    }

    public static void setMobileToken(String mobileToken) {
        prefs().edit().putString(MOBILE_TOKEN, mobileToken).apply();
    }

    public static void setAgreed(boolean agreed) {
        prefs().edit().putBoolean(AGREED, agreed).apply();
    }

    /** Seconds of VIP left, as the server last told. */
    public static void setVipTime(long vipTime) {
        prefs().edit().putLong(VIP_TIME, vipTime).apply();
    }

    public static boolean isVip() {
        // Only the stored number decides this; nothing here counts it down, so the result holds
        // until a newer value is saved.
        return prefs().getLong(VIP_TIME, 0) > 0;
    }

    /** Seconds of SVIP left, as the server last told. */
    public static void setSvipTime(long svipTime) {
        prefs().edit().putLong(SVIP_TIME, svipTime).apply();
    }

    public static boolean isSvip() {
        return prefs().getLong(SVIP_TIME, 0) > 0;
    }

    public static long getSvipDays() {
        // Counts whole days, rounded down: 200000 s gives 2, and anything under 86400 gives 0.
        return prefs().getLong(SVIP_TIME, 0) / 86400;
    }

    public static void setVrCoin(int vrCoin) {
        prefs().edit().putInt(VR_COIN, vrCoin).apply();
    }

    public static int getVrCoin() {
        return prefs().getInt(VR_COIN, 0);
    }

    /** Starts a new day's trial count when the date has changed. */
    public static void refreshTrialState() {
        // The yyyyMMdd key comes from the default time zone, so the day turns over at local
        // midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(prefs().getString(TRIAL_DAY, ""))) {
            // A new day stores the day and resets the count to 0 in a single edit.
            prefs().edit().putString(TRIAL_DAY, today).putInt(TRIAL_COUNT, 0).apply();
        }
    }

    public static boolean hasTrialLeft() {
        // Reads the count as stored, without checking the date, so a count from an earlier day
        // stands until refreshTrialState or useTrial runs. With 3 trials per day, counts 0 to 2
        // leave a trial.
        return prefs().getInt(TRIAL_COUNT, 0) < TRIALS_PER_DAY;
    }

    public static void useTrial() {
        // Refreshing first makes the first use on a new day take the count from 0 to 1, instead of
        // adding to the previous day's count.
        refreshTrialState();
        prefs().edit().putInt(TRIAL_COUNT, prefs().getInt(TRIAL_COUNT, 0) + 1).apply();
    }
}
