/*
 * Creates the two cache tables: list pages per board and board entries, each storing raw JSON
 * text. An upgrade keeps the schema and only drops the rows.
 */
package com.pelmevex.android.info.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AutogenInfoDBOpenHelper extends SQLiteOpenHelper{
	
	public AutogenInfoDBOpenHelper(Context context, String databaseName,
			int version) {
		super(context, databaseName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order is id, board_id, page, page_toal_num, jsonStr, so jsonStr is at index 4
		// when all columns are queried.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_info_list("
				+ "id integer primary key autoincrement,board_id LONG,"
				+ "page INTEGER,"
				+ "page_toal_num INTEGER,"
				+ "jsonStr TEXT);");

		db.execSQL("CREATE TABLE IF NOT EXISTS t_board_list("
				+ "id LONG PRIMARY KEY," + "jsonStr TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only rows are deleted, and the tables are not dropped; because onCreate uses IF NOT
		// EXISTS, the table layout stays unchanged after an upgrade.
		db.delete("t_info_list", null, null);
		db.delete("t_board_list", null, null);
		onCreate(db);
	}
}
