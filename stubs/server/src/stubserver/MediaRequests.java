/*
 * Part of the server stand-in (see StubServer): the songs' files and lyrics, and the comments on a
 * song. Each song of the "app" key of seed.json is served under img/ at its "music_url" as a few
 * frames of silent MP3, and its "lrc" text at its "lrc_url". The comments are the forum replies to
 * the song (posts/reply.do, kept on the song under "replies"), newest first, in the shape of a
 * picture's comments (gallery/postsList.do).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MediaRequests implements StubServer.Module {

    /** One MPEG-1 layer III frame, 128 kbit/s at 44.1 kHz: a header and silence. */
    private static final int FRAME_SIZE = 417, FRAMES = 40;

    @Override
    public void register(StubServer server, JSONObject seed) throws JSONException {
        JSONArray music = seed.getJSONObject("app").getJSONArray("music");
        byte[] silence = new byte[FRAME_SIZE * FRAMES];
        for (int i = 0; i < silence.length; i += FRAME_SIZE) {
            silence[i] = (byte) 0xFF;
            silence[i + 1] = (byte) 0xFB;
            silence[i + 2] = (byte) 0x90;
            silence[i + 3] = (byte) 0xC4;
        }
        for (int i = 0; i < music.length(); i++) {
            JSONObject song = music.getJSONObject(i);
            server.on("img/" + song.getString("music_url"), r -> silence);
            if (song.has("lrc_url")) {
                byte[] lrc = song.optString("lrc").getBytes(StandardCharsets.UTF_8);
                server.on("img/" + song.getString("lrc_url"), r -> lrc);
            }
        }
        server.on("music/commentList.do", r -> {
            synchronized (ForumRequests.class) {
                JSONObject song = null;
                for (int i = 0; song == null && i < music.length(); i++) {
                    if (music.getJSONObject(i).getLong("topic_id") == r.getLong("topicId", 0)) {
                        song = music.getJSONObject(i);
                    }
                }
                if (song == null) {
                    return StubServer.fail("subject_no_exist");
                }
                JSONArray replies = song.optJSONArray("replies"), newest = new JSONArray();
                for (int i = replies == null ? -1 : replies.length() - 1; i >= 0; i--) {
                    JSONObject reply = replies.getJSONObject(i);
                    newest.put(new JSONObject(reply.toString()).put("user_nick_name", reply.get("nickname"))
                            .put("reply_content", reply.get("content")));
                }
                return new JSONObject().put("total_num", newest.length()).put("baseurl", server.url("img/"))
                        .put("list", StubServer.slice(newest, r.getInt("page", 1), r.getInt("pageSize", 20)));
            }
        });
    }
}
