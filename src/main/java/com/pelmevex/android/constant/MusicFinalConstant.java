package com.pelmevex.android.constant;

/**
 * Status of a song download record (strings mc_forum_music_download_wait, ..._ing_error,
 * ..._succ, ..._fail).
 */
public interface MusicFinalConstant {

    public static final int MUSIC_DOWN_WAIT = 0;

    public static final int MUSIC_DOWN_ING = 1;

    public static final int MUSIC_DOWN_SUCC = 2;

    public static final int MUSIC_DOWN_FAIL = 3;
}
