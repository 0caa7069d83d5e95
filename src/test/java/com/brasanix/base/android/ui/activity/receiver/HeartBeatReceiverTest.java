/*
 * Robolectric tests of what the heartbeat broadcast does once it reaches a registered receiver.
 * Each test sets up data on the stub server as one account, then logs in as the recipient. It
 * registers a receiver for the package's heart.beat.notify action and runs HeartBeatOSService by
 * creating and destroying it, then settles. The first test checks which notifications
 * HeartBeatReceiver posts under its two flags. The second checks that MessageReceiver appends a
 * message for the chat that is open and leaves it read.
 */
package com.brasanix.base.android.ui.activity.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.ListView;

import com.brasanix.base.android.ui.activity.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.android.ui.activity.fragment.MsgChatRoomFragment;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.os.service.HeartBeatOSService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.app4475.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatReceiverTest {

    @Test
    public void heartBeatBecomesReplyMentionAndMessageNotificationsAsTheFlagsAllow() throws Exception {
        TestSupport.server();
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserService users = new UserServiceImpl(activity);
        PostsService posts = new PostsServiceImpl(activity);
        users.loginUser("ann@example.com", "ann123");
        HeartMsgModel hello = new HeartMsgModel();
        hello.setToUserId(2);
        hello.setContent("Coffee?");
        // A message to user 2 and a reply that mentions the recipient give the first beat
        // something to report.
        assertNull(new HeartMsgServiceImpl(activity).sendMessage(hello));
        assertNull(posts.replyTopic(12, 102, posts.createPublishTopicJson("@Bob look", "ß", "á"), "2", -1, false, -1));
        users.logout();
        users.loginUser("bob@example.com", "bob123");

        HeartBeatReceiver receiver = new HeartBeatReceiver(activity);
        // Each callback returns an intent with its own action or extra, so the test can tell which
        // one a notification opens.
        receiver.setHeartBeatClickListener(new HeartBeatReceiver.HeartBeatClickListener() {
            public Intent onMsgClick(List<HeartMsgModel> heartBeatList, Context context) {
                return new Intent("chat").putExtra("from", heartBeatList.get(0).getFormUserId());
            }

            public Intent onReplyClick(Context context) {
                return new Intent("replies");
            }

            public Intent onAtReplyClick(Context context) {
                return new Intent("mentions");
            }

            public Intent onUserListClick(Context context) {
                return new Intent("users");
            }
        });
        // With both flags off, only the message notification may appear.
        receiver.setShowRelationalNotification(false);
        SharedPreferencesDB.getInstance(activity).setReplyNotificationFlag(false);
        activity.registerReceiver(receiver,
                new IntentFilter(activity.getPackageName() + ".forum.service.heart.beat.notify"));
        // Creating and destroying the service straight away starts a beat, and settle lets its
        // requests and broadcast finish.
        Robolectric.buildService(HeartBeatOSService.class).create().destroy();
        TestSupport.settle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification message = shadowOf(manager).getNotification(HeartBeatReceiver.MSG_TOTAL_NUM_ID);
        assertEquals("You have 1 new messages", message.extras.getString(Notification.EXTRA_TEXT));
        // The notification opens the intent from onMsgClick, which carries the first message's
        // sender id, 1.
        assertEquals(1, shadowOf(message.contentIntent).getSavedIntent().getLongExtra("from", 0));
        // One notification in all means no reply or mention notice was posted.
        assertEquals(1, shadowOf(manager).size());

        // With the flags on, the next beat's new reply and mention are announced too.
        users.logout();
        users.loginUser("ann@example.com", "ann123");
        // A new mention reply is posted, and both flags are turned on before the next beat.
        assertNull(posts.replyTopic(12, 102, posts.createPublishTopicJson("@Bob again", "ß", "á"), "2", -1, false, -1));
        users.logout();
        users.loginUser("bob@example.com", "bob123");
        receiver.setShowRelationalNotification(true);
        SharedPreferencesDB.getInstance(activity).setReplyNotificationFlag(true);
        Robolectric.buildService(HeartBeatOSService.class).create().destroy();
        TestSupport.settle();
        Notification mention = shadowOf(manager).getNotification(HeartBeatReceiver.RELATIONAL_NOTICE_NUM_ID);
        assertEquals("You were mentioned 1 times", mention.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("mentions", shadowOf(mention.contentIntent).getSavedIntent().getAction());
        // The reply notification carries the intent from onReplyClick.
        assertEquals("replies", shadowOf(shadowOf(manager).getNotification(HeartBeatReceiver.REPLY_NOTICE_NUM_ID)
                .contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void aMessageArrivingWhileTheChatIsOpenIsAppendedAndRead() throws Exception {
        TestSupport.server();
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserService users = new UserServiceImpl(activity);
        HeartMsgServiceImpl messages = new HeartMsgServiceImpl(activity);
        users.loginUser("cid@example.com", "cid123");
        HeartMsgModel hello = new HeartMsgModel();
        hello.setToUserId(2);
        hello.setContent("Are you there?");
        assertNull(messages.sendMessage(hello));
        users.logout();
        users.loginUser("bob@example.com", "bob123");

        ListView chat = new ListView(activity);
        // An empty adapter for the chat with user 2.
        MsgChatRoomListAdapter adapter = new MsgChatRoomListAdapter(activity, 2, "", new ArrayList<HeartMsgModel>(),
                new Handler());
        chat.setAdapter(adapter);
        // The static start index is reset because another test may have moved it.
        MsgChatRoomFragment.queryDBStartNum = 0;
        MessageReceiver receiver = new MessageReceiver(activity, chat, null);
        // The receiver treats the chat with user 3, the sender of the message above, as the one
        // open.
        receiver.setChatUserId(3);
        receiver.setAdapter(adapter);
        activity.registerReceiver(receiver,
                new IntentFilter(activity.getPackageName() + ".forum.service.heart.beat.notify"));
        Robolectric.buildService(HeartBeatOSService.class).create().destroy();
        TestSupport.settle();

        assertEquals(1, adapter.getCount());
        assertEquals("Are you there?", adapter.getMessageList().get(0).getContent());
        // The older history now starts past the stored new message.
        assertEquals(1, MsgChatRoomFragment.queryDBStartNum);
        // No unread message from user 3 is left stored locally, so the appended message counts as
        // read.
        for (HeartMsgModel unread : messages.getHeartBeatListLocally()) {
            assertTrue(unread.getFormUserId() != 3);
        }
    }
}
