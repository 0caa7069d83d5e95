/*
 * Holds the category list of a board list and the time it was fetched. Both stay null or 0 until
 * set.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * A parsed board list: its categories with their boards, and when it was fetched.
 */
public class ForumModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<BoardCategoryModel> boardCategoryList;

    /**
     * 0 until set.
     */
    private long lastUpdateTime;

    public List<BoardCategoryModel> getBoardCategoryList() {
        return boardCategoryList;
    }

    public void setBoardCategoryList(List<BoardCategoryModel> boardCategoryList) {
        this.boardCategoryList = boardCategoryList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
