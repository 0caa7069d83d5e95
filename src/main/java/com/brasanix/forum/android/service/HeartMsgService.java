package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.HeartMsgModel;

import java.util.List;

public interface HeartMsgService {

    /** The unread messages of the last heart beat, never null. */
    List<HeartMsgModel> getHeartBeatListLocally();

    /** New messages from chatUserId, stored, oldest first; empty on failure. */
    List<HeartMsgModel> getMessageList(long chatUserId);

    /** Stored history with chatUserId, newest first, skipping start, at most pageSize. */
    List<HeartMsgModel> getAllMessages(long chatUserId, int start, int pageSize);

    /** Marks the given messages read. */
    void updateMessage(List<HeartMsgModel> messages);

    /** Sends and stores the message; null on success, else the error code. */
    String sendMessage(HeartMsgModel message);

    /** Black-lists (status 1) or frees (0) chatUserId; null on success, else the error code. */
    String setUserBlack(int status, long currUserId, long chatUserId);
}
