package com.brasanix.forum.android.model;

/**
 * A forum topic.
 */
public class TopicModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long topicId;

    private long boardId;

    private String title;

    private String userNickName;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
