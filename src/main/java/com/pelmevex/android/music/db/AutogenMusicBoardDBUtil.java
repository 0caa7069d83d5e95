/*
 * Keeps one lazily created board utility in a static field. The first call's context builds it,
 * and later calls return that same object whatever context they pass.
 */
package com.pelmevex.android.music.db;

import android.content.Context;

/**
 * Caches the music board list.
 */
public class AutogenMusicBoardDBUtil extends AutogenBaseMusicDBUtil {

    /**
     * Filled on the first getInstance call and never reset.
     */
    private static AutogenMusicBoardDBUtil autogenMusicBoardDBUtil;

    public AutogenMusicBoardDBUtil(Context context) {
        super(context);
    }

    public static AutogenMusicBoardDBUtil getInstance(Context context) {
        if (autogenMusicBoardDBUtil == null) {
            autogenMusicBoardDBUtil = new AutogenMusicBoardDBUtil(context);
        }
        return autogenMusicBoardDBUtil;
    }
}
