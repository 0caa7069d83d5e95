package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class PostsServiceImpl implements PostsService, PostsApiConstant {

    private final Context context;

    public PostsServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean getReplyNotificationFlag() {
        return SharedPreferencesDB.getInstance(context).getReplyNotificationFlag();
    }

    @Override
    public boolean getMentionFriendNotificationFlag() {
        return SharedPreferencesDB.getInstance(context).getMentionFriendNotificationFlag();
    }

    @Override
    public String createPublishTopicJson(String text, String splitChar, String tagImg) {
        JSONArray content = new JSONArray();
        try {
            for (String part : StringUtil.getTokenizer(text, splitChar)) {
                if (part.startsWith(tagImg)) {
                    content.put(new JSONObject().put("type", 1).put("infor", part.substring(tagImg.length())));
                } else if (part.length() > 0) {
                    content.put(new JSONObject().put("type", 0).put("infor", part));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return content.toString();
    }

    @Override
    public String replyTopic(long boardId, long topicId, String content, String atUid,
            long replyPostsId, boolean isQuote, long extraId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
        params.put(PARAM_USER_ID, new UserServiceImpl(context).getLoginUserId() + "");
        params.put(PARAM_BOARD_ID, boardId + "");
        params.put(PARAM_TOPIC_ID, topicId + "");
        params.put(PARAM_CONTENT, content);
        params.put(PARAM_AT_UID, atUid);
        params.put(PARAM_REPLY_POSTS_ID, replyPostsId + "");
        params.put(PARAM_IS_QUOTE, isQuote + "");
        return BaseJsonHelper.formJsonRS(HttpClientUtil.doPostRequest(
                HttpClientUtil.getBaseUrl(context) + URL_REPLY_TOPIC, params, context));
    }
}
