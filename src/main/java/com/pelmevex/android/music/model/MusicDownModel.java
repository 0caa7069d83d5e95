/*
 * Holds one row of t_music_download as AutogenMusicDownloadDBUtil.getMusicDownModel reads it; each
 * field mirrors one column of the table.
 */
package com.pelmevex.android.music.model;

/**
 * One song download record: its size so far and status (MusicFinalConstant).
 */
public class MusicDownModel {

    /**
     * The row's music_id, which is the song's topic id, not a separate row id.
     */
    private long id;
    private long boardId;
    private String song;
    private String singer;
    private String musicUrl;
    /**
     * Starts at 0 when saveMusicDownList creates the row; later values come only from
     * updateMusicSize.
     */
    private long size;
    /**
     * One of the MusicFinalConstant download states; it starts as MUSIC_DOWN_WAIT.
     */
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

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

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
