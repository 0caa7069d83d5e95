/*
 * Offers the board-list caching inherited from the info database base through one lazily created
 * instance.
 */
package com.pelmevex.android.info.db;

import android.content.Context;

/**
 * Caches the info board list.
 */
public class AutogenInfoBoardDBUtil extends AutogenBaseInfoDBUtil {

    private static AutogenInfoBoardDBUtil autogenInfoBoardDBUtil;

    public AutogenInfoBoardDBUtil(Context context) {
        super(context);
    }

    /**
     * Built from the first caller's context and shared from then on; contexts passed later are
     * ignored.
     */
    public static AutogenInfoBoardDBUtil getInstance(Context context) {
        if (autogenInfoBoardDBUtil == null) {
            autogenInfoBoardDBUtil = new AutogenInfoBoardDBUtil(context);
        }
        return autogenInfoBoardDBUtil;
    }
}
