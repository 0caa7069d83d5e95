package com.pelmevex.android.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the database of one module (info, music, video, announce, gallery): its list pages and
 * its board list, kept as one JSON row in t_board_list. The utils open the database around each
 * call; it stays open while a call on another thread still uses it.
 */
public class AutogenBaseDBUtil {

    private static final int BOARD_LIST_ID = 1;

    private final SQLiteOpenHelper helper;

    private int users;

    protected SQLiteDatabase writableDatabase;

    protected SQLiteDatabase readableDatabase;

    protected AutogenBaseDBUtil(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected synchronized void openWriteableDB() {
        writableDatabase = helper.getWritableDatabase();
        users++;
    }

    protected synchronized void openReadableDB() {
        readableDatabase = helper.getReadableDatabase();
        users++;
    }

    protected synchronized void closeWriteableDB() {
        release();
    }

    protected synchronized void closeReadableDB() {
        release();
    }

    private void release() {
        if (users > 0 && --users == 0) {
            helper.close();
        }
    }

    /** Whether table has a row matching the selection, on a database the caller holds open. */
    protected boolean isRowExisted(SQLiteDatabase db, String table, String selection,
            String[] selectionArgs) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + selection,
                selectionArgs);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Deletes every row of table; false on error. */
    protected boolean removeAllEntries(String table) {
        try {
            openWriteableDB();
            writableDatabase.delete(table, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /** The statement creating a list table: id, board_id, page, page_toal_num, jsonStr. */
    protected static String newListTableSql(String table) {
        return "CREATE TABLE IF NOT EXISTS " + table + "(id integer primary key autoincrement,"
                + "board_id LONG,page INTEGER,page_toal_num INTEGER,jsonStr TEXT);";
    }

    /**
     * The condition selecting the pages loaded before page, e.g. "page<4": the services keep the
     * next page to load and continue from it after restoring the cached ones.
     */
    protected String getSelectionArgs(String column, int page) {
        return column + "<" + page;
    }

    /** The stored board list JSON, null when there is none. */
    public String getBoardJsonString() {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = readableDatabase.rawQuery("SELECT * FROM t_board_list WHERE id=?",
                    new String[] { BOARD_LIST_ID + "" });
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
    }

    public boolean deleteBoardList() {
        return removeAllEntries("t_board_list");
    }

    public boolean updateBoardJsonString(String jsonStr) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("id", BOARD_LIST_ID);
            values.put("jsonStr", jsonStr);
            if (!isRowExisted(writableDatabase, "t_board_list", "id=?",
                    new String[] { BOARD_LIST_ID + "" })) {
                writableDatabase.insertOrThrow("t_board_list", null, values);
            } else {
                writableDatabase.update("t_board_list", values, "id=?",
                        new String[] { BOARD_LIST_ID + "" });
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /** Creates its tables with the given statements, each "CREATE TABLE IF NOT EXISTS ...". */
    protected static class DBOpenHelper extends SQLiteOpenHelper {

        private final String[] createSql;

        public DBOpenHelper(Context context, String databaseName, String... createSql) {
            super(context, databaseName, null, 1);
            this.createSql = createSql;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : createSql) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
