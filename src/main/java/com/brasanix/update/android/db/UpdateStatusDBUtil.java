/*
 * Keeps the user's choice on each offered update in a one-table SQLite database keyed by version
 * name. saveOrUpdate writes a row and replaces any earlier choice for the same version; getStatus
 * reads it back and gives 0 when there is no row. Both methods are synchronized on the instance
 * and open and close the database on each call, so on one instance a call cannot close the
 * database while another call is using it.
 */
package com.brasanix.update.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brasanix.update.android.model.UpdateModel;

/**
 * The user's choice on each offered update, one row a version: 1 download now, 2 remind later,
 * -1 ignore this version.
 */
public class UpdateStatusDBUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "mc_update.db";
    private static final String TABLE = "update_status";
    private static final String VER_NAME = "ver_name";
    private static final String STATUS = "status";

    public UpdateStatusDBUtil(Context context) {
        // Passing the application context keeps the helper from holding on to the caller's
        // activity or service.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + VER_NAME + " TEXT PRIMARY KEY, " + STATUS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveOrUpdate(UpdateModel model, int status) {
        ContentValues values = new ContentValues();
        values.put(VER_NAME, model.getVer_name());
        values.put(STATUS, status);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Because ver_name is the primary key, CONFLICT_REPLACE turns a second save for the
            // same version into an overwrite: saving 2 and then -1 for one version leaves -1.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    /** The stored choice on this version, 0 when none was made. */
    public synchronized int getStatus(UpdateModel model) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[] {STATUS}, VER_NAME + " = ?",
                new String[] {model.getVer_name()}, null, null, null);
        try {
            // The primary key allows at most one matching row; moveToFirst is false when there is
            // none, which gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The return value is computed before this finally runs, so the cursor and the
            // database are closed after the read, including when the read throws.
            cursor.close();
            db.close();
        }
    }
}
