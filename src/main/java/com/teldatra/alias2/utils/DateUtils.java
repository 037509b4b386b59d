/*
 * Formats epoch milliseconds with SimpleDateFormat in the default locale and time zone.
 */
package com.teldatra.alias2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are epoch milliseconds.
 */
public class DateUtils {

    /**
     * A null pattern means "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isSameDay(long time1, long time2) {
        // Days are judged in the device's time zone: two times an hour apart across local midnight
        // give different yyyyMMdd strings, so the result is false.
        return formatTime(time1, "yyyyMMdd").equals(formatTime(time2, "yyyyMMdd"));
    }
}
