/*
 * Data holder for one video, filled through setters and read through getters, with no logic beyond
 * storing and returning values.
 */
package com.pelmevex.android.video.model;

import com.brasanix.forum.android.model.BaseModel;

public class VideoModel extends BaseModel{

    /**
     * Java serialization compares this fixed identifier when reading an instance back; changing it
     * makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3948844701339301370L;
    
    /**
     * Id of the board the video is listed under; it is the same kind of key that the video list
     * cache is organized by.
     */
    private long boardId;
    private long videoId;
    private String videoName;
    private String videoUrl;
    /**
     * The video has several alternative address fields (direct, m3u8, page and HTML5), and each
     * one is stored independently; setting one does not fill in the others.
     */
    private String m3u8Url;
    private String pageUrl;
    private String html5Url;
    private String desc;
    /**
     * Kept as a raw long, so any conversion to a display date is left to the code that reads it.
     */
    private long publishDate;
    /**
     * Duration is stored as text, exactly as supplied, and is not parsed into a number.
     */
    private String duration;
    private String screenShot;
    /**
     * The play, reply, share, favorite and download counts are plain ints that are only set and
     * read here; none are computed or incremented inside this class.
     */
    private int playNum;
    private int replyNum;
    private int shareNum;
    private int favorsNum;
    private int downNum;
    /**
     * Flag marking whether this item is the current one; its accessors use the isCurrItem /
     * setCurrItem naming.
     */
    private boolean isCurrItem;
    /**
     * Favorite state is stored as an int instead of a boolean, so callers compare it with whatever
     * int values they use to mean favorited or not.
     */
    private int isFavor;
    public long getBoardId() {
        return boardId;
    }
    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }
    public long getVideoId() {
        return videoId;
    }
    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
    public String getVideoName() {
        return videoName;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public String getM3u8Url() {
        return m3u8Url;
    }
    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }
    public String getPageUrl() {
        return pageUrl;
    }
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
    public String getHtml5Url() {
        return html5Url;
    }
    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public long getPublishDate() {
        return publishDate;
    }
    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public int getIsFavor() {
        return isFavor;
    }
    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }
    public String getScreenShot() {
        return screenShot;
    }
    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }
    public int getPlayNum() {
        return playNum;
    }
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }
    public int getReplyNum() {
        return replyNum;
    }
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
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
    public int getDownNum() {
        return downNum;
    }
    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }
    
    public boolean isCurrItem() {
        return isCurrItem;
    }
    public void setCurrItem(boolean isCurrItem) {
        this.isCurrItem = isCurrItem;
    }
    /**
     * The text lists the ids, name, video URL, description, date, duration, screenshot, counts and
     * current flag; the m3u8, page and HTML5 URLs and isFavor do not appear in it.
     */
    @Override
    public String toString() {
        return "VideoModel [boardId=" + boardId + ", videoId=" + videoId
                + ", videoName=" + videoName + ", videoUrl=" + videoUrl
                + ", desc=" + desc + ", publishDate=" + publishDate
                + ", duration=" + duration + ", screenShot=" + screenShot
                + ", playNum=" + playNum + ", replyNum=" + replyNum
                + ", shareNum=" + shareNum + ", favorsNum=" + favorsNum
                + ", downNum=" + downNum + ", isCurrItem=" + isCurrItem 
                + "]";
    }
    
    
}
