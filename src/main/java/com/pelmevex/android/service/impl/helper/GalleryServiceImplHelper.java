/*
 * Turns gallery responses into models and builds the JSON bodies posted back. The list and detail
 * parsers share one shape: parse the text, return null unless rs is non-zero, and join relative
 * paths onto the response's base url. The list parsers also put the server's total_num only on the
 * first element. createPublishTopicJson and createUploadInfoJson go the other way, from marked-up
 * text or an upload result to JSON; an upload parsed by parseImageUploadInfoModel supplies the
 * save url, size and exif id that createUploadInfoJson sends back.
 */
package com.pelmevex.android.service.impl.helper;

import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.pelmevex.android.api.constant.GalleryApiConstant;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the gallery's responses (null when "rs" is 0 or missing, or the JSON is broken) and
 * builds the JSON it posts. Picture paths are relative to the response's "baseurl".
 */
public class GalleryServiceImplHelper implements GalleryApiConstant {

    private static final String TAG = "GalleryServiceImplHelper";

    /** The pictures of a list; the first carries the server's total. */
    public static ArrayList<GalleryModel> parseGalleryList(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt gives 0 for a missing rs as well, so both mean failure. A successful response
            // with an empty list still returns an empty list, not null.
            if (json.optInt("rs") == 0) {
                return null;
            }
            // optString gives "" when the base url is missing, which leaves each picture url as
            // the bare pic_path.
            String baseUrl = json.optString(BASE_URL);
            // getJSONArray throws when "list" is missing or not an array, and the catch then
            // returns null.
            JSONArray list = json.getJSONArray("list");
            ArrayList<GalleryModel> galleryList = new ArrayList<GalleryModel>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                GalleryModel gallery = new GalleryModel();
                gallery.setBoardId(item.optLong("board_id"));
                gallery.setTopicId(item.optLong("topic_id"));
                gallery.setTitle(item.optString("title"));
                // The path is joined without a check, so a base url "B/" and pic_path "p.jpg" give
                // "B/p.jpg", and a missing pic_path gives "B/" alone.
                gallery.setUrl(baseUrl + item.optString("pic_path"));
                // A picture without a ratio is treated as 1, width equal to height.
                gallery.setRatio(item.optDouble("ratio", 1));
                gallery.setPostsTime(item.optLong(POSTS_TIME));
                galleryList.add(gallery);
            }
            // Only the first element carries total_num, so callers must read the total from index
            // 0 of a non-empty list.
            if (!galleryList.isEmpty()) {
                galleryList.get(0).setTotalNum(json.optInt("total_num"));
            }
            return galleryList;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** Whether the response reports success. */
    public static boolean parseSuccessModel(String jsonStr) {
        try {
            // Any non-zero rs counts as success; unparsable text gives false instead of an
            // exception.
            return new JSONObject(jsonStr).optInt("rs") != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The content blocks of a text cut at splitChar: a piece starting with tagImg is an image
     * (type 1, infor the path after the tag), any other non-empty piece text (type 0).
     */
    public static String createPublishTopicJson(String content, String splitChar, String tagImg) {
        JSONArray blocks = new JSONArray();
        try {
            // Pattern.quote makes splitChar literal, so "|" splits on the bar rather than acting
            // as regex alternation. split also drops trailing empty pieces.
            for (String piece : content.split(java.util.regex.Pattern.quote(splitChar))) {
                // Empty pieces from adjacent or leading separators produce no block.
                if (piece.length() == 0) {
                    continue;
                }
                // With splitChar "|" and tagImg "#img#", "hi|#img#a.jpg" gives a text block "hi"
                // (type 0) and an image block "a.jpg" (type 1).
                boolean image = piece.startsWith(tagImg);
                blocks.put(new JSONObject().put("type", image ? 1 : 0)
                        .put("infor", image ? piece.substring(tagImg.length()) : piece));
            }
        } catch (Exception e) {
            // On an exception, such as a null content or splitChar, the blocks built so far are
            // still returned, which is "[]" when nothing was built.
            MCLogUtil.e(TAG, e.toString());
        }
        return blocks.toString();
    }

    /** The comments on a picture, newest first; the first carries the server's total. */
    public static List<ReplyModel> parsePostsByDesc(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            String baseUrl = json.optString(BASE_URL);
            JSONArray list = json.getJSONArray("list");
            List<ReplyModel> replyList = new ArrayList<ReplyModel>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                ReplyModel reply = new ReplyModel();
                reply.setReplyPostsId(item.optLong("reply_posts_id"));
                reply.setReplyUserId(item.optLong("reply_user_id"));
                reply.setUserNickName(item.optString("user_nick_name"));
                reply.setIcon(item.optString("icon"));
                reply.setPostsDate(item.optLong("posts_date"));
                // A comment without a status is treated as 1.
                reply.setStatus(item.optInt("status", 1));
                // Quoted only when is_quote is exactly 1; the quote fields are read either way and
                // are "" when absent.
                reply.setQuote(item.optInt("is_quote") == 1);
                reply.setQuoteUserName(item.optString("quote_user_name"));
                reply.setQuoteContent(item.optString("quote_content"));
                reply.setPage(item.optInt("page"));
                List<TopicContentModel> contents = new ArrayList<TopicContentModel>();
                JSONArray replyContent = item.optJSONArray("reply_content");
                // A missing reply_content leaves the comment with an empty block list rather than
                // failing the whole parse.
                for (int j = 0; replyContent != null && j < replyContent.length(); j++) {
                    JSONObject block = replyContent.getJSONObject(j);
                    TopicContentModel content = new TopicContentModel();
                    content.setType(block.optInt("type"));
                    // Every block keeps the base url, even text blocks whose infor is not
                    // prefixed.
                    content.setBaseUrl(baseUrl);
                    // Type 0 text is kept as is. Any other type gets the base url prefix, even
                    // when infor is empty, unlike InfoServiceImplHelper.getUrl.
                    content.setInfor(content.getType() == 0 ? block.optString("infor")
                            : baseUrl + block.optString("infor"));
                    contents.add(content);
                }
                reply.setReplyContentList(contents);
                replyList.add(reply);
            }
            if (!replyList.isEmpty()) {
                replyList.get(0).setTotalNum(json.optInt("total_num"));
            }
            return replyList;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * A single picture's fields sit at the root of the response, not under "list"; only its url is
     * joined to the base url.
     */
    public static ImageInfoModel parseSingleImageInfo(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            ImageInfoModel imageInfo = new ImageInfoModel();
            imageInfo.setBoardId(json.optLong("board_id"));
            imageInfo.setTopicId(json.optLong("topic_id"));
            imageInfo.setUrl(json.optString(BASE_URL) + json.optString(IMG_URL));
            imageInfo.setDescription(json.optString(DESCRIPTION));
            imageInfo.setShareNum(json.optInt(SHARE_NUM));
            imageInfo.setFavorNum(json.optInt(FAVOR_NUM));
            imageInfo.setDownloadNum(json.optInt(DOWNLOAD_NUM));
            imageInfo.setFavors(json.optInt(IS_FAVORS) == 1);
            imageInfo.setReplies(json.optInt(REPLIES));
            imageInfo.setPostsTime(json.optLong(POSTS_TIME));
            imageInfo.setSourceName(json.optString(SOURCE_NAME));
            return imageInfo;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * The url is made absolute for display, while the save url is kept exactly as the server sent
     * it for createUploadInfoJson to send back.
     */
    public static ImageUploadInfoModel parseImageUploadInfoModel(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt("rs") == 0) {
                return null;
            }
            ImageUploadInfoModel uploadInfo = new ImageUploadInfoModel();
            uploadInfo.setSaveUrl(json.optString(SAVE_URL));
            uploadInfo.setUrl(json.optString(BASE_URL) + json.optString(URL));
            uploadInfo.setFileSize(json.optLong(FILE_SIZE));
            uploadInfo.setImageExifId(json.optLong(IMAGE_EXIF_ID));
            return uploadInfo;
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /** What publishing needs of an upload: where it was saved, its size, exif and description. */
    public static String createUploadInfoJson(ImageUploadInfoModel model) {
        // A null description is sent as "", which keeps the key in the JSON. A null model or a
        // JSON error gives null.
        try {
            return new JSONObject().put(SAVE_URL, model.getSaveUrl()).put(FILE_SIZE, model.getFileSize())
                    .put(IMAGE_EXIF_ID, model.getImageExifId())
                    .put(DESCRIPTION, model.getDescription() == null ? "" : model.getDescription())
                    .toString();
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            return null;
        }
    }
}
