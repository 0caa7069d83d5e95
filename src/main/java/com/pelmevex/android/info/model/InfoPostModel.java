/*
 * Holds one info post for its detail view: creation date, link, source name and type, counts of
 * replies, shares, favours and downloads, whether it is favoured, and its content blocks. It has
 * accessors only. The counts and the favoured flag are not linked, so a caller that toggles a
 * favourite must update favorNum itself.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.TopicModel;
import java.util.List;

/**
 * An info post with its counters and content blocks.
 */
public class InfoPostModel extends TopicModel {

    /**
     * Fixes the Java serialization version, so that compatible field changes still read posts that
     * were already serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long, unlike InfoContentModel.createdAt, which is kept as a string.
     */
    private long createDate;
    private String link;
    private String sourceName;
    private int sourceType;
    private int replies;
    private int shareNum;
    private int favorNum;
    private boolean favors;
    private int downloadNum;
    /**
     * Holds the blocks in the order they were set, and is null until set, so readers must check it
     * before iterating.
     */
    private List<InfoContentModel> contentList;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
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

    public boolean isFavors() {
        return favors;
    }

    public void setFavors(boolean favors) {
        this.favors = favors;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public List<InfoContentModel> getContentList() {
        return contentList;
    }

    public void setContentList(List<InfoContentModel> contentList) {
        this.contentList = contentList;
    }
}
