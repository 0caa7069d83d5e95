package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;

/**
 * The lists of one user: what they favoured and what they commented on, per module (baikeType);
 * and adding to the logged-in user's favourites.
 */
public class PersonalRestfulApiRequester extends BaseAutogenRestfulApiRequester {

    public static String getPersonalFavorList(Context context, int type, int page, int pageSize,
            long userId) {
        return getPersonalList(context, "personal/favorList.do", type, page, pageSize, userId);
    }

    public static String getPersonalCommentList(Context context, int type, int page, int pageSize,
            long userId) {
        return getPersonalList(context, "personal/commentList.do", type, page, pageSize, userId);
    }

    /** Adds topic topicId of module type (baikeType) to the logged-in user's favourites. */
    public static String addFavorite(Context context, int type, long boardId, long topicId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(InfoApiConstant.BAIKE_TYPE, type + "");
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + "personal/addFavorite.do", params, context);
    }

    private static String getPersonalList(Context context, String path, int type, int page,
            int pageSize, long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(InfoApiConstant.BAIKE_TYPE, type + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("userId", userId + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + path, params, context);
    }
}
