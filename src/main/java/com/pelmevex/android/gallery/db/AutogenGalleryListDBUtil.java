/*
 * Stores and reads gallery list pages in t_gallery_list, one row per board and page, holding the
 * page JSON and an item count in page_toal_num. Each public method opens the inherited database,
 * runs its statement and closes it in a finally block, so the base's open count goes back to its
 * earlier value even when the statement throws. Every reader goes through the private query
 * method, which returns page JSON strings in ascending page order.
 */
package com.pelmevex.android.gallery.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches gallery list JSON per board and page in t_gallery_list.
 */
public class AutogenGalleryListDBUtil extends AutogenBaseGalleryDBUtil {

    private static AutogenGalleryListDBUtil autogenGalleryListDBUtil;

    public AutogenGalleryListDBUtil(Context context) {
        super(context);
    }

    /**
     * Created on the first call with that call's context; later calls return the same instance.
     */
    public static AutogenGalleryListDBUtil getInstance(Context context) {
        if (autogenGalleryListDBUtil == null) {
            autogenGalleryListDBUtil = new AutogenGalleryListDBUtil(context);
        }
        return autogenGalleryListDBUtil;
    }

    /** Stores the JSON of one board page, replacing the row held for that pair. */
    public boolean saveGalleryList(long boardId, int page, int pageTotalNum, String jsonStr) {
        // One argument array serves both the existence check and the update, in the order board
        // id, then page.
        String[] args = new String[] { boardId + "", page + "" };
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            values.put("board_id", boardId);
            values.put("page", page);
            values.put("page_toal_num", pageTotalNum);
            values.put("jsonStr", jsonStr);
            // Checking first means this method keeps one row per board and page. A second save of
            // board 5, page 2 updates that row instead of adding another.
            if (!isRowExisted(writableDatabase, "t_gallery_list", "board_id =? AND page =?", args)) {
                writableDatabase.insertOrThrow("t_gallery_list", null, values);
            } else {
                writableDatabase.update("t_gallery_list", values, "board_id =? AND page =?", args);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /**
     * Deletes every cached page of one board and returns false if that throws. Unlike the other
     * methods, it does not print the exception.
     */
    public boolean cleanGalleryList(long boardId) {
        try {
            openWriteableDB();
            writableDatabase.delete("t_gallery_list", "board_id=?", new String[] { boardId + "" });
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /** The JSON of one board page, null when it is not cached. */
    public String getGalleryList(long boardId, int page) {
        List<String> jsonStrs = query("board_id =? AND page =?", new String[] { boardId + "", page + "" });
        // Both a failed query (null) and no match (empty) become null. If several rows matched,
        // the first in page order would be returned.
        return jsonStrs == null || jsonStrs.isEmpty() ? null : jsonStrs.get(0);
    }

    /** The cached pages of the board before the next page to load, in page order. */
    public List<String> getGalleryListByPages(long boardId, int pages) {
        // For pages 4 the selection is "page<4 AND board_id=?", so the cached pages below 4 come
        // back in ascending order. Returns null on a database error.
        return query(getSelectionArgs("page", pages) + " AND board_id=?", new String[] { boardId + "" });
    }

    /** The items of all cached pages of the board. */
    public int getGalleryListCount(long boardId) {
        Cursor cursor = null;
        try {
            openReadableDB();
            // Adds up page_toal_num over the board's rows. For example, pages holding 20 and 15
            // items give 35. An exception gives 0.
            cursor = readableDatabase.rawQuery(
                    "SELECT SUM(page_toal_num) FROM t_gallery_list WHERE board_id=?",
                    new String[] { boardId + "" });
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
    }

    private List<String> query(String selection, String[] args) {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = readableDatabase.query("t_gallery_list", null, selection, args, null, null,
                    "page ASC");
            List<String> jsonStrs = new ArrayList<String>();
            while (cursor.moveToNext()) {
                // Column 4 is jsonStr, because all columns are selected and newListTableSql
                // creates them in the order id, board_id, page, page_toal_num, jsonStr.
                jsonStrs.add(cursor.getString(4));
            }
            return jsonStrs;
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not an empty list, marks a failure, so callers must tell the two apart.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
    }
}
