/*
 * Gives the video module's database utilities one database file, autogen_video.db, holding a list
 * table built by newListTableSql for t_video_list and the board list table whose SQL the info
 * module defines.
 */
package com.pelmevex.android.video.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.info.db.constant.AutogenInfoSqlConstant;
import com.pelmevex.android.video.db.constant.AutogenVideoTableConstant;

/**
 * Base of the video database utilities.
 */
public class AutogenBaseVideoDBUtil extends AutogenBaseDBUtil implements AutogenVideoTableConstant {

    public AutogenBaseVideoDBUtil(Context context) {
        super(new DBOpenHelper(context, "autogen_video.db", newListTableSql(T_VIDEO_LIST),
                AutogenInfoSqlConstant.NEW_TABLE_BOARD_LIST));
    }
}
