package util;

import android.content.Context;
import android.provider.Settings;

import sdk.SdkManager;

public class DeviceUtils {

    /** The device's advertising id (OAID), empty where the device gives none. */
    public static String getDeviceId(Context context) {
        return SdkManager.getInstance().getOaid();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
