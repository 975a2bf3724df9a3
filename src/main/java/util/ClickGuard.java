package util;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within half a second of the last one.
 */
public class ClickGuard {

    private static final long INTERVAL = 500;
    public static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClick != 0 && now - lastClick < INTERVAL;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
