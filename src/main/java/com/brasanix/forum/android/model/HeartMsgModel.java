/*
 * Carries one message's stored fields plus two that live only in memory, sendStatus and dBSaveNum.
 */
package com.brasanix.forum.android.model;

/**
 * One private message from formUserId to toUserId. sendStatus: -1 sending, 0 sent, -2 failed.
 * On the first message of a network result, dBSaveNum is how many messages were just stored.
 */
public class HeartMsgModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long msgId;

    /**
     * The sender's user id, stored in column form_user_id.
     */
    private long formUserId;

    private long toUserId;

    private String content;

    private long createDate;

    /**
     * Defaults to 0, the sent value, so a model built without setting it counts as sent. Models
     * read by HeartMsgDBUtil.getMessages are built this way.
     */
    private int sendStatus;

    /**
     * 0 unless set, as on every message after the first.
     */
    private int dBSaveNum;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getFormUserId() {
        return formUserId;
    }

    public void setFormUserId(long formUserId) {
        this.formUserId = formUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getDBSaveNum() {
        return dBSaveNum;
    }

    public void setDBSaveNum(int dBSaveNum) {
        this.dBSaveNum = dBSaveNum;
    }
}
