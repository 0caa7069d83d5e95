/*
 * Stand-in for the ad service (not rebuilt): the per-screen ad worker. It builds no ad views.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.content.Context;

public class MCAdHelper {

    private Context context;

    public MCAdHelper(Context context) {
        this.context = context;
    }
}
