/*
 * Holds one picture's details as a topic: its URL, description, source name and post time, whether
 * it is favoured, and its counts of shares, favours, downloads and replies. The class has only
 * accessors, so when a favourite is added or removed the caller must keep favors and favorNum in
 * step.
 */
package com.pelmevex.android.gallery.model;

import com.brasanix.forum.android.model.TopicModel;

/**
 * One picture with its description and counters; url is absolute.
 */
public class ImageInfoModel extends TopicModel {

    /**
     * Fixes the Java serialization version, so that compatible field changes still read existing
     * serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String description;
    /**
     * A boolean, so by bean naming its getter is isFavors rather than getFavors.
     */
    private boolean favors;
    private int shareNum;
    private int favorNum;
    private int downloadNum;
    private int replies;
    private long postsTime;
    private String sourceName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavors() {
        return favors;
    }

    public void setFavors(boolean favors) {
        this.favors = favors;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public long getPostsTime() {
        return postsTime;
    }

    public void setPostsTime(long postsTime) {
        this.postsTime = postsTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
