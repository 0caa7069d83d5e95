/*
 * Time helpers: the current wall-clock time in milliseconds, and its formatting in the default
 * locale and time zone.
 */
package com.brasanix.forum.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
