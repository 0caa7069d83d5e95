package com.brasanix.forum.android.service;

import android.location.Location;

import com.brasanix.forum.android.model.TopicModel;

import java.util.List;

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

    /**
     * Page page of a topic list: type "new", "hot", "surround" (near longitude and latitude),
     * "feeds" (of the users the logged-in user follows), or user userId's "user" (topics),
     * "reply" (topics replied to) and "favorite". Page 1 of the feeds is also stored. On failure
     * one model holding the error code.
     */
    List<TopicModel> getTopicList(String type, long userId, double longitude, double latitude, int page,
            int pageSize);

    /** The feeds as last loaded, empty when none are stored. */
    List<TopicModel> getFeedsLocally();

    /**
     * Publishes a topic (type 0), a poll (1, its options one a line in poll) or an announcement (2,
     * board 0 for the whole forum), at location when known. Null on success, else the error code.
     */
    String publishTopic(int type, long boardId, String title, String content, String poll, Location location);
}
