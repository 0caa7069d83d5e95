/*
 * Adds the weibo fields to the inherited content fields of a post block: the weibo's id, creation
 * time, source, author name and avatar, the picture URLs thumbnailPic, bmiddlePic and originalPic,
 * and the retweeted weibo as another block of this type. Text and image blocks leave these fields
 * at their defaults. The class has accessors only.
 */
package com.pelmevex.android.info.model;

import com.brasanix.forum.android.model.TopicContentModel;

/**
 * One content block of an info post: type 0 text, 1 image (infor is then the image URL),
 * 2 weibo (infor is its text, with its author, pictures and the retweeted weibo).
 */
public class InfoContentModel extends TopicContentModel {

    /**
     * Fixes the Java serialization version, so that compatible field changes still read existing
     * serialized blocks.
     */
    private static final long serialVersionUID = 1L;

    private long weiboId;
    /**
     * Kept as the string received, not parsed into a time, unlike the long createDate of
     * InfoPostModel.
     */
    private String createdAt;
    private String source;
    private String userName;
    private String profileImageUrl;
    private String thumbnailPic;
    private String bmiddlePic;
    private String originalPic;
    /**
     * Refers to the same type, so one retweet can hold another. Nothing here limits the depth, and
     * the value is null until set.
     */
    private InfoContentModel retweeted;

    public long getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(long weiboId) {
        this.weiboId = weiboId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getBmiddlePic() {
        return bmiddlePic;
    }

    public void setBmiddlePic(String bmiddlePic) {
        this.bmiddlePic = bmiddlePic;
    }

    public String getOriginalPic() {
        return originalPic;
    }

    public void setOriginalPic(String originalPic) {
        this.originalPic = originalPic;
    }

    public InfoContentModel getRetweeted() {
        return retweeted;
    }

    public void setRetweeted(InfoContentModel retweeted) {
        this.retweeted = retweeted;
    }
}
