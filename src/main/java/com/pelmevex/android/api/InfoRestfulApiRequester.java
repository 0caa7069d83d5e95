package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;

public class InfoRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
        InfoApiConstant {

    /**
     * The boards of one module, type being its baike type (AutogenFinalConstant *_BAIKE_TYPE).
     */
    public static String getBoards(Context context, int type) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "board/boardList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(BAIKE_TYPE, type + "");
        return doPostRequest(url, params, context);
    }

    public static String getInfoTopicList(Context context, long boardId, int page, int pageSize,
            long boardCategoryId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "info/infoList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put(PARAM_BOARD_CATEGORY_ID, boardCategoryId + "");
        return doPostRequest(url, params, context);
    }

    public static String getInfoPostList(Context context, long boardId, long topicId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "info/infoDetail.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        return doPostRequest(url, params, context);
    }

    public static String getRecommendList(Context context, long boardCategoryId, int page,
            int pageSize, int type) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "info/recommendList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_BOARD_CATEGORY_ID, boardCategoryId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put(BAIKE_TYPE, type + "");
        return doPostRequest(url, params, context);
    }
}
