package com.example.yanasar_androidx.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for display.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Unix seconds as "yyyy-MM-dd" in the device time zone. */
    public static String timesTwo(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }
}
