/*
 * Builds info models from the server's list and post responses. getInfoTopicList tags each row
 * with the caller's board id, which lets PersonalServiceImplHelper reuse it for favourites and
 * comments. getInfoPostList walks the post's content array and hands weibo blocks to the recursive
 * getWeibo. getUrl joins the base url and a path, and MusicServiceImplHelper also uses it for song
 * images.
 */
package com.pelmevex.android.service.impl.helper;

import com.brasanix.forum.android.util.MCLogUtil;
import com.pelmevex.android.api.constant.InfoApiConstant;
import com.pelmevex.android.info.model.InfoContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.life.constant.AutogenFinalConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the info lists and info posts; null when "rs" is 0 or missing, or the JSON is broken.
 * Image paths are relative to the response's "baseurl" and come out absolute.
 */
public class InfoServiceImplHelper implements InfoApiConstant {

    private static final String TAG = "InfoServiceImplHelper";

    /** The rows of an info list, all in boardId; the first carries the server's total. */
    public static List<InfoTopicModel> getInfoTopicList(String jsonStr, long boardId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            String baseUrl = json.optString(BASE_URL);
            JSONArray list = json.getJSONArray("list");
            List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                InfoTopicModel infoTopic = new InfoTopicModel();
                // The board comes from the caller, not the response, so the same parser can file
                // rows under the favour or comment board.
                infoTopic.setBoardId(boardId);
                infoTopic.setTopicId(item.optLong("topic_id"));
                infoTopic.setTitle(item.optString("title"));
                // A row without a source type is treated as INFO_TYPE_RSS; the post parser, by
                // contrast, falls back to 0.
                infoTopic.setSourceType(item.optInt(SOURCE_TYPE, AutogenFinalConstant.INFO_TYPE_RSS));
                infoTopic.setSourceName(item.optString(SOURCE_NAME));
                infoTopic.setLink(item.optString(LINK));
                // getUrl leaves a missing image as "" instead of the bare base url.
                infoTopic.setImageUrl(getUrl(baseUrl, item.optString(IMAGE_URL)));
                infoTopic.setContentAbbreviated(item.optString(CONTENTABBREVIATED));
                infoTopic.setCommentNum(item.optInt(OPT_COMMENT_NUM));
                infoTopic.setShareNum(item.optInt(OPT_SHARE_NUM));
                infoTopic.setFavorsNum(item.optInt(OPT_FAVORS_NUM));
                // A missing baike type falls back to INFO_BAIKE_TYPE.
                infoTopic.setBaikeType(item.optInt(BAIKE_TYPE, AutogenFinalConstant.INFO_BAIKE_TYPE));
                infoTopic.setCreateDate(item.optLong("create_date"));
                infoTopicList.add(infoTopic);
            }
            // Only the first row carries total_num; an empty list carries none.
            if (!infoTopicList.isEmpty()) {
                infoTopicList.get(0).setTotalNum(json.optInt("total_num"));
            }
            return infoTopicList;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** An info post with its content blocks: text, image or weibo (AutogenFinalConstant DETAIL_INFO_*). */
    public static InfoPostModel getInfoPostList(String jsonStr, long boardId) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            String baseUrl = json.optString(BASE_URL);
            InfoPostModel infoPost = new InfoPostModel();
            infoPost.setTopicId(json.optLong("topic_id"));
            infoPost.setTitle(json.optString("title"));
            infoPost.setCreateDate(json.optLong("create_date"));
            infoPost.setLink(json.optString(LINK));
            infoPost.setSourceName(json.optString(SOURCE_NAME));
            // No default here, so a missing source type gives 0 rather than INFO_TYPE_RSS.
            infoPost.setSourceType(json.optInt(SOURCE_TYPE));
            infoPost.setReplies(json.optInt(REPLIES));
            infoPost.setShareNum(json.optInt(SHARE_NUM));
            infoPost.setFavorNum(json.optInt(FAVOR_NUM));
            infoPost.setFavors(json.optInt(IS_FAVORS) == 1);
            infoPost.setDownloadNum(json.optInt(OPT_DOWNLOAD_NUM));
            List<InfoContentModel> contentList = new ArrayList<InfoContentModel>();
            // A post without a content array throws here, and the whole post comes back null.
            JSONArray content = json.getJSONArray("content");
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.getJSONObject(i);
                int type = item.optInt("type");
                // Weibo blocks take their fields from getWeibo; every other type starts as an
                // empty model.
                InfoContentModel block = type == AutogenFinalConstant.DETAIL_INFO_WEIBO
                        ? getWeibo(item) : new InfoContentModel();
                block.setType(type);
                // A weibo block already holds its text from getWeibo, and calling setInfor again
                // would overwrite it with the block's "infor" value.
                if (type != AutogenFinalConstant.DETAIL_INFO_WEIBO) {
                    // Only image blocks get the base url, through getUrl, so an image with no path
                    // stays "".
                    block.setInfor(type == AutogenFinalConstant.DETAIL_INFO_IMG
                            ? getUrl(baseUrl, item.optString("infor")) : item.optString("infor"));
                }
                contentList.add(block);
            }
            infoPost.setContentList(contentList);
            return infoPost;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** A weibo and, read from inside retweeted_status with the same keys, the weibo it forwards. */
    private static InfoContentModel getWeibo(JSONObject weibo) {
        InfoContentModel model = new InfoContentModel();
        model.setType(AutogenFinalConstant.DETAIL_INFO_WEIBO);
        model.setWeiboId(weibo.optLong(WEIBO_ID));
        model.setInfor(weibo.optString(WEIBO_TEXT));
        model.setCreatedAt(weibo.optString(WEIBO_CREATEDAT));
        model.setSource(weibo.optString(WEIBO_SOURCE));
        model.setThumbnailPic(weibo.optString(WEIBO_THUMBNAILPIC));
        model.setBmiddlePic(weibo.optString(WEIBO_BMIDDLEPIC));
        model.setOriginalPic(weibo.optString(WEIBO_ORIGINALPIC));
        // The user object is optional; without it the name and avatar stay unset.
        JSONObject user = weibo.optJSONObject(WEIBO_USER);
        if (user != null) {
            model.setUserName(user.optString(WEIBO_NAME));
            model.setProfileImageUrl(user.optString(WEIBO_PROFILEIMAGEURL));
        }
        JSONObject retweeted = weibo.optJSONObject(WEIBO_RETWEETED_STATUS);
        if (retweeted != null) {
            // Each nested retweeted_status adds one more level of recursion, so the chain of
            // models is exactly as deep as the JSON.
            model.setRetweeted(getWeibo(retweeted));
        }
        return model;
    }

    /** path after baseUrl, or "" when there is no path. */
    static String getUrl(String baseUrl, String path) {
        // It is package-private so the other helpers can share it. For example, ("B/", "i.png")
        // gives "B/i.png", and ("B/", "") gives "".
        return path == null || path.length() == 0 ? "" : baseUrl + path;
    }
}
