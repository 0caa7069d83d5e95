/*
 * Counts opens and closes of one shared SQLiteOpenHelper. Each open raises the count and returns
 * the helper's writable database, each close lowers it, and the helper closes when the count
 * reaches 0. Subclasses must pair every open with its close in a finally block, as
 * removeAllEntries does. A missed close keeps the database open, and an extra close can shut it
 * while another caller is still using it.
 */
package com.brasanix.forum.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brasanix.forum.android.db.constant.FeedsDBConstant;

/**
 * Owns the forum database. Every util shares one open helper; the database is closed when the
 * last util that opened it closes it, so overlapping calls from several threads are safe.
 */
public abstract class BaseDBUtil implements FeedsDBConstant {

    private static ForumDBOpenHelper openHelper;

    private static int openCount;

    private final Context context;

    protected SQLiteDatabase readableDatabase;

    protected SQLiteDatabase writableDatabase;

    public BaseDBUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    private static synchronized SQLiteDatabase open(Context context) {
        // A different application context replaces the helper and restarts the count at 0.
        if (openHelper == null || openHelper.context != context) {
            openHelper = new ForumDBOpenHelper(context);
            openCount = 0;
        }
        openCount++;
        // Reads and writes both get this writable database, so readableDatabase and
        // writableDatabase hold the same open database.
        return openHelper.getWritableDatabase();
    }

    private static synchronized void close() {
        // The openCount > 0 guard makes a close with nothing open do nothing.
        if (openCount > 0 && --openCount == 0) {
            openHelper.close();
        }
    }

    protected void openReadableDB() {
        readableDatabase = open(context);
    }

    protected void closeReadableDB() {
        close();
    }

    protected void openWriteableDB() {
        writableDatabase = open(context);
    }

    protected void closeWriteableDB() {
        close();
    }

    protected boolean isRowExisted(SQLiteDatabase db, String table, String column, long id) {
        Cursor cursor = db.query(table, null, column + "=?", new String[] {String.valueOf(id)},
                null, null, null);
        try {
            // True when at least one row has the column equal to id.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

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

    private static class ForumDBOpenHelper extends SQLiteOpenHelper {

        private final Context context;

        ForumDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_NEW_FEEDS);
            db.execSQL(SQL_CREATE_HEART_MSG);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The CREATE statements use IF NOT EXISTS, so an upgrade adds any missing tables and
            // leaves existing ones and their rows as they are.
            onCreate(db);
        }
    }
}
