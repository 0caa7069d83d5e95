package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;

/**
 * The lists of one user: what they favoured and what they commented on, per module (baikeType).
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
