/*
 * Part of the server stand-in (see StubServer): the forum's requests. Users who log in and register
 * (each with a served picture, update/icon.png, as icon, answered as a full URL), the board list,
 * replies to topics (with reply and @ notices for the heart beat; the app's info, music, video and
 * announcement topics and gallery pictures take replies too, see AppRequests), private messages
 * handed out once each, black lists, and the app's update record, which the heart beat offers to
 * versions older than it. Seeded from the "forum" key of seed.json; other modules reach the same
 * users and topics through the static accessors below.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ForumRequests implements StubServer.Module {

    /** The served picture each registered user gets as an icon. */
    private static final String AVATAR = "update/icon.png";

    private static JSONObject forum;

    private static JSONArray messages;

    private static Map<Long, JSONArray> notices;

    private static Map<Long, Set<Long>> blackLists;

    private static StubServer server;

    @Override
    public void register(StubServer stub, JSONObject seed) throws JSONException {
        server = stub;
        forum = new JSONObject(seed.getJSONObject("forum").toString());
        messages = new JSONArray();
        notices = new HashMap<Long, JSONArray>();
        blackLists = new HashMap<Long, Set<Long>>();
        JSONArray users = forum.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            users.getJSONObject(i).put("icon", stub.url(users.getJSONObject(i).getString("icon")));
        }
        stub.on("forum/boardList.do", r -> keyed(r, () -> new JSONObject()
                .put("baseurl", stub.url(forum.getString("baseurl"))).put("list", forum.getJSONArray("boards"))));
        stub.on("user/login.do", r -> keyed(r, () -> login(r)));
        stub.on("user/register.do", r -> keyed(r, () -> register(r)));
        stub.on("posts/reply.do", r -> keyed(r, () -> reply(r)));
        stub.on("message/heartBeat.do", r -> keyed(r, () -> heartBeat(r)));
        stub.on("message/getMessages.do", r -> keyed(r, () -> getMessages(r)));
        stub.on("message/send.do", r -> keyed(r, () -> send(r)));
        stub.on("message/setBlack.do", r -> keyed(r, () -> setBlack(r)));
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    /** Refuses a request made with another forum's key; answers one at a time. */
    private static Object keyed(StubServer.Request r, Answer answer) throws Exception {
        synchronized (ForumRequests.class) {
            String key = r.get("forumKey");
            if (key != null && !key.equals(forum.getString("forum_key"))) {
                return StubServer.fail("key_invalid");
            }
            return answer.get();
        }
    }

    /** The user with this id, or null. */
    public static synchronized JSONObject user(long uid) throws JSONException {
        JSONArray users = forum.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getLong("uid") == uid) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The topic with this id, or null; its replies are under "replies". */
    public static synchronized JSONObject topic(long topicId) throws JSONException {
        JSONArray topics = forum.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getLong("topic_id") == topicId) {
                return topics.getJSONObject(i);
            }
        }
        return null;
    }

    public static synchronized JSONArray topics() throws JSONException {
        return forum.getJSONArray("topics");
    }

    /** The forum's data: its "users", "boards" and "topics". */
    public static synchronized JSONObject forum() {
        return forum;
    }

    private static JSONObject userAnswer(JSONObject user) throws JSONException {
        return new JSONObject().put("uid", user.getLong("uid")).put("nickname", user.getString("nickname"))
                .put("icon", user.optString("icon")).put("role_num", user.optInt("role_num"));
    }

    private static JSONObject userByEmail(String email) throws JSONException {
        JSONArray users = forum.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("email").equalsIgnoreCase(email)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject login(StubServer.Request r) throws JSONException {
        JSONObject user = userByEmail(String.valueOf(r.get("email")));
        if (user == null) {
            return StubServer.fail("user_not_exist");
        }
        if (!user.getString("password").equals(r.get("password"))) {
            return StubServer.fail("user_password_warn");
        }
        return userAnswer(user);
    }

    private static JSONObject register(StubServer.Request r) throws JSONException {
        String email = r.get("email");
        String password = r.get("password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return StubServer.fail("error_requeset_parameter");
        }
        if (userByEmail(email) != null) {
            return StubServer.fail("email_exist");
        }
        JSONObject user = new JSONObject().put("uid", server.nextId()).put("email", email)
                .put("password", password).put("nickname", email.substring(0, email.indexOf('@')))
                .put("icon", server.url(AVATAR)).put("role_num", 1);
        forum.getJSONArray("users").put(user);
        return userAnswer(user);
    }

    private static void notice(long uid, String type, JSONObject topic, long replyPostsId) throws JSONException {
        if (!notices.containsKey(uid)) {
            notices.put(uid, new JSONArray());
        }
        notices.get(uid).put(new JSONObject().put("type", type).put("topic_id", topic.getLong("topic_id"))
                .put("board_id", topic.getLong("board_id")).put("reply_posts_id", replyPostsId));
    }

    private static JSONObject reply(StubServer.Request r) throws JSONException {
        JSONObject user = user(r.getLong("userId", 0));
        if (user == null) {
            return StubServer.fail("not_login_warn");
        }
        JSONObject topic = topic(r.getLong("topicId", 0));
        JSONObject pictureReply = topic == null ? AppRequests.forumReplyToPicture(r) : null;
        if (pictureReply != null) {
            return pictureReply;
        }
        boolean appTopic = topic == null;
        if (appTopic) {
            topic = AppRequests.topic(r.getLong("topicId", 0));
        }
        if (topic == null) {
            return StubServer.fail("error_requeset_parameter");
        }
        JSONArray replies = topic.has("replies") ? topic.getJSONArray("replies") : new JSONArray();
        topic.put("replies", replies);
        long replyPostsId = server.nextId();
        JSONObject reply = new JSONObject().put("reply_posts_id", replyPostsId)
                .put("reply_user_id", user.getLong("uid")).put("nickname", user.getString("nickname"))
                .put("icon", user.optString("icon")).put("posts_date", System.currentTimeMillis())
                .put("status", 1).put("content", new JSONArray(String.valueOf(r.get("content"))));
        long quoted = r.getLong("replyPostsId", -1);
        for (int i = 0; "true".equals(r.get("isQuote")) && i < replies.length(); i++) {
            JSONObject old = replies.getJSONObject(i);
            if (old.getLong("reply_posts_id") == quoted) {
                JSONArray content = old.getJSONArray("content");
                reply.put("is_quote", 1).put("quote_user_name", old.getString("nickname")).put("quote_content",
                        content.length() > 0 ? content.getJSONObject(0).optString("infor") : "");
            }
        }
        replies.put(reply);
        if (appTopic) {
            AppRequests.commented(user.getLong("uid"), r.getLong("topicId", 0));
        } else if (topic.getLong("user_id") != user.getLong("uid")) {
            notice(topic.getLong("user_id"), "reply", topic, replyPostsId);
        }
        String atUid = r.get("atUid");
        for (String uid : atUid == null || atUid.isEmpty() ? new String[0] : atUid.split(",")) {
            notice(Long.parseLong(uid.trim()), "at", topic, replyPostsId);
        }
        return new JSONObject().put("reply_posts_id", replyPostsId);
    }

    /** Counts of undelivered messages and of notices new since the last beat; an offered update. */
    private static JSONObject heartBeat(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        if (user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        JSONArray unread = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (message.getLong("to_user_id") == uid && !message.getBoolean("delivered")) {
                unread.put(message);
            }
        }
        int replies = 0;
        int ats = 0;
        JSONArray mine = notices.remove(uid);
        for (int i = 0; mine != null && i < mine.length(); i++) {
            if ("reply".equals(mine.getJSONObject(i).getString("type"))) {
                replies++;
            } else {
                ats++;
            }
        }
        JSONObject answer = new JSONObject().put("msg_total_num", unread.length()).put("msg_list", unread)
                .put("reply_notice_num", replies).put("relational_notice_num", ats);
        JSONObject update = forum.getJSONObject("update");
        if (update.getInt("ver_code") > r.getInt("verCode", Integer.MAX_VALUE)) {
            JSONObject offer = new JSONObject(update.toString());
            // The sizes are those of the served file that download_url names (update/<file>).
            long bytes = new File(UpdateRequests.FILES, new File(update.getString("download_url")).getName())
                    .length();
            offer.put("icon", server.url(update.getString("icon")))
                    .put("download_url", server.url(update.getString("download_url"))).put("apk_size", bytes)
                    .put("size", String.format(Locale.US, "%.1f KB", bytes / 1024.0));
            answer.put("update", offer);
        }
        return answer;
    }

    private static JSONObject getMessages(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        long chatUid = r.getLong("chatUserId", 0);
        JSONArray list = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (message.getLong("to_user_id") == uid && message.getLong("from_user_id") == chatUid
                    && !message.getBoolean("delivered")) {
                message.put("delivered", true);
                list.put(message);
            }
        }
        return new JSONObject().put("list", list);
    }

    private static JSONObject send(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        long toUid = r.getLong("toUserId", 0);
        if (user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        if (user(toUid) == null) {
            return StubServer.fail("msg_send_user_error");
        }
        Set<Long> black = blackLists.get(toUid);
        if (black != null && black.contains(uid)) {
            return StubServer.fail("error_black_user_send_msg");
        }
        JSONObject message = new JSONObject().put("msg_id", server.nextId()).put("from_user_id", uid)
                .put("to_user_id", toUid).put("content", r.get("content"))
                .put("create_date", System.currentTimeMillis()).put("delivered", false);
        messages.put(message);
        return new JSONObject().put("sent", new JSONArray().put(message));
    }

    private static JSONObject setBlack(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        if (user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        if (!blackLists.containsKey(uid)) {
            blackLists.put(uid, new HashSet<Long>());
        }
        if (r.getInt("status", 1) == 1) {
            blackLists.get(uid).add(r.getLong("chatUserId", 0));
        } else {
            blackLists.get(uid).remove(r.getLong("chatUserId", 0));
        }
        return new JSONObject();
    }

    /** Whether user uid has black-listed user other. */
    public static synchronized boolean isBlack(long uid, long other) {
        return blackLists.containsKey(uid) && blackLists.get(uid).contains(other);
    }
}
