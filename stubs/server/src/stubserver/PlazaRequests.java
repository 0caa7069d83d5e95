/*
 * Part of the server stand-in (see StubServer): the plaza's content search, plaza/search.do, over
 * the info, gallery pictures, music and videos that AppRequests holds. The channel "baikeType" is
 * one content type, or 0 for all the types in "searchTypes" (comma separated); a hit is an item of
 * those types whose title (a song's singer too) holds the keyword, case aside. An empty keyword
 * finds them all. Pages of "pageSize" hits; pictures are relative to "baseurl".
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlazaRequests implements StubServer.Module {

    private static final int GALLERY = 2, MUSIC = 4, VIDEO = 5;

    /** Per content type: AppRequests' list, its id, title and picture keys. */
    private static final String[][] KEYS = { null, null,
        { "pictures", "topic_id", "title", "pic_path" },
        { "info", "topic_id", "title", "image_url" },
        { "music", "topic_id", "song", "image_url" },
        { "videos", "video_id", "video_name", "screenshot" } };

    @Override
    public void register(StubServer server, JSONObject seed) {
        server.on("plaza/search.do", r -> {
            synchronized (ForumRequests.class) {
                return search(server, r);
            }
        });
    }

    private static JSONObject search(StubServer server, StubServer.Request r) throws JSONException {
        List<Integer> types = new ArrayList<Integer>();
        for (String type : String.valueOf(r.get("searchTypes")).split(",")) {
            if (type.trim().matches("\\d+")) {
                types.add(Integer.valueOf(type.trim()));
            }
        }
        int channel = r.getInt("baikeType", 0);
        if (channel != 0) {
            if (!types.contains(channel)) {
                return StubServer.fail("type_not_supported");
            }
            types.clear();
            types.add(channel);
        }
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").toLowerCase(Locale.ROOT);
        JSONArray hits = new JSONArray();
        for (int type : types) {
            if (type < GALLERY || type > VIDEO) {
                continue;
            }
            String[] keys = KEYS[type];
            JSONArray items = AppRequests.list(keys[0]);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String text = item.optString(keys[2]) + " " + item.optString("singer");
                if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                    hits.put(new JSONObject().put("baikeType", type).put("board_id", item.getLong("board_id"))
                            .put("topic_id", item.getLong(keys[1])).put("title", item.optString(keys[2]))
                            .put("pic_path", item.optString(keys[3])).put("ratio", item.optDouble("ratio", 1))
                            .put("source_type", item.optInt("source_type", 1))
                            .put("singer", type == MUSIC ? item.optString("singer") : ""));
                }
            }
        }
        return new JSONObject().put("baseurl", server.url("img/")).put("total_num", hits.length())
                .put("list", StubServer.slice(hits, r.getInt("page", 1), r.getInt("pageSize", 20)));
    }
}
