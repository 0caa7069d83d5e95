/*
 * Part of the server stand-in (see StubServer): the app's own requests, those of the requesters in
 * com.pelmevex.android.api. Boards per module, info and recommended info, music, videos,
 * announcements, the gallery (lists, counters, per-user favourites, replies, uploads published to a
 * board with the shape read from the picture), the personal favourite and comment lists, favourites
 * added and removed, and the weather, on in-memory data seeded from the "app" key of seed.json.
 * Image paths are relative to "baseurl", this server's img/ folder. The forum's replies
 * (posts/reply.do) also reach the info, music, video and announcement topics: they are kept on the
 * topic, under "replies", and among the user's comments; those to a gallery picture join the
 * picture's own replies. Each picture the seed names is served under img/ as the placeholder
 * stubs/server/files/icon.png.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

public class AppRequests implements StubServer.Module {

    private static final int GALLERY = 2, INFO = 3, MUSIC = 4, VIDEO = 5, ANNOUNCE = 6;

    private static AppRequests running;

    private StubServer server;

    private JSONObject seed;

    /** Per user and module, what the user favoured / commented on: {user_id, baikeType, board_id, topic_id}, newest first. */
    private JSONArray favors, comments;

    /** The replies of each picture, newest first. */
    private Map<Long, JSONArray> replies;

    private Map<String, byte[]> uploads;

    @Override
    public void register(StubServer server, JSONObject seed) throws JSONException {
        this.server = server;
        running = this;
        this.seed = seed.getJSONObject("app");
        favors = this.seed.getJSONArray("favors");
        comments = new JSONArray();
        replies = new HashMap<Long, JSONArray>();
        uploads = new HashMap<String, byte[]>();
        servePictures(this.seed);
        on("board/boardList.do", r -> {
            JSONArray categories = seed("boards").optJSONArray(r.get("baikeType"));
            return categories == null ? StubServer.fail("board_not_exist")
                    : new JSONObject().put("baseurl", baseUrl()).put("list", categories);
        });
        on("weather/getWeatherMsg.do", r -> new JSONObject(seed("weather").toString()));
        on("info/infoList.do", r -> page(r, "list", view(INFO, inBoard("info", r))));
        on("info/recommendList.do", r -> page(r, "list", view(INFO, select("info", "recommend", true))));
        on("info/infoDetail.do", r -> detail(INFO, "info", "topic_id", r.getLong("topicId", 0), r));
        on("music/musicList.do", r -> page(r, "list", view(MUSIC, inBoard("music", r))));
        on("music/musicDetail.do", r -> detail(MUSIC, "music", "topic_id", r.getLong("topicId", 0), r));
        on("video/videoList.do", r -> page(r, "video", view(VIDEO, inBoard("videos", r))));
        on("video/videoDetail.do", r -> {
            JSONObject video = find("videos", "video_id", r.getLong("videoId", 0));
            return video == null ? StubServer.fail("video_not_exist")
                    : new JSONObject().put("video", view(VIDEO, video, userOf(r)));
        });
        on("video/videoPlay.do", r -> {
            JSONObject video = find("videos", "video_id", r.getLong("videoId", 0));
            if (video == null) {
                return StubServer.fail("video_not_exist");
            }
            video.put("play_num", video.optInt("play_num") + 1);
            return new JSONObject();
        });
        on("announce/announceList.do", r -> page(r, "list", inBoard("announces", r)));
        on("announce/announceDetail.do", r -> {
            JSONObject announce = find("announces", "announce_id", r.getLong("announceId", 0));
            if (announce == null) {
                return StubServer.fail("announce_not_exist");
            }
            return new JSONObject().put("img_url", baseUrl()).put("announce_detail", new JSONObject()
                    .put("title", announce.get("title")).put("author", announce.get("author"))
                    .put("start_date", announce.get("start_date")).put("announce_content",
                            announce.has("content") ? announce.get("content") : new JSONArray()));
        });
        registerGallery();
        on("personal/favorList.do", r -> personal(favors, r));
        on("personal/commentList.do", r -> personal(comments, r));
        on("personal/addFavorite.do", r -> {
            int type = r.getInt("baikeType", INFO);
            long topicId = r.getLong("topicId", 0);
            if (!loggedIn(r)) {
                return StubServer.fail("not_login_warn");
            }
            if (type < INFO || item(type, topicId) == null) {
                return StubServer.fail("subject_no_exist");
            }
            if (indexOf(favors, userOf(r), type, topicId) >= 0) {
                return StubServer.fail("repeat_favorit");
            }
            record(favors, userOf(r), type, item(type, topicId));
            return new JSONObject();
        });
        on("personal/delFavorite.do", r -> {
            int at = indexOf(favors, userOf(r), r.getInt("baikeType", INFO), r.getLong("topicId", 0));
            if (at < 0) {
                return StubServer.fail("error_operation_failure");
            }
            favors.remove(at);
            return new JSONObject();
        });
    }

    private void registerGallery() {
        on("gallery/galleryList.do", r -> page(r, "list", inBoard("pictures", r)));
        on("gallery/userImageList.do", r -> page(r, "list", select("pictures", "user_id",
                r.getLong("otherUserId", 0))));
        on("gallery/userFavorList.do", r -> page(r, "list", pictures(favors, r.getLong("otherUserId", 0))));
        on("gallery/userTopicList.do", r -> page(r, "list", pictures(comments, r.getLong("otherUserId", 0))));
        on("gallery/addShareNum.do", r -> count(r, "share_num"));
        on("gallery/addDownloadNum.do", r -> count(r, "download_num"));
        on("gallery/addFavorite.do", r -> {
            JSONObject picture = find("pictures", "topic_id", r.getLong("topicId", 0));
            if (!loggedIn(r)) {
                return StubServer.fail("not_login_warn");
            }
            if (picture == null) {
                return StubServer.fail("subject_no_exist");
            }
            if (indexOf(favors, userOf(r), GALLERY, picture.getLong("topic_id")) < 0) {
                record(favors, userOf(r), GALLERY, picture);
            }
            return new JSONObject();
        });
        on("gallery/delFavorite.do", r -> {
            int at = indexOf(favors, userOf(r), GALLERY, r.getLong("topicId", 0));
            if (at < 0) {
                return StubServer.fail("error_operation_failure");
            }
            favors.remove(at);
            return new JSONObject();
        });
        on("gallery/replyTopic.do", r -> replyToPicture(r, r.getLong("toReplyId", -1)));
        on("gallery/postsList.do", r -> {
            JSONObject picture = find("pictures", "topic_id", r.getLong("topicId", 0));
            if (picture == null) {
                return StubServer.fail("subject_no_exist");
            }
            JSONObject answer = page(r, "list", repliesOf(picture));
            for (int i = 0; i < answer.getJSONArray("list").length(); i++) {
                answer.getJSONArray("list").getJSONObject(i).put("page", r.getInt("page", 1));
            }
            return answer;
        });
        on("gallery/imageInfo.do", r -> {
            JSONObject picture = find("pictures", "topic_id", r.getLong("topicId", 0));
            if (picture == null) {
                return StubServer.fail("subject_no_exist");
            }
            return new JSONObject(picture.toString()).put("baseurl", baseUrl())
                    .put("img_url", picture.get("pic_path")).put("replies", repliesOf(picture).length())
                    .put("favor_num", count(favors, GALLERY, picture.getLong("topic_id")))
                    .put("is_favors", indexOf(favors, userOf(r), GALLERY, picture.getLong("topic_id")) < 0 ? 0 : 1)
                    .put("share_num", picture.optInt("share_num"))
                    .put("download_num", picture.optInt("download_num"))
                    .put("source_name", nickname(picture.optLong("user_id")));
        });
        on("gallery/uploadImage.do", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return StubServer.fail("upload_empty");
            }
            long id = server.nextId();
            String path = "upload/" + id + ".jpg";
            uploads.put(path, file);
            server.on("img/" + path, request -> file);
            return new JSONObject().put("baseurl", baseUrl()).put("save_url", path).put("url", path)
                    .put("file_size", file.length).put("image_exif_id", id);
        });
        on("gallery/publishImage.do", r -> {
            if (!loggedIn(r)) {
                return StubServer.fail("not_login_warn");
            }
            JSONObject upload = new JSONObject(r.get("content"));
            String path = upload.optString("save_url");
            if (!uploads.containsKey(path)) {
                return StubServer.fail("upload_not_exist");
            }
            insertFirst(seed.getJSONArray("pictures"), new JSONObject().put("topic_id", server.nextId())
                    .put("board_id", r.getLong("boardId", 0)).put("user_id", userOf(r))
                    .put("title", r.get("title")).put("pic_path", path).put("ratio", ratio(uploads.get(path)))
                    .put("description", upload.optString("description"))
                    .put("posts_time", System.currentTimeMillis()));
            return new JSONObject();
        });
    }

    /** The picture's height over its width, as javax.imageio reads it; 1 where it reads no picture. */
    private static double ratio(byte[] picture) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        return image == null ? 1.0 : (double) image.getHeight() / image.getWidth();
    }

    /** Serves the placeholder picture at img/ + each relative .jpg or .png path in value. */
    private void servePictures(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
                servePictures(((JSONObject) value).get(keys.next()));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                servePictures(((JSONArray) value).get(i));
            }
        } else if (value instanceof String && ((String) value).matches("[\\w/.-]+\\.(jpg|png)")) {
            server.on("img/" + value, r -> Files.readAllBytes(new File(UpdateRequests.FILES, "icon.png").toPath()));
        }
    }

    /** Answers one request at a time, under the forum module's lock, as it reaches these topics too. */
    private void on(String path, StubServer.Handler handler) {
        server.on(path, r -> {
            synchronized (ForumRequests.class) {
                return handler.handle(r);
            }
        });
    }

    private String baseUrl() {
        return server.url("img/");
    }

    private JSONObject seed(String key) throws JSONException {
        return seed.getJSONObject(key);
    }

    /** The viewer: the logged-in user the app sends with every request, 0 for none. */
    private static long userOf(StubServer.Request r) {
        return r.getLong("userId", 0);
    }

    /** Whether the request comes from a user who logged in. */
    private static boolean loggedIn(StubServer.Request r) throws JSONException {
        return ForumRequests.user(userOf(r)) != null;
    }

    private static String nickname(long userId) throws JSONException {
        JSONObject user = ForumRequests.user(userId);
        return user == null ? "User " + userId : user.getString("nickname");
    }

    /** Page "page" of items under key, with the total; "pageSize" items a page. */
    private JSONObject page(StubServer.Request r, String key, JSONArray items) throws JSONException {
        return new JSONObject().put("baseurl", baseUrl()).put("total_num", items.length())
                .put(key, StubServer.slice(items, r.getInt("page", 1), r.getInt("pageSize", 20)));
    }

    /** The items of the requested board; board 0 is every board. */
    private JSONArray inBoard(String list, StubServer.Request r) throws JSONException {
        long boardId = r.getLong("boardId", 0);
        return boardId == 0 ? seed.getJSONArray(list) : select(list, "board_id", boardId);
    }

    private JSONArray select(String list, String key, Object value) throws JSONException {
        JSONArray all = seed.getJSONArray(list), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (String.valueOf(value).equals(all.getJSONObject(i).optString(key))) {
                found.put(all.get(i));
            }
        }
        return found;
    }

    private JSONObject find(String list, String key, long id) throws JSONException {
        return find(seed.getJSONArray(list), key, id);
    }

    private static JSONObject find(JSONArray all, String key, long id) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong(key, Long.MIN_VALUE) == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The item of module type (info to announcement) with this id, or null. */
    private JSONObject item(int type, long id) throws JSONException {
        String[] lists = { null, null, "pictures", "info", "music", "videos", "announces" };
        return type < GALLERY || type > ANNOUNCE ? null
                : find(lists[type], type == VIDEO ? "video_id" : type == ANNOUNCE ? "announce_id" : "topic_id", id);
    }

    private int typeOf(long topicId) throws JSONException {
        for (int type = INFO; type <= ANNOUNCE; type++) {
            if (item(type, topicId) != null) {
                return type;
            }
        }
        return 0;
    }

    /** The held items under key ("info", "pictures", "music", "videos"), for the plaza's search. */
    static JSONArray list(String key) throws JSONException {
        return running.seed.getJSONArray(key);
    }

    /** A reply to a picture, quoting the reply toReplyId when asked; newest first among its replies. */
    private JSONObject replyToPicture(StubServer.Request r, long toReplyId) throws JSONException {
        JSONObject user = ForumRequests.user(userOf(r));
        if (user == null) {
            return StubServer.fail("not_login_warn");
        }
        JSONObject picture = find("pictures", "topic_id", r.getLong("topicId", 0));
        if (picture == null) {
            return StubServer.fail("subject_no_exist");
        }
        String content = r.get("content");
        JSONArray blocks = content != null && content.startsWith("[") ? new JSONArray(content)
                : new JSONArray().put(new JSONObject().put("type", 0).put("infor", content));
        JSONObject reply = new JSONObject().put("reply_posts_id", server.nextId())
                .put("reply_user_id", user.getLong("uid")).put("user_nick_name", user.getString("nickname"))
                .put("icon", user.optString("icon")).put("posts_date", System.currentTimeMillis()).put("status", 1)
                .put("reply_content", blocks);
        JSONObject quoted = find(repliesOf(picture), "reply_posts_id", toReplyId);
        if ("true".equals(r.get("isQuote")) && quoted != null) {
            reply.put("is_quote", 1).put("quote_user_name", quoted.get("user_nick_name"))
                    .put("quote_content", quoted.getJSONArray("reply_content").getJSONObject(0)
                            .optString("infor"));
        }
        insertFirst(repliesOf(picture), reply);
        record(comments, userOf(r), GALLERY, picture);
        return new JSONObject();
    }

    /** The forum's replies (posts/reply.do) to a picture go among the picture's replies. */
    static JSONObject forumReplyToPicture(StubServer.Request r) throws JSONException {
        return running.find("pictures", "topic_id", r.getLong("topicId", 0)) == null ? null
                : running.replyToPicture(r, r.getLong("replyPostsId", -1));
    }

    /** The info, song, video or announcement that a forum reply to topicId goes to, or null. */
    static JSONObject topic(long topicId) throws JSONException {
        int type = running.typeOf(topicId);
        return type == 0 ? null : running.item(type, topicId);
    }

    /** Puts the user's reply to that topic among the user's comments. */
    static void commented(long userId, long topicId) throws JSONException {
        int type = running.typeOf(topicId);
        running.record(running.comments, userId, type, running.item(type, topicId));
    }

    private static long idOf(JSONObject item) throws JSONException {
        return item.has("video_id") ? item.getLong("video_id")
                : item.has("announce_id") ? item.getLong("announce_id") : item.getLong("topic_id");
    }

    private JSONArray repliesOf(JSONObject picture) throws JSONException {
        JSONArray list = replies.get(picture.getLong("topic_id"));
        if (list == null) {
            list = new JSONArray();
            replies.put(picture.getLong("topic_id"), list);
        }
        return list;
    }

    /** The items of a list as the app gets them: with their counters, links made absolute. */
    private JSONArray view(int type, JSONArray items) throws JSONException {
        JSONArray views = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            views.put(view(type, items.getJSONObject(i), -1));
        }
        return views;
    }

    private JSONObject view(int type, JSONObject item, long userId) throws JSONException {
        long id = idOf(item);
        int favorNum = count(favors, type, id);
        int commentNum = item.has("replies") ? item.getJSONArray("replies").length() : 0;
        boolean favor = indexOf(favors, userId, type, id) >= 0;
        JSONObject view = new JSONObject(item.toString()).put("baikeType", type);
        view.remove("replies");
        if (type == INFO) {
            view.put("favors_num", favorNum).put("comment_num", commentNum).put("favor_num", favorNum)
                    .put("replies", commentNum).put("is_favors", favor ? 1 : 0);
        } else if (type == MUSIC) {
            view.put("favor_num", favorNum).put("reply_num", commentNum).put("is_favor", favor ? 1 : 0)
                    .put("music_url", baseUrl() + item.optString("music_url"))
                    .put("lrc_url", item.has("lrc_url") ? baseUrl() + item.getString("lrc_url") : "");
        } else {
            view.put("favors_num", favorNum).put("reply_num", commentNum).put("favor", favor ? 1 : 0)
                    .put("video_url", baseUrl() + item.optString("video_url"))
                    .put("screenshot", item.has("screenshot") ? baseUrl() + item.getString("screenshot") : "");
        }
        return view;
    }

    private JSONObject detail(int type, String list, String key, long id, StubServer.Request r)
            throws JSONException {
        JSONObject item = find(list, key, id);
        return item == null ? StubServer.fail("subject_no_exist")
                : view(type, item, userOf(r)).put("baseurl", baseUrl());
    }

    /** Adds 1 to a picture's counter. */
    private JSONObject count(StubServer.Request r, String counter) throws JSONException {
        JSONObject picture = find("pictures", "topic_id", r.getLong("topicId", 0));
        if (picture == null) {
            return StubServer.fail("subject_no_exist");
        }
        picture.put(counter, picture.optInt(counter) + 1);
        return new JSONObject();
    }

    private static int count(JSONArray records, int type, long topicId) throws JSONException {
        int n = 0;
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            n += record.getInt("baikeType") == type && record.getLong("topic_id") == topicId ? 1 : 0;
        }
        return n;
    }

    private static int indexOf(JSONArray records, long userId, int type, long topicId) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getLong("user_id") == userId && record.getInt("baikeType") == type
                    && record.getLong("topic_id") == topicId) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the user's record of the item first (once per item). */
    private void record(JSONArray records, long userId, int type, JSONObject item) throws JSONException {
        long id = idOf(item);
        int at = indexOf(records, userId, type, id);
        if (at >= 0) {
            records.remove(at);
        }
        insertFirst(records, new JSONObject().put("user_id", userId).put("baikeType", type)
                .put("board_id", item.getLong("board_id")).put("topic_id", id));
    }

    private static void insertFirst(JSONArray array, JSONObject item) throws JSONException {
        for (int i = array.length(); i > 0; i--) {
            array.put(i, array.get(i - 1));
        }
        array.put(0, item);
    }

    /** The gallery pictures a user favoured or commented on, newest first. */
    private JSONArray pictures(JSONArray records, long userId) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getLong("user_id") == userId && record.getInt("baikeType") == GALLERY) {
                found.put(find("pictures", "topic_id", record.getLong("topic_id")));
            }
        }
        return found;
    }

    /** A user's favourites or comments of one module, in that module's list shape. */
    private JSONObject personal(JSONArray records, StubServer.Request r) throws JSONException {
        int type = r.getInt("baikeType", INFO);
        if (type < GALLERY || type > ANNOUNCE) {
            return StubServer.fail("type_not_supported");
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getLong("user_id") == r.getLong("userId", 0) && record.getInt("baikeType") == type) {
                JSONObject item = item(type, record.getLong("topic_id"));
                found.put(type == GALLERY || type == ANNOUNCE ? item : view(type, item, r.getLong("userId", 0)));
            }
        }
        return page(r, type == VIDEO ? "video" : "list", found);
    }
}
