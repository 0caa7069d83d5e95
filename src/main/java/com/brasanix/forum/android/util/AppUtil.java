/*
 * Process and package lookups against the running app's Context and the ActivityManager.
 */
package com.brasanix.forum.android.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {

    /**
     * The pid of the running process with exactly this name, or 0 (which killProcess ignores)
     * when none runs.
     */
    public static int getPid(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that is treated like no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Exact name match; the first matching entry wins.
                if (info.processName.equals(processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        // The label is resolved through the package manager, giving the app's display name.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
