/*
 * Caches announcement list pages for a board in the local table t_announce_list, keyed by board ID
 * and page number, with each row holding a JSON string and a totalNum value. Callers get the
 * shared instance from getInstance, then write pages with setAnnounceList, read one page, a run of
 * pages or a summed total back, or drop a board's pages with deleteAnnounceList. Every method
 * opens a database handle from the base class before its work and closes it afterwards, so no
 * handle stays open between calls.
 */
package com.pelmevex.android.announce.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.announce.db.constant.AutogenAnnounceTableConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告List缓存 AutogenAnnounceListDbUtil
 * 
 */
public class AutogenAnnounceListDbUtil extends AutogenBaseAnnounceDBUtil
		implements AutogenAnnounceTableConstant {

	/**
	 * Shared instance handed out by getInstance; it is created on first request and then kept for
	 * the life of the process.
	 */
	private static AutogenAnnounceListDbUtil autogenAnnounceListDbUtil;

	/**
	 * 构造方法.
	 * 
	 * @param context
	 *            上下文对象.
	 */
	public AutogenAnnounceListDbUtil(Context context) {
		// The writableDatabase and readableDatabase handles and their open and close helpers used
		// below are inherited, so this class holds no database state of its own.
		super(context);
	}

	/**
	 * 得到数据库实例 getInstance
	 * 
	 * @param context
	 * @return
	 */
	public static AutogenAnnounceListDbUtil getInstance(Context context) {
		// Only the first caller's context is used to build the instance; later calls return it and
		// ignore the context they pass.
		if (autogenAnnounceListDbUtil == null) {
			autogenAnnounceListDbUtil = new AutogenAnnounceListDbUtil(context);
		}
		return autogenAnnounceListDbUtil;
	}

	/**
	 * 清除某个版块的缓存.
	 * 
	 * @param boardId
	 *            版块ID.
	 */
	public void deleteAnnounceList(long boardId) {
		openWriteableDB();
		// Removes every cached page of the board at once, since only the board ID is matched.
		writableDatabase.delete("t_announce_list",
				"baordId" + " = ?",
				new String[] { boardId + "" });
		closeWriteableDB();
	}

	/**
	 * 将公告版块信息缓存到本地 setAnnounceList
	 * 
	 * @param boardId
	 *            版块ID
	 * @param page
	 *            页码
	 * @param jsonString
	 *            缓存内容
	 * @param totalNum
	 *            总页数
	 * @return 是否成功
	 */
	public boolean setAnnounceList(long boardId, int page, String jsonString,
			int totalNum) {
		boolean isSuccess = false;
		try {
			openWriteableDB();
			ContentValues values = new ContentValues();
			values.put("baordId", boardId);
			values.put("page", page);
			values.put("totalNum", totalNum);
			values.put("jsonStr", jsonString);

			// Deleting the same board and page before inserting keeps at most one row per pair;
			// calling twice for page 2 leaves only the second JSON string.
			writableDatabase.delete("t_announce_list",
					"baordId" + " = ?" + " and "
							+ "page" + " = ?",
					new String[] { boardId + "", page + "" });
			writableDatabase.insert("t_announce_list", null, values);

			// False is returned only when one of the calls above throws.
			isSuccess = true;
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		} finally {
			closeWriteableDB();
		}
		return isSuccess;
	}

	/**
	 * 得到JSON数据
	 * 
	 * @param boardId
	 *            版块ID
	 * @param page
	 *            页码
	 * @return JSON数据
	 */
	public String getAnnounceList(long boardId, int page) {
		String jsonStr = null;
		Cursor cursor = null;
		openReadableDB();
		try {
			cursor = readableDatabase.query("t_announce_list", null,
					"baordId" + " = ?" + " and "
							+ "page" + " = ?",
					new String[] { boardId + "", page + "" }, null, null, null);
			// Null is returned both when no row matches and when the query throws, so callers
			// cannot tell the two cases apart.
			if (cursor.moveToFirst()) {
				// Reads column index 4 of the full row, so the table's column order decides which
				// value comes back.
				jsonStr = cursor.getString(4);
			}
		} catch (Exception e) {
			jsonStr = null;
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeReadableDB();
		}
		return jsonStr;
	}

	/**
	 * 得到JSON数据
	 * 
	 * @param boardId
	 *            版块ID
	 * @param pages
	 *            最大页码
	 * @return JSON数据
	 */
	public List<String> getAnnounceListByPages(long boardId, int pages) {
		String jsonStr = null;
		List<String> jsonStrs = null;
		Cursor cursor = null;
		try {

			openReadableDB();
			// Matches pages up to and including the given number, sorted by page, so pages 3 gives
			// rows for pages 1, 2 and 3 in that order, skipping any page never cached.
			cursor = readableDatabase.query("t_announce_list", null,
					"baordId" + " =?" + " AND "
							+ "page" + " <=?", new String[] {
							boardId + "", pages + "" },
					null, null, "page");

			// The list is created only after the query succeeds, so an error in opening or
			// querying returns null, while an error inside the loop returns the rows read so far.
			jsonStrs = new ArrayList<String>();
			while (cursor.moveToNext()) {
				jsonStr = cursor.getString(4);
				jsonStrs.add(jsonStr);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeReadableDB();
		}
		return jsonStrs;
	}

	/**
	 * 
	 * 
	 * getAnnounceListCount
	 * 
	 * @param boardId
	 *            板块ID
	 * @return 缓存内容总页数
	 */
	public int getAnnounceListCount(long boardId) {
		int totalNum = 0;
		Cursor cursor = null;
		try {
			openReadableDB();
			// Adds up totalNum over every cached page of the board; with pages 1 and 2 both stored
			// with totalNum 3, the result is 6.
			String sql = "SELECT SUM(totalNum) FROM t_announce_list WHERE baordId=?";
			cursor = readableDatabase.rawQuery(sql, new String[] { boardId
					+ "" });
			// An aggregate query always yields exactly one row, so this branch runs even when the
			// board has no cached pages.
			if (cursor.moveToFirst()) {
				totalNum = cursor.getInt(0);
			}
		} catch (Exception e) {
			totalNum = 0;
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeReadableDB();
		}
		return totalNum;
	}

}
