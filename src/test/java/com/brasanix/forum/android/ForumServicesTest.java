/*
 * Robolectric tests drive the forum services against the server from TestSupport.server(), which
 * is started before each test. They cover the board list fetched and then read from the store,
 * login and registration, and replies with quotes checked through ForumRequests. They also cover
 * private messages and notices delivered by HeartBeatOSService broadcasts, and blacklisting. The
 * user and message services are shared fields. Each switch of user goes through login(), which
 * logs out first.
 */
package com.brasanix.forum.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.os.service.HeartBeatOSService;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.app4475.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ForumRequests;

@RunWith(RobolectricTestRunner.class)
public class ForumServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final UserService users = new UserServiceImpl(app);

    private final HeartMsgService messages = new HeartMsgServiceImpl(app);

    @Before
    public void startServer() throws Exception {
        // Called only so the server is up before any service sends a request.
        TestSupport.server();
    }

    private void login(String name) {
        users.logout();
        // The password is the name plus "123". A null error code means the login succeeded.
        assertNull(users.loginUser(name + "@example.com", name + "123").getErrorCode());
    }

    @Test
    public void boardListComesFromTheServerThenFromTheStore() {
        BoardServiceImpl boards = new BoardServiceImpl(app);
        // Nothing is stored yet, so the local read returns null until the network call below saves
        // the list.
        assertNull(boards.getForumInfo());
        ForumModel net = boards.getForumInfoByNet();
        assertNull(net.getErrorCode());
        assertEquals("Town life", net.getBoardCategoryList().get(0).getBoardCategoryName());
        assertEquals(12, net.getBoardCategoryList().get(0).getBoardList().get(1).getBoardId());
        // The network fetch records its update time under the BoardListFragment class name. The
        // stored copy read later must carry that same time.
        long updated = SharedPreferencesDB.getInstance(app).getListLastUpdateDate(
                "com.brasanix.base.android.ui.activity.fragment.BoardListFragment");
        assertTrue(updated > 0);

        ForumModel stored = boards.getForumInfo();
        assertEquals(updated, stored.getLastUpdateTime());
        assertEquals("Questions", stored.getBoardCategoryList().get(1).getBoardList().get(0).getBoardName());
    }

    @Test
    public void loginAndRegisterSetTheLoginState() {
        assertFalse(users.isLogin());
        // A wrong password returns "user_password_warn" and leaves the login user id at 0.
        assertEquals("user_password_warn", users.loginUser("ann@example.com", "wrong").getErrorCode());
        assertEquals(0, users.getLoginUserId());

        login("ann");
        assertTrue(users.isLogin());
        assertEquals(1, users.getLoginUserId());
        assertEquals(8, users.getRoleNum());

        // The address is made unique per run, so the second registration below is the one that
        // collides.
        String email = "new" + System.nanoTime() + "@example.com";
        // Registering also logs the new user in, so the login id equals the returned id.
        long uid = users.regUser(email, "pw").getUserId();
        assertEquals(uid, users.getLoginUserId());
        assertEquals("email_exist", users.regUser(email, "pw").getErrorCode());
        users.logout();
        assertEquals(uid, users.loginUser(email, "pw").getUserId());
    }

    @Test
    public void replyIsStoredOnTheServerWithItsQuote() throws Exception {
        PostsService posts = new PostsServiceImpl(app);
        // Without a login, replyTopic returns "not_login_warn".
        assertEquals("not_login_warn", posts.replyTopic(12, 102, "[]", null, -1, false, -1));
        login("bob");
        // The text is expected to split at "ß" and "á" into a text block and an image block.
        // Element 1 of the stored content is then "pics/n.png".
        String content = posts.createPublishTopicJson("Try the corner shopßápics/n.png", "ß", "á");
        assertNull(posts.replyTopic(12, 102, content, null, -1, false, -1));
        // The last element of the server's replies for topic 102 is the newest reply.
        JSONArray replies = ForumRequests.topic(102).getJSONArray("replies");
        JSONObject first = replies.getJSONObject(replies.length() - 1);
        assertEquals("Bob", first.getString("nickname"));
        assertEquals("pics/n.png", first.getJSONArray("content").getJSONObject(1).getString("infor"));

        login("cid");
        // Passing Bob's reply_posts_id with the quote flag true makes the server store his name
        // and text as the quote.
        assertNull(posts.replyTopic(12, 102, posts.createPublishTopicJson("Agreed", "ß", "á"), null,
                first.getLong("reply_posts_id"), true, -1));
        // The array fetched above is read again. The test expects it to end with cid's quoting
        // reply.
        JSONObject quoting = replies.getJSONObject(replies.length() - 1);
        assertEquals("Bob", quoting.getString("quote_user_name"));
        assertEquals("Try the corner shop", quoting.getString("quote_content"));
    }

    @Test
    public void messageReachesTheOtherUserThroughTheHeartBeat() throws Exception {
        login("ann");
        HeartMsgModel hello = new HeartMsgModel();
        hello.setFormUserId(1);
        hello.setToUserId(2);
        hello.setContent("Lunch at noon?");
        // A null result means the message was sent. The conversation with user 2 then starts with
        // it.
        assertNull(messages.sendMessage(hello));
        assertEquals("Lunch at noon?", messages.getAllMessages(2, 0, 50).get(0).getContent());
        PostsService posts = new PostsServiceImpl(app);
        // The reply passes "2" and mentions Bob. The heart beat below expects one relational
        // notice from it.
        assertNull(posts.replyTopic(12, 102, posts.createPublishTopicJson("@Bob see you", "ß", "á"), "2", -1,
                false, -1));

        login("bob");
        // Creating the service as Bob starts a heart beat. TestSupport.settle() waits for its
        // broadcasts.
        Robolectric.buildService(HeartBeatOSService.class).create();
        TestSupport.settle();
        Intent beat = null;
        Intent update = null;
        // The heart beat intent is found by its "msg_total_num" extra, and the update notice by
        // its action suffix.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.hasExtra("msg_total_num")) {
                beat = intent;
            } else if (intent.getAction().endsWith(".forum.service.update.notify")) {
                update = intent;
            }
        }
        assertEquals(app.getPackageName() + ".forum.service.heart.beat.notify", beat.getAction());
        assertEquals(1, beat.getIntExtra("msg_total_num", 0));
        assertTrue(beat.getIntExtra("reply_notice_num", 0) > 0);
        assertEquals(1, beat.getIntExtra("relational_notice_num", 0));
        assertEquals("1.1", new JSONObject(update.getStringExtra("update_json")).getString("ver_name"));
        assertEquals(1, messages.getHeartBeatListLocally().get(0).getFormUserId());

        List<HeartMsgModel> received = messages.getMessageList(1);
        // The received message reports a DB save count of 1.
        assertEquals(1, received.get(0).getDBSaveNum());
        assertEquals("Lunch at noon?", messages.getAllMessages(1, 0, 50).get(0).getContent());
        // Marking the messages read empties both the heart beat list and the unread list. The full
        // history read above still holds the message.
        messages.updateMessage(received);
        assertTrue(messages.getHeartBeatListLocally().isEmpty());
        assertTrue(messages.getMessageList(1).isEmpty());
    }

    @Test
    public void blackListedUserIsRefused() {
        login("ann");
        // A first argument of 1 blacklists user 3 for user 1 (Ann), and 0 on the later call lifts
        // it.
        assertNull(messages.setUserBlack(1, 1, 3));
        login("cid");
        HeartMsgModel message = new HeartMsgModel();
        // No sender id is set, so the message goes out as the logged-in user, cid.
        message.setToUserId(1);
        message.setContent("hi");
        assertEquals("error_black_user_send_msg", messages.sendMessage(message));
        login("ann");
        assertNull(messages.setUserBlack(0, 1, 3));
        login("cid");
        assertNull(messages.sendMessage(message));
    }
}
