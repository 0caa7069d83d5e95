/*
 * Stand-in for the ad service's offer wall (not rebuilt): no offers. No offer is ever alive, so
 * checkLoadStatus is false and every exit takes its normal path; the rest hold nothing to reset.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.content.Context;

public class MCOffersManager {

    public static boolean checkLoadStatus(Context context) {
        return false;
    }

    public static void unExitApp(Context context) {
    }

    public static void resetAd(Context context, String appKey) {
    }

    public static void resetMemory(Context context, String key) {
    }
}
