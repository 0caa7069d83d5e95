/*
 * SQL text for the info cache: creation of the board-list and per-page info-list tables, a sum of
 * page totals for one board, and where clauses keyed by board and page.
 */
package com.pelmevex.android.info.db.constant;

public interface AutogenInfoSqlConstant extends AutogenInfoTableConstant {
    public static final String NEW_TABLE_BOARD_LIST = "CREATE TABLE IF NOT EXISTS " + T_BOARD_LIST + "(" + BOARD_LIST_ID + " LONG PRIMARY KEY," + BOARD_LIST_JSON_STR + " TEXT);";
    /**
     * One bind argument, the board id; SQL SUM over no matching rows yields NULL, not zero.
     */
    public static final String INFO_LIST_SUM = "SELECT SUM(page_toal_num) FROM t_info_list WHERE board_id=?";
    public static final String NEW_TABLE_INFO_LIST = "CREATE TABLE IF NOT EXISTS " + T_INFO_LIST + "(id integer primary key autoincrement," + INFO_LIST_BOARD_ID + " LONG," + INFO_LIST_PAGE
            + " INTEGER," + INFO_LIST_PAGE_TOTAL_NUM + " INTEGER," + INFO_LIST_JSON_STR + " TEXT);";
    public static final String INFO_LIST_WHERE = INFO_LIST_BOARD_ID + " =? AND " + INFO_LIST_PAGE + " =?";
    /**
     * Begins with " AND ", so it must follow another condition; results come back in ascending
     * page order.
     */
    public static final String INFO_LIST_PAGE_WHERE=" AND "+INFO_LIST_BOARD_ID+"=? ORDER BY "+INFO_LIST_PAGE+" ASC";
}
