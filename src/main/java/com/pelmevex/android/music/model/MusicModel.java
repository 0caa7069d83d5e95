/*
 * Carries one song as MusicServiceImplHelper.getMusic builds it from a list item or a detail
 * response, on top of the topic and board ids inherited from TopicModel. The topic id doubles as
 * the key of the song's download row when AutogenMusicDownloadDBUtil.saveMusicDownList copies
 * song, singer and musicUrl into it. The model only stores values; the parser decides which of
 * them are absolute.
 */
package com.pelmevex.android.music.model;

import com.brasanix.forum.android.model.TopicModel;

/**
 * One song (its title is the song name); imageUrl is absolute.
 */
public class MusicModel extends TopicModel {

    private static final long serialVersionUID = 1L;

    private String song;
    private String singer;
    /**
     * Built by InfoServiceImplHelper.getUrl, so it is "" when the response has no image_url rather
     * than the bare base url.
     */
    private String imageUrl;
    /**
     * Stored exactly as the response gives it, without the base url prefix that imageUrl gets.
     */
    private String musicUrl;
    /**
     * Also stored as given, without a base url prefix.
     */
    private String lrcUrl;
    private int listenNum;
    private int favorNum;
    private int shareNum;
    private int replyNum;
    /**
     * True only when the response's is_favor is exactly 1; a missing key or any other value gives
     * false.
     */
    private boolean favor;
    /**
     * The parsers never set it, so every parsed song starts with false.
     */
    private boolean currItem;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public boolean isCurrItem() {
        return currItem;
    }

    public void setCurrItem(boolean currItem) {
        this.currItem = currItem;
    }
}
