/*
 * Every music utility built on this class opens the same database file, autogen_music.db. It hands
 * DBOpenHelper the list table built for T_MUSIC_LIST, the board list table and the download table
 * statement.
 */
package com.pelmevex.android.music.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;

/**
 * Base of the music database utilities.
 */
public class AutogenBaseMusicDBUtil extends AutogenBaseDBUtil implements AutogenMusicTableConstant {

    public AutogenBaseMusicDBUtil(Context context) {
        // All subclasses pass the same file name and table set, so the board and download
        // utilities share one database.
        super(new DBOpenHelper(context, "autogen_music.db", newListTableSql(T_MUSIC_LIST),
                NEW_TABLE_BOARD_LIST, NEW_TABLE_MUSIC_DOWNLOAD));
    }
}
