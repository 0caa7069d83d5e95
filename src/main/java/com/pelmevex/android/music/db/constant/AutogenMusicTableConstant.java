package com.pelmevex.android.music.db.constant;

import com.pelmevex.android.info.db.constant.AutogenInfoSqlConstant;

/**
 * The music database: t_music_list (list pages, as t_info_list), t_board_list and the download
 * records of t_music_download.
 */
public interface AutogenMusicTableConstant {

    public static final String T_MUSIC_LIST = "t_music_list";

    public static final String T_MUSIC_DOWNLOAD = "t_music_download";

    public static final String NEW_TABLE_BOARD_LIST = AutogenInfoSqlConstant.NEW_TABLE_BOARD_LIST;

    public static final String NEW_TABLE_MUSIC_DOWNLOAD = "CREATE TABLE IF NOT EXISTS "
            + T_MUSIC_DOWNLOAD + "(music_id LONG PRIMARY KEY,board_id LONG,song TEXT,singer TEXT,"
            + "music_url TEXT,size LONG,status INTEGER);";
}
