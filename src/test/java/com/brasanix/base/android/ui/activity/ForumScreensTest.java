/*
 * Robolectric tests that drive the forum screens end to end against a stub server, which
 * startServer brings up through TestSupport before each test. Screens are opened with open, which
 * runs the activity through setup and then TestSupport.settle, so background loading has finished
 * before any assertion. Helpers find views by resource name and turn list adapters into lists of
 * titles or nicknames. Logins go through the real UserService, and some tests write straight to
 * the server, the local message database or shared preferences to build a case. Each test covers
 * one area: the board list online and offline, the topic home tabs, publishing, a user page, the
 * chat room, a loading dialog and settings.
 */
package com.brasanix.base.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.fragment.BoardListFragment;
import com.brasanix.base.android.ui.activity.fragmentActivity.FanOrFollowActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.HomeTopicFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.MsgChatRoomFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.SettingFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserHomeFragmentActivity;
import com.brasanix.base.android.ui.activity.helper.ForumConfig;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.db.HeartMsgDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.pelmevex.app4475.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.ForumRequests;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves layout, view and string ids by name; every view lookup in these tests goes through
     * it.
     */
    private final MCResource resource = MCResource.getInstance(app);

    private final UserService users = new UserServiceImpl(app);

    @Before
    public void startServer() throws Exception {
        TestSupport.server();
    }

    private void login(String name) {
        // Logging out first makes the login fresh even if another account is active. The password
        // is the name followed by 123, and a null error code means the login succeeded.
        users.logout();
        assertNull(users.loginUser(name + "@example.com", name + "123").getErrorCode());
    }

    private <T extends View> T view(Activity activity, String id) {
        // The cast is unchecked, so the caller's variable type decides T, and a wrong type fails
        // with ClassCastException where the result is assigned.
        return (T) activity.findViewById(resource.getViewId(id));
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() takes the activity through create, start and resume; settle then lets the tasks
        // started there finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(new Intent(app, type), type);
    }

    private static List<String> texts(Adapter adapter) {
        // Only topic titles and user nicknames are kept, in adapter order. Items of any other type
        // are skipped, so the list can be shorter than getCount().
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TopicModel) {
                texts.add(((TopicModel) item).getTitle());
            } else if (item instanceof UserInfoModel) {
                texts.add(((UserInfoModel) item).getNickname());
            }
        }
        return texts;
    }

    private BoardListFragment showBoardList() {
        // A plain FragmentActivity hosts the fragment in android.R.id.content, so the fragment
        // runs without its own screen.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BoardListFragment fragment = new BoardListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        TestSupport.settle();
        return fragment;
    }

    @Test
    public void boardListShowsTheServersBoardsThenItsStoredCopyWithItsUpdateTime() throws Exception {
        ExpandableListView list = (ExpandableListView) showBoardList().getView()
                .findViewById(resource.getViewId("mc_forum_pd_list"));
        // On the first showing, with the server up, there are two groups, the second child of
        // group 0 is Food, and group 1 is expanded.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Food", ((BoardModel) list.getExpandableListAdapter().getChild(0, 1)).getBoardName());
        assertTrue(list.isGroupExpanded(1));

        // With the server stopped, a new fragment can only show what the first load stored. Its
        // update line must show the stored time, formatted by DateUtil.
        StubServer.stop();
        View board = showBoardList().getView();
        list = (ExpandableListView) board.findViewById(resource.getViewId("mc_forum_pd_list"));
        assertEquals("Questions", ((BoardModel) list.getExpandableListAdapter().getChild(1, 0)).getBoardName());
        String time = DateUtil.getFormatTime(SharedPreferencesDB.getInstance(app)
                .getListLastUpdateDate(BoardListFragment.class.getName()));
        assertEquals("Last updated: " + time, ((TextView) board.findViewById(
                resource.getViewId("mc_forum_last_update_text"))).getText().toString());
    }

    @Test
    public void tappingABoardOpensTheTopicHome() {
        BoardListFragment fragment = showBoardList();
        ExpandableListView list = (ExpandableListView) fragment.getView()
                .findViewById(resource.getViewId("mc_forum_pd_list"));
        // performItemClick takes a flat position, so group 0, child 1 is packed and then converted
        // to one.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 12);
        assertEquals(HomeTopicFragmentActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicHomeSwitchesItsFourTabsAndEachListsItsTopics() {
        login("ann");
        // The location is simulated before the screen opens, so the tabs that load on opening can
        // read it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.471);
        here.setLatitude(31.231);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        HomeTopicFragmentActivity home = open(HomeTopicFragmentActivity.class);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        String[] expected = { "Best noodles near the station?", "Welcome to the town forum",
                "Welcome to the town forum", "Welcome to the town forum" };
        for (int i = 0; i < 4; i++) {
            // Each tab is selected and settled. Its page fragment is then found by the tag
            // FragmentPagerAdapter gives it: android:switcher:, then the pager id, a colon and the
            // index.
            tabs.setCurrentTab(i);
            TestSupport.settle();
            View page = home.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + resource.getViewId("mc_forum_pager") + ":" + i).getView();
            List<String> titles = texts(((ListView) page.findViewById(resource.getViewId("mc_forum_lv"))).getAdapter());
            assertTrue(i + ": " + titles, titles.contains(expected[i]));
            // The noodles topic must appear in tabs 0 to 2 and be absent from tab 3; for i = 3 the
            // expected value is false.
            assertEquals(i + ": " + titles, i != 3, titles.contains("Best noodles near the station?"));
        }
    }

    private String publish(Class<? extends Activity> screen, String title, String poll, boolean global) {
        // Fills a publish screen, taps publish and returns the latest toast text. The poll text
        // holds one option per line, as in Picnic\nCinema, and the tests pass an empty string when
        // no poll options are entered.
        Activity publish = open(screen);
        ((EditText) view(publish, "mc_forum_title_edit")).setText(title);
        ((EditText) view(publish, "mc_forum_content_edit")).setText("Details follow.");
        ((EditText) view(publish, "mc_forum_publish_vote_conent_edit")).setText(poll);
        ((CheckBox) view(publish, "mc_forum_publish_global_announce_text")).setChecked(global);
        view(publish, "mc_forum_publish_btn").performClick();
        TestSupport.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishingAsksForLoginThenPublishesTopicsPollsAndAnnouncements() {
        // The user is logged out, so choosing a topic type has to ask for a login.
        users.logout();
        HomeTopicFragmentActivity home = open(HomeTopicFragmentActivity.class);
        view(home, "mc_forum_publish_btn").performClick();
        // The back key closes the open publish menu, which leaves the transparent box gone.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, view(home, "mc_forum_transparent_box").getVisibility());
        view(home, "mc_forum_publish_btn").performClick();
        assertEquals(View.VISIBLE, view(home, "mc_forum_publish_type_box").getVisibility());
        view(home, "mc_forum_publish_text").performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // No screen may start before the login dialog is submitted.
        assertNull(shadowOf(home).getNextStartedActivity());
        ((EditText) prompt.findViewById(resource.getViewId("mc_forum_user_login_email_edit"))).setText("bob@example.com");
        ((EditText) prompt.findViewById(resource.getViewId("mc_forum_user_login_password_edit"))).setText("bob123");
        prompt.findViewById(resource.getViewId("mc_forum_user_login_submit_btn")).performClick();
        TestSupport.settle();
        // After the dialog's login, the topic screen for the chosen type starts.
        assertEquals(PublishTopicActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals("Published", publish(PublishTopicActivity.class, "Lost umbrella", "", false));
        assertEquals("Published", publish(PublishPollTopicActivity.class, "Picnic or cinema?", "Picnic\nCinema", false));
        // The account from the dialog may not publish a global announcement, but the account
        // logged in next may.
        assertEquals("You are not allowed to do this.", publish(PublishAnnounceActivity.class, "Road works", "", true));
        login("ann");
        assertEquals("Published", publish(PublishAnnounceActivity.class, "Road works", "", true));
        List<String> titles = new ArrayList<String>();
        // The list is newest first, so the three new topics come out in the reverse of their
        // publishing order.
        for (TopicModel topic : new PostsServiceImpl(app).getTopicList("new", 0, 0, 0, 1, 3)) {
            titles.add(topic.getTitle());
        }
        assertEquals("[Road works, Picnic or cinema?, Lost umbrella]", titles.toString());
    }

    @Test
    public void userPageShowsFansAndFollowsAndFollowsTheUser() {
        login("cid");
        // User 1's page, viewed while logged in as another account.
        UserHomeFragmentActivity page = open(new Intent(app, UserHomeFragmentActivity.class).putExtra("userId", 1L),
                UserHomeFragmentActivity.class);
        assertEquals("Followers 2", ((TextView) view(page, "mc_forum_user_fan_num_text")).getText().toString());
        assertEquals("Following 1", ((TextView) view(page, "mc_forum_follow_text")).getText().toString());
        view(page, "mc_forum_user_fan_num_text").performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        // Tapping the follower count opens the list screen with friendType 1.
        assertEquals(1, fans.getIntExtra("friendType", 0));
        // recreate() destroys and rebuilds the list screen with the same intent, as a rotation
        // would.
        ActivityController<FanOrFollowActivity> turned = Robolectric.buildActivity(FanOrFollowActivity.class, fans)
                .setup().recreate();
        TestSupport.settle();
        // Turned, the screen's list still lists the fans and takes their taps.
        ListView list = view(turned.get(), "mc_forum_lv");
        assertEquals("[Bob, Cid]", texts(list.getAdapter()).toString());
        // The first data row comes after the list's headers, so its position is
        // getHeaderViewsCount().
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(resource.getViewId("mc_forum_follow_user_btn")).performClick();
        assertEquals(MsgChatRoomFragmentActivity.class.getName(),
                shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());

        page = open(new Intent(app, UserHomeFragmentActivity.class).putExtra("userId", 2L),
                UserHomeFragmentActivity.class);
        assertEquals("Follow", ((TextView) view(page, "mc_forum_add_follow_btn")).getText().toString());
        view(page, "mc_forum_add_follow_btn").performClick();
        TestSupport.settle();
        assertEquals("You follow this user now", ShadowToast.getTextOfLatestToast());
        assertEquals("Followers 2", ((TextView) view(page, "mc_forum_user_fan_num_text")).getText().toString());
        assertEquals("Following", ((TextView) view(page, "mc_forum_add_follow_btn")).getText().toString());
    }

    /** Bob's message to Ann, straight to the server. */
    private void sendFromBob(String text) {
        // The message is posted as user 2 to user 1, without going through the logged-in session.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "2");
        params.put("toUserId", "1");
        params.put("content", text);
        HttpClientUtil.doPostRequest(HttpClientUtil.getBaseUrl(app) + "message/send.do", params, app);
    }

    private String last(ListView chat) {
        return ((HeartMsgModel) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getContent();
    }

    @Test
    public void chatRoomLoadsSendsLoadsOlderHistoryTakesArrivingMessagesAndBlocks() {
        login("ann");
        sendFromBob("Hi Ann");
        List<HeartMsgModel> history = new ArrayList<HeartMsgModel>();
        // Sixty older messages, old 1 to old 60, are stored locally from user 2 to user 1.
        for (int i = 1; i <= 60; i++) {
            history.add(new HeartMsgModel());
            history.get(i - 1).setFormUserId(2);
            history.get(i - 1).setToUserId(1);
            history.get(i - 1).setContent("old " + i);
        }
        new HeartMsgDBUtil(app).saveMessages(history);
        Activity room = open(new Intent(app, MsgChatRoomFragmentActivity.class).putExtra("chatUserId", 2L)
                .putExtra("chatUserNickname", "Bob"), MsgChatRoomFragmentActivity.class);
        ListView chat = view(room, "mc_forum_chat_room_listview");
        // The first load shows 50 items, with the message from the server last.
        assertEquals(50, chat.getAdapter().getCount());
        assertEquals("Hi Ann", last(chat));

        AbsListView.OnScrollListener scroll = shadowOf(chat).getOnScrollListener();
        // Scrolling to the top (first visible 0, 10 visible, 50 in all) and then going idle loads
        // the older history. That gives all 61 items, with old 1 first.
        scroll.onScroll(chat, 0, 10, 50);
        scroll.onScrollStateChanged(chat, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.settle();
        assertEquals(61, chat.getAdapter().getCount());
        assertEquals("old 1", ((HeartMsgModel) chat.getAdapter().getItem(0)).getContent());

        // A second message sent while the first is on its way leaves the first to finish.
        for (String text : new String[] { "Hello Bob", "Are you there?" }) {
            ((EditText) view(room, "mc_forum_msg_chat_room_edit")).setText(text);
            view(room, "mc_forum_msg_chat_room_btn").performClick();
        }
        TestSupport.settle();
        assertEquals("Are you there?", last(chat));
        // The two sent messages sit at positions 61 and 62, right after the 61 loaded ones, and
        // both end with send status 0.
        assertEquals(0, ((HeartMsgModel) chat.getAdapter().getItem(61)).getSendStatus());
        assertEquals(0, ((HeartMsgModel) chat.getAdapter().getItem(62)).getSendStatus());

        sendFromBob("Still there?");
        // A heartbeat broadcast with a count of one makes the open chat fetch and append the new
        // message.
        app.sendBroadcast(new Intent(app.getPackageName() + ".forum.service.heart.beat.notify")
                .putExtra("msg_total_num", 1));
        TestSupport.settle();
        assertEquals("Still there?", last(chat));

        view(room, "mc_forum_black_btn").performClick();
        TestSupport.settle();
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast());
        // The block is checked on the stub server: user 1 has blocked user 2.
        assertTrue(ForumRequests.isBlack(1, 2));
    }

    @Test
    public void aLoadingDialogEndsWithItsScreen() {
        // The executor does nothing, so no AsyncTask ever runs and the loading dialog shown on
        // create stays up.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<UserMyInfoActivity> info = Robolectric.buildActivity(UserMyInfoActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Tearing the screen down has to dismiss the dialog.
        info.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsSwitchPictureModeAndLogOut() {
        login("bob");
        final List<String> calls = new ArrayList<String>();
        // This ForumConfig proxy records the name of each method called on it and returns null.
        MCForumHelper.setForumConfig((ForumConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ForumConfig.class }, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        SettingFragmentActivity settings = open(SettingFragmentActivity.class);
        CheckBox picMode = view(settings, "mc_forum_pic_mode_btn");
        // Picture mode starts on, and one tap stores it as off.
        assertTrue(picMode.isChecked());
        picMode.performClick();
        assertFalse(SharedPreferencesDB.getInstance(app).getPicModeFlag());
        // Logging out ends the session, calls the config's onLogoutClick and finishes the screen.
        view(settings, "mc_forum_logout_btn").performClick();
        assertFalse(users.isLogin());
        assertTrue(calls.contains("onLogoutClick"));
        assertTrue(settings.isFinishing());
        // The config is reset so later tests run without the proxy.
        MCForumHelper.setForumConfig(null);
    }
}
