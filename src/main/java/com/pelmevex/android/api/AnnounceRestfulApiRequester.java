package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;

public class AnnounceRestfulApiRequester extends BaseAutogenRestfulApiRequester {

    public static String getAnnounceList(Context context, long boardId, int page, int pageSize) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "announce/announceList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return doPostRequest(url, params, context);
    }

    public static String getAnnounceDetail(Context context, long boardId, long announceId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "announce/announceDetail.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("announceId", announceId + "");
        return doPostRequest(url, params, context);
    }
}
