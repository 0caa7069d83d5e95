/*
 * Passes an AutogenInfoDBOpenHelper for autogen_info.db to the shared base, so every info utility
 * inherits its open and close counting and its board-list methods.
 */
package com.pelmevex.android.info.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;

/**
 * Base of the info database utilities: t_info_list and t_board_list (AutogenInfoDBOpenHelper).
 */
public class AutogenBaseInfoDBUtil extends AutogenBaseDBUtil {

    private static final String DATABASE_NAME = "autogen_info.db";

    private static final int DATABASE_VERSION = 1;

    public AutogenBaseInfoDBUtil(Context context) {
        super(new AutogenInfoDBOpenHelper(context, DATABASE_NAME, DATABASE_VERSION));
    }
}
