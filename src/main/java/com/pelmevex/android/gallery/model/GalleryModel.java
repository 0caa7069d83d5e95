package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One picture post of a gallery list; url is absolute.
 */
public class GalleryModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long boardId;
    private long topicId;
    private String url;
    private double ratio;
    private String title;
    private long postsTime;

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPostsTime() {
        return postsTime;
    }

    public void setPostsTime(long postsTime) {
        this.postsTime = postsTime;
    }
}
