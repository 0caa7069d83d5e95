/*
 * Builds the music requests. Each method appends an endpoint path to the inherited
 * AUTOGEN_REQUEST_DOMAIN_URL, fills a string map of parameters and returns whatever the inherited
 * doPostRequest gives for that URL, map and context. Numeric arguments become map values by string
 * concatenation, so page 3 is sent as "3" and boardId 12 as "12".
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;

public class MusicRestfulApiRequester extends BaseAutogenRestfulApiRequester {

    /**
     * Requests one page of a board's music list. The category id goes under the key held in
     * InfoApiConstant.PARAM_BOARD_CATEGORY_ID, not under a literal key as the other parameters
     * are.
     */
    public static String getMusicList(Context context, long boardId, int page, int pageSize,
            long boardCategoryId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/musicList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put(InfoApiConstant.PARAM_BOARD_CATEGORY_ID, boardCategoryId + "");
        return doPostRequest(url, params, context);
    }

    /**
     * Requests one song, named by its board id and topic id, from musicDetail.do.
     */
    public static String getMusicDetail(Context context, long boardId, long topicId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/musicDetail.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        return doPostRequest(url, params, context);
    }

    /** Page page of the comments on a song, newest first. */
    public static String getMusicCommentList(Context context, long boardId, long topicId, int page,
            int pageSize) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "music/commentList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return doPostRequest(url, params, context);
    }
}
