/*
 * Turns the board-list JSON into a ForumModel: categories, each holding its boards, with every
 * board carrying the response's baseurl. Before the raw string is stored,
 * getForumInfoStrWithLastUpdateTime writes last_update_time into it, and getForumInfo reads it
 * back. Any parse failure is logged and yields null.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.MCLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a board list: {"rs":1,"baseurl":S,"list":[{"board_category_id":L,"board_category_name":S,
 * "board_list":[{"board_id":L,"board_name":S,"pic_path":S}]}]}, with "last_update_time" once stored.
 */
public class BoardServiceImplHelper {

    private static final String TAG = "BoardServiceImplHelper";

    /**
     * Key shared by both methods: written into the stored string, read back by getForumInfo.
     */
    public static final String LAST_UPDATE_TIME = "last_update_time";

    public static ForumModel getForumInfo(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Only an rs of 0 or a missing rs is rejected; any other value goes on to parsing.
            if (json.optInt("rs") == 0) {
                return null;
            }
            String baseUrl = json.optString("baseurl", "");
            List<BoardCategoryModel> categories = new ArrayList<BoardCategoryModel>();
            JSONArray list = json.optJSONArray("list");
            // A missing "list" yields a forum with no categories rather than a failure.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject categoryJson = list.getJSONObject(i);
                BoardCategoryModel category = new BoardCategoryModel();
                category.setBoardCategoryId(categoryJson.optLong("board_category_id"));
                category.setBoardCategoryName(categoryJson.optString("board_category_name"));
                List<BoardModel> boards = new ArrayList<BoardModel>();
                JSONArray boardList = categoryJson.optJSONArray("board_list");
                // Likewise, a category without "board_list" gets an empty board list.
                for (int j = 0; boardList != null && j < boardList.length(); j++) {
                    JSONObject boardJson = boardList.getJSONObject(j);
                    BoardModel board = new BoardModel();
                    board.setBoardId(boardJson.optLong("board_id"));
                    board.setBoardName(boardJson.optString("board_name"));
                    // The response-level baseurl is copied onto each board, so a board holds it
                    // without the forum.
                    board.setBaseUrl(baseUrl);
                    board.setPicPath(boardJson.optString("pic_path"));
                    boards.add(board);
                }
                category.setBoardList(boards);
                categories.add(category);
            }
            ForumModel forumModel = new ForumModel();
            forumModel.setBoardCategoryList(categories);
            // 0 when the string came straight from the server and was never stamped.
            forumModel.setLastUpdateTime(json.optLong(LAST_UPDATE_TIME));
            return forumModel;
        } catch (Exception e) {
            // Reached for malformed JSON or a list element that is not an object.
            MCLogUtil.e(TAG, String.valueOf(e));
            return null;
        }
    }

    /** The same board list with the time it was fetched, as stored locally. */
    public static String getForumInfoStrWithLastUpdateTime(String jsonStr, long lastUpdateTime) {
        try {
            // put overwrites any earlier time, so restamping a stored string is fine.
            return new JSONObject(jsonStr).put(LAST_UPDATE_TIME, lastUpdateTime).toString();
        } catch (Exception e) {
            // Input that is not a JSON object is returned unchanged, without a time.
            return jsonStr;
        }
    }
}
