/*
 * Part of the server stand-in (see StubServer): the requests of the forum's screens. Topic lists
 * (newest, hot by replies, near a point, the feeds of followed users, a user's topics, replies
 * and favourites), publishing a topic, a poll or an announcement (role 8 and up), user pages with
 * fan and follow counts, fans, follows, friends and suggested users, following, and reports.
 * Seeded from the "forum_screens" key of seed.json (who follows whom, favourites, where seeded
 * topics were posted); the users and topics are the forum module's (ForumRequests).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumScreenRequests implements StubServer.Module {

    /** How far from the asked point a topic still counts as near, in metres. */
    private static final double NEAR = 5000;

    private static Map<Long, Set<Long>> follows;

    private static Map<Long, Set<Long>> favorites;

    private static JSONArray reports;

    private static StubServer server;

    @Override
    public void register(StubServer stub, JSONObject seed) throws JSONException {
        server = stub;
        JSONObject own = seed.getJSONObject("forum_screens");
        follows = idSets(own.getJSONObject("follows"));
        favorites = idSets(own.getJSONObject("favorites"));
        reports = new JSONArray();
        JSONObject places = own.getJSONObject("places");
        for (Iterator<String> it = places.keys(); it.hasNext();) {
            String id = it.next();
            ForumRequests.topic(Long.parseLong(id)).put("longitude", places.getJSONArray(id).getDouble(0))
                    .put("latitude", places.getJSONArray(id).getDouble(1));
        }
        stub.on("topic/list.do", r -> locked(() -> topicList(r)));
        stub.on("topic/publish.do", r -> locked(() -> publish(r)));
        stub.on("user/info.do", r -> locked(() -> userInfo(r)));
        stub.on("user/friends.do", r -> locked(() -> friends(r)));
        stub.on("user/follow.do", r -> locked(() -> follow(r)));
        stub.on("user/report.do", r -> locked(() -> report(r)));
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    /** One request at a time, together with the forum module, whose users and topics these are. */
    private static Object locked(Answer answer) throws Exception {
        synchronized (ForumRequests.class) {
            return answer.get();
        }
    }

    private static Map<Long, Set<Long>> idSets(JSONObject json) throws JSONException {
        Map<Long, Set<Long>> sets = new HashMap<Long, Set<Long>>();
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            JSONArray ids = json.getJSONArray(key);
            for (int i = 0; i < ids.length(); i++) {
                set(sets, Long.parseLong(key)).add(ids.getLong(i));
            }
        }
        return sets;
    }

    private static Set<Long> set(Map<Long, Set<Long>> sets, long key) {
        if (!sets.containsKey(key)) {
            sets.put(key, new HashSet<Long>());
        }
        return sets.get(key);
    }

    /** Page "page" of the items, "pageSize" long (20 unless asked), with has_next and total_num. */
    private static JSONObject page(StubServer.Request r, List<JSONObject> items) throws JSONException {
        JSONArray all = new JSONArray(items);
        int page = r.getInt("page", 1);
        int pageSize = r.getInt("pageSize", 20);
        return new JSONObject().put("list", StubServer.slice(all, page, pageSize))
                .put("total_num", all.length()).put("has_next", page * pageSize < all.length() ? 1 : 0);
    }

    private static double distance(JSONObject topic, double longitude, double latitude) throws JSONException {
        double dx = Math.toRadians(topic.getDouble("longitude") - longitude)
                * Math.cos(Math.toRadians(latitude));
        double dy = Math.toRadians(topic.getDouble("latitude") - latitude);
        return 6371000 * Math.sqrt(dx * dx + dy * dy);
    }

    private static double coordinate(StubServer.Request r, String name) {
        String value = r.get(name);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static boolean repliedBy(JSONObject topic, long uid) throws JSONException {
        JSONArray replies = topic.optJSONArray("replies");
        for (int i = 0; replies != null && i < replies.length(); i++) {
            if (replies.getJSONObject(i).getLong("reply_user_id") == uid) {
                return true;
            }
        }
        return false;
    }

    /** type: new, hot, surround, feeds (of userId), user, reply, favorite (of targetUserId). */
    private static JSONObject topicList(StubServer.Request r) throws JSONException {
        final String type = String.valueOf(r.get("type"));
        long uid = r.getLong("userId", 0);
        long target = r.getLong("targetUserId", uid);
        final double longitude = coordinate(r, "longitude");
        final double latitude = coordinate(r, "latitude");
        if ("feeds".equals(type) && ForumRequests.user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        JSONArray topics = ForumRequests.topics();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = topics.getJSONObject(i);
            long author = t.getLong("user_id");
            boolean in = "new".equals(type) || "hot".equals(type)
                    || "surround".equals(type) && t.has("longitude") && distance(t, longitude, latitude) < NEAR
                    || "feeds".equals(type) && set(follows, uid).contains(author)
                    || "user".equals(type) && author == target
                    || "reply".equals(type) && repliedBy(t, target)
                    || "favorite".equals(type) && set(favorites, target).contains(t.getLong("topic_id"));
            if (in) {
                list.add(t);
            }
        }
        list.sort((a, b) -> {
            try {
                if ("hot".equals(type)) {
                    return b.getJSONArray("replies").length() - a.getJSONArray("replies").length();
                }
                if ("surround".equals(type)) {
                    return Double.compare(distance(a, longitude, latitude), distance(b, longitude, latitude));
                }
                return Long.compare(b.getLong("create_date"), a.getLong("create_date"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject t : list) {
            rows.add(new JSONObject().put("topic_id", t.getLong("topic_id")).put("board_id", t.getLong("board_id"))
                    .put("title", t.getString("title")).put("user_id", t.getLong("user_id"))
                    .put("user_nick_name", ForumRequests.user(t.getLong("user_id")).getString("nickname"))
                    .put("create_date", t.getLong("create_date")).put("type", t.optInt("type")));
        }
        return page(r, rows);
    }

    private static boolean boardExists(long boardId) throws JSONException {
        JSONArray categories = ForumRequests.forum().getJSONArray("boards");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray boards = categories.getJSONObject(i).getJSONArray("board_list");
            for (int j = 0; j < boards.length(); j++) {
                if (boards.getJSONObject(j).getLong("board_id") == boardId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** type 0 a topic, 1 a poll (options one a line in "poll"), 2 an announcement (board 0: all). */
    private static JSONObject publish(StubServer.Request r) throws JSONException {
        JSONObject user = ForumRequests.user(r.getLong("userId", 0));
        if (user == null) {
            return StubServer.fail("not_login_warn");
        }
        int type = r.getInt("type", 0);
        long boardId = r.getLong("boardId", 0);
        String title = r.get("title");
        if (type == 2 && user.optInt("role_num") < 8) {
            return StubServer.fail("error_permission_lower");
        }
        if (title == null || title.trim().isEmpty() || !(boardExists(boardId) || type == 2 && boardId == 0)) {
            return StubServer.fail("error_requeset_parameter");
        }
        JSONObject topic = new JSONObject().put("topic_id", server.nextId()).put("board_id", boardId)
                .put("user_id", user.getLong("uid")).put("title", title.trim())
                .put("create_date", System.currentTimeMillis()).put("type", type)
                .put("content", new JSONArray(r.get("content") == null ? "[]" : r.get("content")))
                .put("replies", new JSONArray());
        if (type == 1) {
            JSONArray options = new JSONArray();
            for (String option : String.valueOf(r.get("poll")).split("\n")) {
                if (!option.trim().isEmpty()) {
                    options.put(option.trim());
                }
            }
            if (options.length() < 2) {
                return StubServer.fail("error_requeset_parameter");
            }
            topic.put("poll", options);
        }
        if (r.get("longitude") != null && r.get("latitude") != null) {
            topic.put("longitude", coordinate(r, "longitude")).put("latitude", coordinate(r, "latitude"));
        }
        ForumRequests.topics().put(topic);
        return new JSONObject().put("topic_id", topic.getLong("topic_id"));
    }

    private static JSONObject userRow(JSONObject user, long viewer) throws JSONException {
        long uid = user.getLong("uid");
        return new JSONObject().put("uid", uid).put("nickname", user.getString("nickname"))
                .put("icon", user.optString("icon")).put("is_follow", set(follows, viewer).contains(uid) ? 1 : 0)
                .put("black_status", ForumRequests.isBlack(viewer, uid) ? 1 : 0);
    }

    private static List<Long> fans(long uid) {
        List<Long> fans = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private static JSONObject userInfo(StubServer.Request r) throws JSONException {
        long viewer = r.getLong("userId", 0);
        JSONObject user = ForumRequests.user(r.getLong("targetUserId", viewer));
        if (user == null) {
            return StubServer.fail("user_not_exist");
        }
        long uid = user.getLong("uid");
        return userRow(user, viewer).put("role_num", user.optInt("role_num")).put("fan_num", fans(uid).size())
                .put("follow_num", set(follows, uid).size());
    }

    /** type 1 the fans of targetUserId, 2 whom it follows, 3 both; 0 users userId might follow. */
    private static JSONObject friends(StubServer.Request r) throws JSONException {
        long viewer = r.getLong("userId", 0);
        long target = r.getLong("targetUserId", viewer);
        int type = r.getInt("type", 1);
        JSONArray users = ForumRequests.forum().getJSONArray("users");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < users.length(); i++) {
            long uid = users.getJSONObject(i).getLong("uid");
            boolean fan = set(follows, uid).contains(target);
            boolean followed = set(follows, target).contains(uid);
            boolean in = type == 1 && fan || type == 2 && followed || type == 3 && fan && followed
                    || type == 0 && uid != viewer && !set(follows, viewer).contains(uid);
            if (in) {
                rows.add(userRow(users.getJSONObject(i), viewer));
            }
        }
        return page(r, rows);
    }

    private static JSONObject follow(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        long other = r.getLong("followUserId", 0);
        if (ForumRequests.user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        if (ForumRequests.user(other) == null || other == uid) {
            return StubServer.fail("error_requeset_parameter");
        }
        if (r.getInt("status", 1) == 1) {
            set(follows, uid).add(other);
        } else {
            set(follows, uid).remove(other);
        }
        return new JSONObject();
    }

    private static JSONObject report(StubServer.Request r) throws JSONException {
        long uid = r.getLong("userId", 0);
        if (ForumRequests.user(uid) == null) {
            return StubServer.fail("not_login_warn");
        }
        String reason = r.get("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return StubServer.fail("error_requeset_parameter");
        }
        reports.put(new JSONObject().put("user_id", uid).put("type", r.getInt("reportType", 0))
                .put("oid", r.getLong("oid", 0)).put("reason", reason).put("date", System.currentTimeMillis()));
        return new JSONObject();
    }
}
