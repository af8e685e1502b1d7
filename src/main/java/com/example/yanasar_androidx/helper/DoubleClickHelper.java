package com.example.yanasar_androidx.helper;

import android.os.SystemClock;

/**
 * Tells a second press inside a short window from a first one.
 */
public final class DoubleClickHelper {

    private static final long WINDOW_MS = 1500;
    private static long lastTime;

    private DoubleClickHelper() {
    }

    /** True when the previous call was less than 1.5 s ago; a true answer starts a new pair. */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean second = lastTime != 0 && now - lastTime < WINDOW_MS;
        lastTime = second ? 0 : now;
        return second;
    }
}
