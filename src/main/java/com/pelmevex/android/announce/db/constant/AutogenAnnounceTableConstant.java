package com.pelmevex.android.announce.db.constant;

/**
 * The announcement database: t_announce_list(id, baordId, page, totalNum, jsonStr), jsonStr being
 * column 4, and t_board_list.
 */
public interface AutogenAnnounceTableConstant {

    public static final String NEW_TABLE_ANNOUNCE_LIST = "CREATE TABLE IF NOT EXISTS t_announce_list("
            + "id integer primary key autoincrement,baordId LONG,page INTEGER,totalNum INTEGER,"
            + "jsonStr TEXT);";
}
