package com.brasanix.base.forum.android.util;

import android.content.Context;

import com.brasanix.forum.android.util.DateUtil;

public class MCDateUtil {

    /** A post time as "just now", minutes or hours ago within a day, else its date and time. */
    public static String convertTime(Context context, long time, MCResource resource) {
        long ago = System.currentTimeMillis() - time;
        if (ago < 60 * 1000L) {
            return context.getString(resource.getStringId("mc_forum_just_now"));
        }
        if (ago < 60 * 60 * 1000L) {
            return context.getString(resource.getStringId("mc_forum_minute_before"), ago / (60 * 1000L) + "");
        }
        if (ago < 24 * 60 * 60 * 1000L) {
            return context.getString(resource.getStringId("mc_forum_hour_before"), ago / (60 * 60 * 1000L) + "");
        }
        return DateUtil.getFormatTime(time);
    }
}
