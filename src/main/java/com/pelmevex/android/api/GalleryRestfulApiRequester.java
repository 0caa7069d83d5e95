package com.pelmevex.android.api;

import android.content.Context;

import com.pelmevex.android.api.constant.GalleryApiConstant;
import com.pelmevex.android.api.constant.InfoApiConstant;

import java.util.HashMap;

public class GalleryRestfulApiRequester extends BaseAutogenRestfulApiRequester implements
        GalleryApiConstant {

    public static String getGalleryListByBoard(Context context, long boardId, long boardCategoryId,
            int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put(InfoApiConstant.PARAM_BOARD_CATEGORY_ID, boardCategoryId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + "gallery/galleryList.do", params, context);
    }

    /** Pictures the user favoured. */
    public static String getUserFavorsList(Context context, long boardCategoryId, int page,
            int pageSize, long userId) {
        return getUserList(context, "gallery/userFavorList.do", boardCategoryId, page, pageSize, userId);
    }

    /** Pictures the user commented on. */
    public static String getUserTopicList(Context context, long boardCategoryId, int page,
            int pageSize, long userId) {
        return getUserList(context, "gallery/userTopicList.do", boardCategoryId, page, pageSize, userId);
    }

    /** Pictures the user published. */
    public static String getUserImageList(Context context, long boardCategoryId, int page,
            int pageSize, long userId) {
        return getUserList(context, "gallery/userImageList.do", boardCategoryId, page, pageSize, userId);
    }

    public static String addShareNum(Context context, long boardId, long topicId) {
        return postTopic(context, "gallery/addShareNum.do", boardId, topicId);
    }

    public static String addDownloadNum(Context context, long boardId, long topicId) {
        return postTopic(context, "gallery/addDownloadNum.do", boardId, topicId);
    }

    public static String addFavoriteTopic(Context context, long boardId, long topicId) {
        return postTopic(context, "gallery/addFavorite.do", boardId, topicId);
    }

    public static String delFavoriteTopic(Context context, long boardId, long topicId) {
        return postTopic(context, "gallery/delFavorite.do", boardId, topicId);
    }

    public static String getSingleImageInfo(Context context, long boardId, long topicId) {
        return postTopic(context, "gallery/imageInfo.do", boardId, topicId);
    }

    public static String replyTopic(Context context, long boardId, long topicId, String rContent,
            String rTitle, long toReplyId, boolean isQuote) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        params.put(PARAM_CONTENT, rContent + "");
        params.put(PARAM_TITLE, rTitle == null ? "" : rTitle);
        params.put("toReplyId", toReplyId + "");
        params.put("isQuote", isQuote + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + "gallery/replyTopic.do", params, context);
    }

    /** The comments on a picture, newest first. */
    public static String getPostsByDesc(Context context, long boardId, long topicId, int page,
            int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + "gallery/postsList.do", params, context);
    }

    public static String uploadImg(Context context, String compressPath) {
        return doUploadRequest(AUTOGEN_REQUEST_DOMAIN_URL + "gallery/uploadImage.do", compressPath,
                context);
    }

    /** Publishes an uploaded picture to a board; content is the JSON of createUploadInfoJson. */
    public static String uploadImgInfo(Context context, long boardId, String title, String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put(PARAM_TITLE, title == null ? "" : title);
        params.put(PARAM_CONTENT, content + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + "gallery/publishImage.do", params, context);
    }

    private static String getUserList(Context context, String path, long boardCategoryId, int page,
            int pageSize, long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(InfoApiConstant.PARAM_BOARD_CATEGORY_ID, boardCategoryId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put(PARAM_OTHER_USER_ID, userId + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + path, params, context);
    }

    private static String postTopic(Context context, String path, long boardId, long topicId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", boardId + "");
        params.put("topicId", topicId + "");
        return doPostRequest(AUTOGEN_REQUEST_DOMAIN_URL + path, params, context);
    }
}
