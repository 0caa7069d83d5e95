package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.BaseModel;

/**
 * One announcement of a board list.
 */
public class AnnounceListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long boardId;
    private long announceId;
    private String author;
    private long startDate;
    private String subject;

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(long announceId) {
        this.announceId = announceId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
