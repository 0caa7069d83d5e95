/*
 * Holds one row of an info list: the source type and name, link, image and shortened content,
 * counts of comments, shares and favours, the module type (baikeType), the creation date and a
 * currItem flag. It has accessors only and no logic, so every field is stored exactly as given.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.TopicModel;

/**
 * One row of an info list; imageUrl is absolute. sourceType: 1 RSS, 2 weibo.
 */
public class InfoTopicModel extends TopicModel {

    /**
     * Fixes the Java serialization version, so that compatible field changes still read rows that
     * were already serialized.
     */
    private static final long serialVersionUID = 1L;

    private boolean currItem;
    private int sourceType;
    private String sourceName;
    private String link;
    private String imageUrl;
    private String contentAbbreviated;
    private int commentNum;
    private int shareNum;
    /**
     * Called favorsNum here but favorNum in InfoPostModel and ImageInfoModel, so the accessors
     * differ between this list row and those models.
     */
    private int favorsNum;
    /**
     * The module type that the personal list and favourite requests send under
     * InfoApiConstant.BAIKE_TYPE.
     */
    private int baikeType;
    private long createDate;

    public boolean isCurrItem() {
        return currItem;
    }

    public void setCurrItem(boolean currItem) {
        this.currItem = currItem;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentAbbreviated() {
        return contentAbbreviated;
    }

    public void setContentAbbreviated(String contentAbbreviated) {
        this.contentAbbreviated = contentAbbreviated;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFavorsNum() {
        return favorsNum;
    }

    public void setFavorsNum(int favorsNum) {
        this.favorsNum = favorsNum;
    }

    public int getBaikeType() {
        return baikeType;
    }

    public void setBaikeType(int baikeType) {
        this.baikeType = baikeType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
