/*
 * Adds only a lazily created shared instance to the gallery database base. The inherited
 * board-list methods do the caching.
 */
package com.pelmevex.android.gallery.board.db;

import android.content.Context;

import com.pelmevex.android.gallery.db.AutogenBaseGalleryDBUtil;

/**
 * Caches the gallery board list.
 */
public class AutogenGalleryBoardBoardDBUtil extends AutogenBaseGalleryDBUtil {

    private static AutogenGalleryBoardBoardDBUtil autogenGalleryBoardBoardDBUtil;

    public AutogenGalleryBoardBoardDBUtil(Context context) {
        super(context);
    }

    /**
     * Built with the context of the first call and reused after that, so contexts passed later are
     * ignored.
     */
    public static AutogenGalleryBoardBoardDBUtil getInstance(Context context) {
        if (autogenGalleryBoardBoardDBUtil == null) {
            autogenGalleryBoardBoardDBUtil = new AutogenGalleryBoardBoardDBUtil(context);
        }
        return autogenGalleryBoardBoardDBUtil;
    }
}
