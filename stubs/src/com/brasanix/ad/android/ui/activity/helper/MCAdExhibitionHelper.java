/*
 * Stand-in for the ad service (not rebuilt): no ads. Nothing is fetched, no receiver or GIF ad
 * is kept, and the delegate is never called, so no ad list reaches a screen on any thread.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.app.Activity;
import android.content.Context;

import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;

import java.util.List;

public class MCAdExhibitionHelper {

    public static void checkReceiver(Context context) {
    }

    public static void resetGifView(Context context, String key) {
    }

    public static void getAdData(Activity activity, String key, boolean flag, List<Integer> positions,
            MCAdHelper mcAdHelper, Object param, MCAdGetViewDelegate delegate, String appKey) {
    }
}
