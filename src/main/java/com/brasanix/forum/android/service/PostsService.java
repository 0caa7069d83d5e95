package com.brasanix.forum.android.service;

public interface PostsService {

    boolean getReplyNotificationFlag();

    boolean getMentionFriendNotificationFlag();

    /**
     * The content to post: parts of text separated by splitChar, a part starting with tagImg
     * being an image path; as a JSON array of {"type":0 text or 1 image,"infor":S}.
     */
    String createPublishTopicJson(String text, String splitChar, String tagImg);

    /**
     * Replies to a topic, quoting replyPostsId when isQuote, noticing the users of atUid (ids
     * separated by commas); extraId sends no field. Null on success, else the error code.
     */
    String replyTopic(long boardId, long topicId, String content, String atUid, long replyPostsId,
            boolean isQuote, long extraId);
}
