/*
 * Caches music-list JSON in t_music_list, one row per board and page, behind a single shared
 * instance. Each method opens the readable or writable database from the base class, uses the
 * shared readableDatabase or writableDatabase field, and closes it in finally, so every call
 * stands alone. Any exception is caught and turned into false, null or 0, so callers see a plain
 * miss rather than an error. Saving checks for the row first, then inserts or updates.
 */
package com.pelmevex.android.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.music.db.constant.AutogenMusicTableConstant;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutogenMusicListDBUtil extends AutogenBaseMusicDBUtil
        implements AutogenMusicTableConstant {
    /**
     * Created once by getInstance; later calls reuse it whatever context they pass.
     */
    private static AutogenMusicListDBUtil autogenMusicListDBUtil = null;

    public AutogenMusicListDBUtil(Context context) {
        super(context);
    }

    public static AutogenMusicListDBUtil getInstance(Context context) {
        if (autogenMusicListDBUtil == null) {
            autogenMusicListDBUtil = new AutogenMusicListDBUtil(context);
        }
        return autogenMusicListDBUtil;
    }

    /**
     * Returns true only when the insert or update ran without throwing; the database is closed on
     * both paths.
     */
    public boolean saveMusicList(long boardId, int page, int pageTotalNum,
                                 String jsonStr) {
        try {
            openWriteableDB();
            ContentValues cv = new ContentValues();
            cv.put("board_id", boardId);
            cv.put("page", page);
            cv.put("page_toal_num",
                    pageTotalNum);
            cv.put("jsonStr", jsonStr);
            // Inserting only when no row matches board and page makes a repeated save overwrite
            // the stored JSON instead of adding a row.
            if (!isRowExisted(
                    writableDatabase,
                    "t_music_list", "board_id =? AND page =?",
                    new String[]{boardId + "", page + ""})) {
                writableDatabase.insertOrThrow("t_music_list", null, cv);
            } else {
                writableDatabase.update("t_music_list", cv, "board_id =? AND page =?",
                        new String[]{boardId + "", page + ""});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeWriteableDB();
        }
        return false;
    }

    public boolean cleanMusicList() {
        return removeAllEntries("t_music_list");
    }

    /**
     * boardId is a long, so the concatenated where clause holds only digits; returns false if the
     * delete throws.
     */
    public boolean cleanMusicList(long boardId) {
        try {
            openWriteableDB();
            writableDatabase.delete("t_music_list", "board_id=" + boardId, null);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /**
     * Reads column index 4 of the first row for this board and page; null when nothing matches or
     * the query fails.
     */
    public String getMusicList(long boardId, int page) {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = readableDatabase.query("t_music_list", null,
                    "board_id =? AND page =?", new String[]{boardId + "",
                    page + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getString(4);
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

    /**
     * The selection string carries its own ORDER BY, which lands after the WHERE text because
     * orderBy is null. Each matching row adds its column-4 string in page order.
     */
    public List<String> getMusicLists(long boardId, int page) {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = readableDatabase.query("t_music_list", null, getSelectionArgs("page",page)+" AND board_id=? ORDER BY page ASC",
                    new String[]{boardId+""}, null, null, null);
            // Logs the row count and the full selection at error level on every call.
            MCLogUtil.e(boardId+"",cursor.getCount()+":"+getSelectionArgs("page",page)+" AND board_id=? ORDER BY page ASC");
            List<String> musicLists=new ArrayList<String>();
            // With no rows the method falls through to null, not an empty list.
            if (cursor.getCount() > 0) {
                for(int i=0;i<cursor.getCount();i++){
                    cursor.moveToPosition(i);
                    musicLists.add(cursor.getString(4));
                }
                return musicLists;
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

    /**
     * Adds page_toal_num over the board's rows, e.g. totals 20 and 15 give 35; with no rows SUM is
     * NULL, which getInt reads as 0.
     */
    public int getMusicListCount(long boardId) {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = readableDatabase.rawQuery("SELECT SUM(page_toal_num) FROM t_music_list WHERE board_id=?", new String[]{boardId+""});
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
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
