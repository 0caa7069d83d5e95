/*
 * Holds only string constants. A class implementing the interface can use them without
 * qualification.
 */
package com.brasanix.forum.android.constant;

/**
 * The forum's requests: paths after the server address (string mc_forum_base_request_domain_url)
 * and the names of their form fields.
 */
public interface PostsApiConstant {

    /**
     * Paths carry no leading slash, so they follow the server address from
     * HttpClientUtil.getBaseUrl, which ends in "/".
     */
    String URL_BOARD_LIST = "forum/boardList.do";

    String URL_LOGIN = "user/login.do";

    String URL_REGISTER = "user/register.do";

    String URL_REPLY_TOPIC = "posts/reply.do";

    String URL_HEART_BEAT = "message/heartBeat.do";

    String URL_GET_MESSAGES = "message/getMessages.do";

    String URL_SEND_MESSAGE = "message/send.do";

    String URL_SET_BLACK = "message/setBlack.do";

    String URL_TOPIC_LIST = "topic/list.do";

    String URL_PUBLISH_TOPIC = "topic/publish.do";

    String URL_USER_INFO = "user/info.do";

    String URL_USER_FRIENDS = "user/friends.do";

    String URL_FOLLOW_USER = "user/follow.do";

    String URL_REPORT = "user/report.do";

    /**
     * Field names go in as keys of the map passed to HttpClientUtil.doPostRequest. That method
     * URL-encodes each key and value and leaves out any field whose value is null, so a caller can
     * put an optional field with null instead of skipping it.
     */
    String PARAM_FORUM_KEY = "forumKey";

    String PARAM_USER_ID = "userId";

    String PARAM_EMAIL = "email";

    String PARAM_PASSWORD = "password";

    String PARAM_BOARD_ID = "boardId";

    String PARAM_TOPIC_ID = "topicId";

    String PARAM_CONTENT = "content";

    String PARAM_AT_UID = "atUid";

    String PARAM_REPLY_POSTS_ID = "replyPostsId";

    String PARAM_IS_QUOTE = "isQuote";

    String PARAM_CHAT_USER_ID = "chatUserId";

    String PARAM_TO_USER_ID = "toUserId";

    String PARAM_STATUS = "status";

    String PARAM_VER_CODE = "verCode";

    String PARAM_TYPE = "type";

    String PARAM_PAGE = "page";

    String PARAM_PAGE_SIZE = "pageSize";

    String PARAM_TARGET_USER_ID = "targetUserId";

    String PARAM_LONGITUDE = "longitude";

    String PARAM_LATITUDE = "latitude";

    String PARAM_TITLE = "title";

    String PARAM_POLL = "poll";

    String PARAM_FOLLOW_USER_ID = "followUserId";

    String PARAM_REPORT_TYPE = "reportType";

    String PARAM_OID = "oid";

    String PARAM_REASON = "reason";
}
