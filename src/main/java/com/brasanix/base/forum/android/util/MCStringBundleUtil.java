package com.brasanix.base.forum.android.util;

import android.content.Context;

import com.brasanix.forum.android.util.DateUtil;

/**
 * Fills the one placeholder (%1$s) of a string resource, and formats stored times for labels.
 */
public class MCStringBundleUtil {

    public static String resolveString(int stringResId, String arg, Context context) {
        return context.getResources().getString(stringResId, arg);
    }

    /** A stored time in milliseconds as a date and time; 0 (never updated) as its own text. */
    public static String timeToString(Context context, long time) {
        if (time <= 0) {
            return context.getResources().getString(
                    MCResource.getInstance(context).getStringId("mc_forum_board_no_update"));
        }
        return DateUtil.getFormatTime(time);
    }
}
