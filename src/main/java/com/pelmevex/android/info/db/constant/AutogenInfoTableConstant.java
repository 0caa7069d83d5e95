/*
 * Table and column names for the info cache, which AutogenInfoSqlConstant inherits to build its
 * statements.
 */
package com.pelmevex.android.info.db.constant;

/***
 * 数据库访问常量
 */
public interface AutogenInfoTableConstant {
    public static final String INFO_LIST_BOARD_ID = "board_id";
    public static final String INFO_LIST_PAGE = "page";
    /**
     * INFO_LIST_SUM hard-codes this spelling, so both must change together.
     */
    public static final String INFO_LIST_PAGE_TOTAL_NUM = "page_toal_num";
    public static final String T_BOARD_LIST = "t_board_list";
    public static final String BOARD_LIST_ID = "id";
    public static final String BOARD_LIST_JSON_STR = "jsonStr";
    public static final String T_INFO_LIST = "t_info_list";
    /**
     * Both tables use the column names id and jsonStr.
     */
    public static final String INFO_LIST_ID = "id";
    public static final String INFO_LIST_JSON_STR = "jsonStr";
}
