package com.brasanix.forum.android.db.constant;

/**
 * The forum database: the new-feeds table (its JSON in column 1) and the private-message history.
 */
public interface FeedsDBConstant {

    String DATABASE_NAME = "mc_forum.db";

    int DATABASE_VERSION = 1;

    String TABLE_NEW_FEEDS = "new_feeds_table";

    String SQL_CREATE_NEW_FEEDS = "CREATE TABLE IF NOT EXISTS new_feeds_table "
            + "(id INTEGER PRIMARY KEY, jsonStr TEXT, update_time INTEGER)";

    String TABLE_HEART_MSG = "heart_msg_table";

    String SQL_CREATE_HEART_MSG = "CREATE TABLE IF NOT EXISTS heart_msg_table "
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, form_user_id INTEGER, "
            + "to_user_id INTEGER, content TEXT, create_date INTEGER)";
}
