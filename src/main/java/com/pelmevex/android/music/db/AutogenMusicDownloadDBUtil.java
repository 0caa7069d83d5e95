/*
 * Stores one download row per song in t_music_download, keyed by music_id, which is the song's
 * topic id. saveMusicDownList creates or resets the row in the waiting state. updateMusicSize and
 * updateMusicStatus then change one column each through the private update, and getMusicDownModel
 * reads the row back into a MusicDownModel. Every database access opens the inherited handle,
 * turns any exception into a false or null result, and closes the handle in finally.
 */
package com.pelmevex.android.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;

/**
 * The song download records, keyed by the song's topic id.
 */
public class AutogenMusicDownloadDBUtil extends AutogenBaseMusicDBUtil implements
        MusicFinalConstant {

    private static AutogenMusicDownloadDBUtil autogenMusicDownloadDBUtil;

    public AutogenMusicDownloadDBUtil(Context context) {
        super(context);
    }

    /**
     * The first caller's context builds the shared instance; later contexts are ignored.
     */
    public static AutogenMusicDownloadDBUtil getInstance(Context context) {
        if (autogenMusicDownloadDBUtil == null) {
            autogenMusicDownloadDBUtil = new AutogenMusicDownloadDBUtil(context);
        }
        return autogenMusicDownloadDBUtil;
    }

    /** Records a download of the song, waiting and with nothing loaded yet. */
    public boolean saveMusicDownList(MusicModel musicModel) {
        try {
            openWriteableDB();
            ContentValues values = new ContentValues();
            // The topic id becomes the primary key, so each song has at most one download row.
            values.put("music_id", musicModel.getTopicId());
            values.put("board_id", musicModel.getBoardId());
            values.put("song", musicModel.getSong());
            values.put("singer", musicModel.getSinger());
            values.put("music_url", musicModel.getMusicUrl());
            // A fresh record starts at size 0 and MUSIC_DOWN_WAIT; the update methods move it on
            // from there.
            values.put("size", 0L);
            values.put("status", MUSIC_DOWN_WAIT);
            // replaceOrThrow replaces any row with the same music_id, so saving a song again
            // resets its size and status. An SQL error throws, which the catch turns into false.
            writableDatabase.replaceOrThrow(T_MUSIC_DOWNLOAD, null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /** The record of the song, null when there is none. */
    public MusicDownModel getMusicDownModel(long musicId) {
        Cursor cursor = null;
        try {
            openReadableDB();
            // The id is bound as a string argument rather than pasted into the where clause.
            cursor = readableDatabase.query(T_MUSIC_DOWNLOAD, null, "music_id=?",
                    new String[] { musicId + "" }, null, null, null);
            // moveToFirst is false when no row matches. Both that case and an error give null, so
            // callers cannot tell them apart.
            if (!cursor.moveToFirst()) {
                return null;
            }
            MusicDownModel model = new MusicDownModel();
            // The model's id is the music_id column, which is the song's topic id.
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("music_id")));
            model.setBoardId(cursor.getLong(cursor.getColumnIndexOrThrow("board_id")));
            model.setSong(cursor.getString(cursor.getColumnIndexOrThrow("song")));
            model.setSinger(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
            model.setMusicUrl(cursor.getString(cursor.getColumnIndexOrThrow("music_url")));
            model.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
            model.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed before the readable handle, including when the query itself
            // threw and left cursor null.
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
    }

    /**
     * Changes only the size column. It returns false when no row has this musicId, since update
     * never inserts, so saveMusicDownList must run first.
     */
    public boolean updateMusicSize(long musicId, long size) {
        ContentValues values = new ContentValues();
        values.put("size", size);
        return update(musicId, values);
    }

    /**
     * Changes only the status column, with the same false result for a song that was never saved.
     */
    public boolean updateMusicStatus(long musicId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return update(musicId, values);
    }

    /** Whether any download has not succeeded yet. */
    public boolean getMusicDownUnCompleteList() {
        try {
            openReadableDB();
            // Any status other than MUSIC_DOWN_SUCC, including MUSIC_DOWN_WAIT, counts as
            // unfinished. The result is whatever isRowExisted reports for that filter.
            return isRowExisted(readableDatabase, T_MUSIC_DOWNLOAD, "status<>?",
                    new String[] { MUSIC_DOWN_SUCC + "" });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeReadableDB();
        }
    }

    /**
     * Shared by both single-column updates. It is true only when at least one row with this
     * music_id changed, and false on no match or on any exception.
     */
    private boolean update(long musicId, ContentValues values) {
        try {
            openWriteableDB();
            return writableDatabase.update(T_MUSIC_DOWNLOAD, values, "music_id=?",
                    new String[] { musicId + "" }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }
}
