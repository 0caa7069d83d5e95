/*
 * Builds VideoModel objects from list and detail responses. Both read the same keys through
 * getVideo, and they differ in where the video sits in the response and in which ids override the
 * parsed ones.
 */
package com.pelmevex.android.service.impl.helper;

import com.brasanix.forum.android.util.MCLogUtil;
import com.pelmevex.android.api.constant.VideoApiConstant;
import com.pelmevex.android.video.model.VideoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the video lists and video details; null when "rs" is 0 or missing, or the JSON is broken.
 */
public class VideoServiceImplHelper implements VideoApiConstant {

    private static final String TAG = "VideoServiceImplHelper";

    /** The videos under "video", all in boardId; the first carries the server's total. */
    public static List<VideoModel> getVideoList(String jsonStr, long boardId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            // A missing or non-array VIDEO_LIST throws, and the catch returns null.
            JSONArray list = json.getJSONArray(VIDEO_LIST);
            List<VideoModel> videoList = new ArrayList<VideoModel>();
            for (int i = 0; i < list.length(); i++) {
                VideoModel video = getVideo(list.getJSONObject(i));
                // The caller's board replaces the board_id that getVideo parsed, so every video in
                // the list shares it.
                video.setBoardId(boardId);
                videoList.add(video);
            }
            if (!videoList.isEmpty()) {
                // Only the first video carries total_num.
                videoList.get(0).setTotalNum(json.optInt("total_num"));
            }
            return videoList;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** The video under "video" (an object, or an array holding it). */
    public static VideoModel getVideoDetail(String jsonStr, long videoId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            // optJSONObject is null when the value is an array or missing. The array form then
            // uses its first element, and an empty array or a missing key throws, which gives
            // null.
            JSONObject item = json.optJSONObject(VIDEO_LIST);
            VideoModel video = getVideo(item != null ? item : json.getJSONArray(VIDEO_LIST).getJSONObject(0));
            // When the response has no video id (optLong gives 0), the requested videoId is kept.
            // For example, a missing id with videoId 42 gives 42, while a response id of 7 stays
            // 7.
            video.setVideoId(video.getVideoId() == 0 ? videoId : video.getVideoId());
            return video;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Reads the fields shared by lists and details. The board_id parsed here survives only in
     * getVideoDetail.
     */
    private static VideoModel getVideo(JSONObject item) {
        VideoModel video = new VideoModel();
        video.setBoardId(item.optLong("board_id"));
        video.setVideoId(item.optLong(VIDEO_ID));
        video.setVideoName(item.optString(VIDEO_NAME));
        video.setPageUrl(item.optString(PAGE_URL));
        video.setDesc(item.optString(DESC));
        video.setVideoUrl(item.optString(VIDEO_URL));
        video.setHtml5Url(item.optString(HTML5_URL));
        video.setM3u8Url(item.optString(M3U8_URL));
        video.setDuration(item.optString(DURATION));
        video.setPlayNum(item.optInt(PLAY_NUM));
        video.setPublishDate(item.optLong(PUBLISH_DATE));
        video.setReplyNum(item.optInt(REPLY_NUM));
        video.setFavorsNum(item.optInt(FAVORS_NUM));
        video.setDownNum(item.optInt(DOWN_NUM));
        video.setShareNum(item.optInt(SHARE_NUM));
        // Stored as the raw number, unlike the other parsers, which turn their favour flag into a
        // boolean by comparing it with 1.
        video.setIsFavor(item.optInt(IS_FAVOR));
        video.setScreenShot(item.optString(SCREEN_SHOT));
        return video;
    }
}
