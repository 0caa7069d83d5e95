/*
 * Wraps three video endpoints (list, play and detail) as static calls that build a URL from the
 * shared domain and a path, fill a string parameter map, and return whatever doPostRequest returns
 * for that URL, parameters and context.
 */
package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.VideoApiConstant;
import com.brasanix.forum.android.constant.PostsApiConstant;

import java.util.HashMap;

public class VideoRestfulApiRequester extends BaseAutogenRestfulApiRequester
        implements PostsApiConstant, VideoApiConstant {

    public static String getVideoList(Context context, long boardId, int page, int pageSize) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/videoList.do";
        HashMap<String, String> params = new HashMap<String, String>();
        // Numbers become strings by concatenation with an empty string, since the parameter map
        // holds only strings.
        params.put("boardId", boardId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        return doPostRequest(url, params, context);
    }

    public static String playVideo(Context context, long videoId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/videoPlay.do";
        HashMap<String, String> params = new HashMap<String, String>();
        // The play and detail calls send only the video ID, under the key held in REQ_VIDEO_ID.
        params.put(REQ_VIDEO_ID, videoId + "");

        return doPostRequest(url, params, context);

    }

    public static String getVideoDetail(Context context, long videoId) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "video/videoDetail.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(REQ_VIDEO_ID, videoId + "");

        return doPostRequest(url, params, context);

    }

}
