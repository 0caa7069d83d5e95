/*
 * Builds MusicModel objects from list and detail responses through one shared getMusic, so both
 * produce the same fields. The caller's board id is stored on every song, and only image_url is
 * made absolute.
 */
package com.pelmevex.android.service.impl.helper;

import com.brasanix.forum.android.util.MCLogUtil;
import com.pelmevex.android.music.model.MusicModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the music lists and song details; null when "rs" is 0 or missing, or the JSON is broken.
 */
public class MusicServiceImplHelper {

    private static final String TAG = "MusicServiceImplHelper";

    /** The songs of a list, all in boardId; the first carries the server's total. */
    public static List<MusicModel> getMusicList(String jsonStr, long boardId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            JSONArray list = json.getJSONArray("list");
            List<MusicModel> musicList = new ArrayList<MusicModel>();
            for (int i = 0; i < list.length(); i++) {
                // The base url is read from the literal key "baseurl" on every item; each item
                // gets the same value.
                musicList.add(getMusic(list.getJSONObject(i), json.optString("baseurl"), boardId));
            }
            if (!musicList.isEmpty()) {
                // Only the first song carries total_num, and an empty list stays empty.
                musicList.get(0).setTotalNum(json.optInt("total_num"));
            }
            return musicList;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** One song, its keys at the root of the response. */
    public static MusicModel getMusicDetail(String jsonStr, long boardId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            // The response root itself is the song, so getMusic reads its keys from the whole
            // object.
            return getMusic(json, json.optString("baseurl"), boardId);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Shared by the list and detail parsers. The board id comes from the caller, the image url is
     * joined through InfoServiceImplHelper.getUrl, and the music and lyric urls are kept as given.
     */
    private static MusicModel getMusic(JSONObject item, String baseUrl, long boardId) {
        MusicModel music = new MusicModel();
        music.setBoardId(boardId);
        // This topic id later becomes music_id, the key of the song's download row.
        music.setTopicId(item.optLong("topic_id"));
        music.setSong(item.optString("song"));
        music.setSinger(item.optString("singer"));
        music.setImageUrl(InfoServiceImplHelper.getUrl(baseUrl, item.optString("image_url")));
        music.setMusicUrl(item.optString("music_url"));
        music.setLrcUrl(item.optString("lrc_url"));
        music.setListenNum(item.optInt("listen_num"));
        music.setFavorNum(item.optInt("favor_num"));
        music.setShareNum(item.optInt("share_num"));
        music.setReplyNum(item.optInt("reply_num"));
        // Only is_favor equal to 1 marks a favourite; a missing key gives false.
        music.setFavor(item.optInt("is_favor") == 1);
        return music;
    }
}
