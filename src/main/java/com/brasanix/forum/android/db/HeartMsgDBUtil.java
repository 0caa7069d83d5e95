/*
 * Stores messages as rows of heart_msg_table and reads back one conversation a page at a time.
 * Both methods open and close the shared database around their work in a finally block, so no
 * connection is held between calls. sendStatus and dBSaveNum are not stored, so models read back
 * keep their defaults.
 */
package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.forum.android.model.HeartMsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The private-message history, in the order the messages were stored.
 */
public class HeartMsgDBUtil extends BaseDBUtil {

    public HeartMsgDBUtil(Context context) {
        super(context);
    }

    public boolean saveMessages(List<HeartMsgModel> messages) {
        try {
            openWriteableDB();
            for (HeartMsgModel message : messages) {
                ContentValues values = new ContentValues();
                values.put("msg_id", message.getMsgId());
                values.put("form_user_id", message.getFormUserId());
                values.put("to_user_id", message.getToUserId());
                values.put("content", message.getContent());
                values.put("create_date", message.getCreateDate());
                // No transaction wraps the loop. If an insert throws, the rows inserted before it
                // stay stored and the method returns false.
                writableDatabase.insertOrThrow(TABLE_HEART_MSG, null, values);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
    }

    /** The messages between the two users, newest first, skipping start, at most pageSize. */
    public List<HeartMsgModel> getMessages(long userId, long chatUserId, int start, int pageSize) {
        List<HeartMsgModel> messages = new ArrayList<HeartMsgModel>();
        Cursor cursor = null;
        try {
            openReadableDB();
            String user = String.valueOf(userId);
            String chatUser = String.valueOf(chatUserId);
            // Matches messages in both directions between the two users. The autoincrement id
            // follows storing order, so id DESC puts the last stored message first. The limit
            // "start,pageSize" is SQLite's offset,count, so start 20 and pageSize 10 skip 20 rows
            // and return up to the next 10.
            cursor = readableDatabase.query(TABLE_HEART_MSG, null,
                    "(form_user_id=? AND to_user_id=?) OR (form_user_id=? AND to_user_id=?)",
                    new String[] {user, chatUser, chatUser, user}, null, null, "id DESC",
                    start + "," + pageSize);
            while (cursor.moveToNext()) {
                HeartMsgModel message = new HeartMsgModel();
                message.setMsgId(cursor.getLong(cursor.getColumnIndex("msg_id")));
                message.setFormUserId(cursor.getLong(cursor.getColumnIndex("form_user_id")));
                message.setToUserId(cursor.getLong(cursor.getColumnIndex("to_user_id")));
                message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                message.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_date")));
                messages.add(message);
            }
        } catch (Exception e) {
            // On failure the messages read so far are returned, so an empty list can mean either
            // no messages or an error.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
        return messages;
    }
}
