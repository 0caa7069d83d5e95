/*
 * Holds a category's id, name and boards. ForumModel keeps a list of these.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * One category of a board list, with its boards.
 */
public class BoardCategoryModel extends BaseModel {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long boardCategoryId;

    private String boardCategoryName;

    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<BoardModel> boardList;

    public long getBoardCategoryId() {
        return boardCategoryId;
    }

    public void setBoardCategoryId(long boardCategoryId) {
        this.boardCategoryId = boardCategoryId;
    }

    public String getBoardCategoryName() {
        return boardCategoryName;
    }

    public void setBoardCategoryName(String boardCategoryName) {
        this.boardCategoryName = boardCategoryName;
    }

    public List<BoardModel> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<BoardModel> boardList) {
        this.boardList = boardList;
    }
}
