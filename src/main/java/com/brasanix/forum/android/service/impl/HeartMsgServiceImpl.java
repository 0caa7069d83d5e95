package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.HeartMsgDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Private messages. A message is {"msg_id":L,"from_user_id":L,"to_user_id":L,"content":S,
 * "create_date":L}; the server hands each new message out once (getMessages: under "list"), answers
 * a sent one under "sent" (an array of it), and the history is kept locally.
 */
public class HeartMsgServiceImpl implements HeartMsgService, PostsApiConstant {

    private final Context context;

    public HeartMsgServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<HeartMsgModel> getHeartBeatListLocally() {
        return parseMessages(SharedPreferencesDB.getInstance(context).getHeartBeatJson(), null);
    }

    @Override
    public List<HeartMsgModel> getMessageList(long chatUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_CHAT_USER_ID, chatUserId + "");
        List<HeartMsgModel> messages = parseMessages(UserServiceImpl.post(context, URL_GET_MESSAGES, params), "list");
        if (!messages.isEmpty() && new HeartMsgDBUtil(context).saveMessages(messages)) {
            messages.get(0).setDBSaveNum(messages.size());
        }
        return messages;
    }

    @Override
    public List<HeartMsgModel> getAllMessages(long chatUserId, int start, int pageSize) {
        return new HeartMsgDBUtil(context).getMessages(new UserServiceImpl(context).getLoginUserId(),
                chatUserId, start, pageSize);
    }

    /** Drops the shown messages from the unread ones of the last heart beat. */
    @Override
    public void updateMessage(List<HeartMsgModel> messages) {
        SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(context);
        try {
            JSONArray unread = new JSONArray(String.valueOf(shareDB.getHeartBeatJson()));
            JSONArray left = new JSONArray();
            for (int i = 0; i < unread.length(); i++) {
                boolean shown = false;
                for (HeartMsgModel message : messages) {
                    shown |= message.getMsgId() == unread.getJSONObject(i).optLong("msg_id");
                }
                if (!shown) {
                    left.put(unread.get(i));
                }
            }
            shareDB.setHeartBeatJson(left.toString());
        } catch (Exception e) {
            // nothing stored: nothing to mark
        }
    }

    @Override
    public String sendMessage(HeartMsgModel message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_TO_USER_ID, message.getToUserId() + "");
        params.put(PARAM_CONTENT, message.getContent());
        String jsonStr = UserServiceImpl.post(context, URL_SEND_MESSAGE, params);
        String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
        if (errorCode == null) {
            List<HeartMsgModel> sent = parseMessages(jsonStr, "sent");
            new HeartMsgDBUtil(context).saveMessages(sent);
        }
        return errorCode;
    }

    @Override
    public String setUserBlack(int status, long currUserId, long chatUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_USER_ID, currUserId + "");
        params.put(PARAM_CHAT_USER_ID, chatUserId + "");
        params.put(PARAM_STATUS, status + "");
        return BaseJsonHelper.formJsonRS(UserServiceImpl.post(context, URL_SET_BLACK, params));
    }

    /**
     * The messages of a JSON array, or of the array under key of a successful response; empty for
     * a failed response or bad JSON.
     */
    private static List<HeartMsgModel> parseMessages(String jsonStr, String key) {
        List<HeartMsgModel> messages = new ArrayList<HeartMsgModel>();
        try {
            JSONArray list = key == null ? new JSONArray(jsonStr)
                    : new JSONObject(jsonStr).getJSONArray(key);
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                HeartMsgModel message = new HeartMsgModel();
                message.setMsgId(json.optLong("msg_id"));
                message.setFormUserId(json.optLong("from_user_id"));
                message.setToUserId(json.optLong("to_user_id"));
                message.setContent(json.optString("content"));
                message.setCreateDate(json.optLong("create_date"));
                messages.add(message);
            }
        } catch (Exception e) {
            // no messages
        }
        return messages;
    }
}
