/*
 * Keeps one cached feed-topic JSON string in new_feeds_table as the row with a fixed id of 1,
 * using open, close and row helpers from the base class. Every read or write opens the database,
 * does its work, and closes it again in a finally block, so callers never manage the connection.
 * getInstance lazily builds one shared instance, although the public constructor still allows
 * others.
 */
package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.forum.android.db.constant.FeedsDBConstant;
import com.brasanix.forum.android.util.DateUtil;

public class NewFeedsDBUtil extends BaseDBUtil implements FeedsDBConstant {
    
    /**
     * Created on the first getInstance call and kept in a static field from then on.
     */
    private static NewFeedsDBUtil feedsDBUtil;
    
    private final static int FEEDS_ID = 1;
    
    public NewFeedsDBUtil(Context ctx) {
        super(ctx);
    }
    
    public static NewFeedsDBUtil getInstance(Context context) {
        if (feedsDBUtil == null) {
            feedsDBUtil = new NewFeedsDBUtil(context);
        }
        return feedsDBUtil;
    }
    
    public String getFeedsTopicJsonString() {
        String jsonStr = null;
        Cursor cursor = null;
        try {
            openReadableDB();
            // Walks every row and keeps the second column of the last one read; an empty table or
            // any exception returns null.
            cursor = readableDatabase.rawQuery("SELECT * FROM new_feeds_table", null);
            while (cursor.moveToNext()) {
                jsonStr = cursor.getString(1);
            }

        } catch (Exception e) {
            jsonStr = null;
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeReadableDB();
        }
        
        return jsonStr;
    }
    
    public boolean updateFeedsTopicJsonString(String jsonStr) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("id", FEEDS_ID);
            values.put("jsonStr", jsonStr);
            values.put("update_time", DateUtil.getCurrentTime());
    
            // Inserts row 1 when absent and otherwise overwrites it, so repeated saves never add a
            // second feeds row.
            if (!isRowExisted(writableDatabase, "new_feeds_table", "id", FEEDS_ID)) {
                writableDatabase.insertOrThrow("new_feeds_table", null, values);
            } else {
                writableDatabase.update("new_feeds_table", values, "id=" + FEEDS_ID, null);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            // Any failure reports false; the database is still closed by the finally block.
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }
    
    public boolean delteFeedsList() {
        return removeAllEntries("new_feeds_table");
    }
}
