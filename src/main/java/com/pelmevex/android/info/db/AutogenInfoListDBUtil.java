/*
 * Caches pages of info-list JSON per board in t_info_list. It relies on the base class's open and
 * close helpers and its writableDatabase and readableDatabase fields. Every method opens a
 * database, does one operation, and closes it in a finally block, even on early returns. Writes
 * treat (board_id, page) as the logical key, reads return the stored JSON strings, and
 * getInfoListCount totals the per-page item counts. getInstance shares one lazily created
 * instance, but the public constructor also allows separate instances.
 */
package com.pelmevex.android.info.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.info.db.constant.AutogenInfoTableConstant;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutogenInfoListDBUtil extends AutogenBaseInfoDBUtil implements
		AutogenInfoTableConstant {
	private static AutogenInfoListDBUtil autogenInfoListDBUtil;

	public AutogenInfoListDBUtil(Context context) {
		super(context);
	}

	public static AutogenInfoListDBUtil getInstance(Context context) {
		if (autogenInfoListDBUtil == null) {
			autogenInfoListDBUtil = new AutogenInfoListDBUtil(context);
		}
		return autogenInfoListDBUtil;
	}

	public boolean saveInfoList(long boardId, int page, int pageToalNum,
			String jsonStr) {
		try {
			openWriteableDB();
			ContentValues CV = new ContentValues();
			CV.put("board_id", Long.valueOf(boardId));
			CV.put("page", Integer.valueOf(page));
			CV.put("page_toal_num", Integer.valueOf(pageToalNum));
			CV.put("jsonStr", jsonStr);
			// Upsert by (board_id, page): a matching row is updated in place; otherwise a new row
			// is inserted, so each board/page pair has at most one row.
			if (!isRowExisted(
					writableDatabase,
					"t_info_list",
					"board_id =? AND page =?",
					new String[] { new StringBuilder().append(boardId)
							.toString(), new StringBuilder().append(page)
							.toString() }))
				writableDatabase.insertOrThrow("t_info_list", null, CV);
			else
				writableDatabase.update("t_info_list", CV,
						"board_id =? AND page =?", new String[] {
								new StringBuilder().append(boardId).toString(),
								new StringBuilder().append(page).toString() });
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one thrown by insertOrThrow, returns false after the trace is
			// printed.
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	public boolean cleanInfoList() {
		return removeAllEntries("t_info_list");
	}

	public boolean cleanInfoList(long boardId) {
		try {
			openWriteableDB();
			// boardId is a long, so concatenating it still yields a plain numeric condition.
			writableDatabase.delete("t_info_list", "board_id=" + boardId,
					null);
		} catch (Exception e) {
			// Failures return false without logging anything.
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	public String getInfoList(long boardId, int page) {
		Cursor cursor = null;
		try {
			openReadableDB();
			cursor = readableDatabase.query(
					"t_info_list",
					null,
					"board_id =? AND page =?",
					new String[] {
							new StringBuilder().append(boardId).toString(),
							new StringBuilder().append(page).toString() },
					null, null, null);
			if (!cursor.moveToFirst())
				return null;
			// The projection is null, so all columns come back and index 4 is jsonStr, following
			// the table's column order.
			return cursor.getString(4);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeReadableDB();
		}
		return null;
	}

	public List<String> getInfoLists(long boardId, int page) {
		Cursor cursor = null;
		try {
			openReadableDB();
			cursor = this.readableDatabase.query(
					"t_info_list",
					null,
					getSelectionArgs("page", page) + " AND board_id=?" + " ORDER BY page ASC",
					new String[] { new StringBuilder().append(boardId)
							.toString() }, null, null, null);
			MCLogUtil.e(
					new StringBuilder().append(boardId).toString(),
					new StringBuilder().append(cursor.getCount())
							.append(":").append(getSelectionArgs("page", page))
							.append(" AND board_id=?" + " ORDER BY page ASC")
							.toString());

			// An empty result falls through to return null, not an empty list.
			if (cursor.getCount() > 0) {
				List<String> strs = new ArrayList<String>();
				for (int i = 0; i < cursor.getCount(); i++) {

					cursor.moveToPosition(i);
					String str = cursor.getString(4);
					strs.add(str);
				}

				return strs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeReadableDB();
		}
		return null;
	}

	public int getInfoListCount(long boardId) {
		Cursor cursor = null;
		try {
			openReadableDB();
			cursor = readableDatabase
					.rawQuery(
							"SELECT SUM(page_toal_num) FROM t_info_list WHERE board_id=?",
							new String[] { new StringBuilder().append(boardId)
									.toString() });
			if (!cursor.moveToFirst())
				return 0;
			return cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeReadableDB();
		}

		return 0;
	}
}
