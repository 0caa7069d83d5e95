/*
 * Opens autogen_announce.db through DBOpenHelper with two create statements, the announcement list
 * table and the board list table, and passes the helper on to AutogenBaseDBUtil.
 */
package com.pelmevex.android.announce.db;

import android.content.Context;

import com.pelmevex.android.announce.db.constant.AutogenAnnounceTableConstant;
import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.info.db.constant.AutogenInfoSqlConstant;

/**
 * Base of the announcement database utilities.
 */
public class AutogenBaseAnnounceDBUtil extends AutogenBaseDBUtil implements
        AutogenAnnounceTableConstant {

    public AutogenBaseAnnounceDBUtil(Context context) {
        // The board list's statement comes from AutogenInfoSqlConstant, because
        // AutogenAnnounceTableConstant holds only the announcement list table.
        super(new DBOpenHelper(context, "autogen_announce.db", NEW_TABLE_ANNOUNCE_LIST,
                AutogenInfoSqlConstant.NEW_TABLE_BOARD_LIST));
    }
}
