/*
 * Caches raw JSON pages of a board's video list in the SQLite table t_video_list, one row per
 * board id and page number. Each method opens the database through the base class, works on it,
 * and closes it in a finally block, so every call stands alone and holds no open handle
 * afterwards. saveVideoList writes or replaces a page, the two get methods read one or several
 * pages back as strings, getVideoListCount adds up the stored per-page totals, and the clean
 * methods delete rows. Errors are caught and turned into false, null or 0 rather than thrown.
 */
package com.pelmevex.android.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.video.db.constant.AutogenVideoTableConstant;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutogenVideoListDBUtil extends AutogenBaseVideoDBUtil implements AutogenVideoTableConstant{

    public AutogenVideoListDBUtil(Context context) {
        super(context);
    }

    /**
     * Shared instance handed out by getInstance; it keeps the Context given on the first call, and
     * any Context passed later is ignored.
     */
    private static AutogenVideoListDBUtil autogenVideoListDBUtil;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static AutogenVideoListDBUtil getInstance(Context context) {
        if (autogenVideoListDBUtil == null) {
            autogenVideoListDBUtil = new AutogenVideoListDBUtil(context);
        }
        return autogenVideoListDBUtil;
    }

    /**
     * Works as an upsert keyed on board id plus page: saving (7, 1, 20, json) twice inserts a row
     * the first time and updates that same row the second time. Returns false if any step throws,
     * and true otherwise.
     */
    public boolean saveVideoList(long boardId, int page, int pageTotalNum, String jsonStr) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("board_id", boardId);
            values.put("page", page);
            // The column name must be spelled exactly as it is in the table ("page_toal_num"),
            // since getVideoListCount sums the same name.
            values.put("page_toal_num", pageTotalNum);
            values.put("jsonStr", jsonStr);
            // The existence check runs on the same writable handle before writing, so a second row
            // for the same board and page is not created.
            if (!isRowExisted(writableDatabase, "t_video_list", "board_id =? AND "
                    + "page =?", new String[] { boardId + "", page + "" })) {
                writableDatabase.insertOrThrow("t_video_list", null, values);
            } else {
                writableDatabase.update("t_video_list", values, "board_id =? AND "
                        + "page =?", new String[] { boardId + "", page + "" });
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure alike, so the database is closed even when false is
            // returned.
            closeWriteableDB();
        }
        return true;
    }

    public boolean cleanVideoList() {
        return removeAllEntries("t_video_list");
    }
    
    /**
     * Deletes only the rows of one board; false means the delete threw.
     */
    public boolean cleanVideoList(long boardId) {
        try {
            openWriteableDB();
            writableDatabase.delete("t_video_list", "board_id=" + boardId, null);
        } catch (Exception e) {
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }

    /**
     * Returns the JSON of a single page, or null when no row matches or the query fails.
     */
    public String getVideoList(long boardId, int page) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.query("t_video_list", null,
                    "board_id =? AND page =?",
                    new String[] { boardId + "", page + "" }, null, null, null);
            if (c.moveToFirst()) {
                // column 4 holds the stored JSON string
                return c.getString(4);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the database so that no open cursor is left on a closed
            // handle.
            if (c != null)
                c.close();
            closeReadableDB();
        }
        return null;
    }
    
    /**
     * Returns the JSON strings of the matching pages for one board in ascending page order, or
     * null when nothing matches or the query fails, so callers must handle null rather than an
     * empty list.
     */
    public List<String> getVideoLists(long boardId, int  page) {
        Cursor c = null;
        try {
            openReadableDB();
            // The ORDER BY is appended to the selection text because the orderBy argument is
            // passed as null; it ends up after the WHERE clause in the built statement.
            c = readableDatabase.query("t_video_list", null, getSelectionArgs("page", page) + " AND board_id=? ORDER BY page ASC", new String[] { boardId + "" }, null,
                    null, null);
            // Passes the row count and the full selection text to MCLogUtil.e on every call.
            MCLogUtil.e(boardId+"", c.getCount()+":"+getSelectionArgs("page", page) + " AND board_id=? ORDER BY page ASC");
           
            List<String> strs = new ArrayList<String>();
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    strs.add(c.getString(4));
                }
                return strs;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            closeReadableDB();
        }
        return null;
        
    }
    
    /**
     * Adds page_toal_num over all stored pages of a board: pages saved with totals 20 and 15 give
     * 35. Returns 0 when the query fails or yields no row.
     */
    public int getVideoListCount(long boardId) {
        Cursor c = null;
        try {
            openReadableDB();
            c = readableDatabase.rawQuery("SELECT SUM(page_toal_num) FROM t_video_list WHERE board_id=?", 
                    new String[] { boardId + "" });
            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            closeReadableDB();
        }
        return 0;
    }

}
