/*
 * Hands out one shared video database utility for the board list, built on the first getInstance
 * call from that call's context; later calls return it and ignore their context.
 */
package com.pelmevex.android.video.db;

import android.content.Context;

/**
 * Caches the video board list.
 */
public class AutogenVideoBoardDBUtil extends AutogenBaseVideoDBUtil {

    private static AutogenVideoBoardDBUtil autogenVideoBoardDBUtil;

    public AutogenVideoBoardDBUtil(Context context) {
        super(context);
    }

    public static AutogenVideoBoardDBUtil getInstance(Context context) {
        if (autogenVideoBoardDBUtil == null) {
            autogenVideoBoardDBUtil = new AutogenVideoBoardDBUtil(context);
        }
        return autogenVideoBoardDBUtil;
    }
}
