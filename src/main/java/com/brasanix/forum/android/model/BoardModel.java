/*
 * Holds one board's fields exactly as the caller sets them; nothing here combines baseUrl and
 * picPath.
 */
package com.brasanix.forum.android.model;

/**
 * One board: id, name, icon (base URL plus picture path) and whether the UI shows it selected.
 */
public class BoardModel extends BaseModel {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long boardId;

    private String boardName;

    private String baseUrl;

    private String picPath;

    /**
     * Starts false and is a plain field, so it is serialized along with the rest.
     */
    private boolean selected;

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
