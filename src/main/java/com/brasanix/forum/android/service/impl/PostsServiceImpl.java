package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.location.Location;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.NewFeedsDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topics and replies. A topic list answers {"rs":1,"list":[{"topic_id":L,"board_id":L,"title":S,
 * "user_nick_name":S}],"has_next":0|1,"total_num":I}; the feeds' page 1 is kept in NewFeedsDBUtil.
 */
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

    @Override
    public List<TopicModel> getTopicList(String type, long userId, double longitude, double latitude,
            int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_TYPE, type);
        params.put(PARAM_TARGET_USER_ID, (userId == 0 ? new UserServiceImpl(context).getLoginUserId() : userId) + "");
        params.put(PARAM_LONGITUDE, longitude + "");
        params.put(PARAM_LATITUDE, latitude + "");
        params.put(PARAM_PAGE, page + "");
        params.put(PARAM_PAGE_SIZE, pageSize + "");
        String jsonStr = UserServiceImpl.post(context, URL_TOPIC_LIST, params);
        List<TopicModel> topics = parseTopics(jsonStr);
        if ("feeds".equals(type) && page == 1 && BaseJsonHelper.formJsonRS(jsonStr) == null) {
            NewFeedsDBUtil.getInstance(context).updateFeedsTopicJsonString(jsonStr);
        }
        return topics;
    }

    @Override
    public List<TopicModel> getFeedsLocally() {
        String jsonStr = NewFeedsDBUtil.getInstance(context).getFeedsTopicJsonString();
        return jsonStr == null ? new ArrayList<TopicModel>() : parseTopics(jsonStr);
    }

    @Override
    public String publishTopic(int type, long boardId, String title, String content, String poll,
            Location location) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_TYPE, type + "");
        params.put(PARAM_BOARD_ID, boardId + "");
        params.put(PARAM_TITLE, title);
        params.put(PARAM_CONTENT, content);
        params.put(PARAM_POLL, poll);
        if (location != null) {
            params.put(PARAM_LONGITUDE, location.getLongitude() + "");
            params.put(PARAM_LATITUDE, location.getLatitude() + "");
        }
        return BaseJsonHelper.formJsonRS(UserServiceImpl.post(context, URL_PUBLISH_TOPIC, params));
    }

    /** The topics of a list answer; one model holding the error code when it failed. */
    private static List<TopicModel> parseTopics(String jsonStr) {
        List<TopicModel> topics = new ArrayList<TopicModel>();
        TopicModel failed = new TopicModel();
        failed.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                TopicModel topic = new TopicModel();
                topic.setTopicId(item.optLong("topic_id"));
                topic.setBoardId(item.optLong("board_id"));
                topic.setTitle(item.optString("title"));
                topic.setUserNickName(item.optString("user_nick_name"));
                topic.setHasNext(json.optInt("has_next") == 1);
                topic.setTotalNum(json.optInt("total_num"));
                topics.add(topic);
            }
        } catch (Exception e) {
            if (failed.getErrorCode() == null) {
                failed.setErrorCode(BaseJsonHelper.JSON_ERROR);
            }
            topics.add(failed);
        }
        return topics;
    }
}
