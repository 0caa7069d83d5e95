/*
 * Robolectric tests that open the announcement, forum, personal-home, settings, personal-list and
 * contact screens against a stub server, then check what they show and which activity, dialog,
 * service or notification each tap produces. Before every test, startServer stops the stub server,
 * calls TestSupport.server(), sets the forum config and clears the shared list cache. Each screen
 * is built through open, which runs the activity lifecycle and then waits on TestSupport.settle().
 * The helpers view, text and string look up ids by resource name, and row, subjects, tab and
 * tapFirst read or tap list rows. Seeding steps such as login, favouring and replying go through
 * the real service classes before a screen is opened, so the screen loads that data from the
 * server.
 */
package com.pelmevex.life.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.fragmentActivity.SettingFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserFriendsFragmentActivity;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.os.service.HeartBeatOSService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.announce.db.AutogenAnnounceListDbUtil;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.android.service.impl.PersonalServiceImpl;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.activity.service.ForumConfigImpl;
import com.pelmevex.life.ui.announce.activity.AnnounceActivity;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.contact.activity.ContactListActivity;
import com.pelmevex.life.ui.contact.activity.fragment.ContactListFragment;
import com.pelmevex.life.ui.forum.activity.BoardListFragmentActivity;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.music.activity.service.helper.MusicDownloadHelper;
import com.pelmevex.life.ui.personal.activity.PersonalCommentActivity;
import com.pelmevex.life.ui.personal.activity.PersonalFavorActivity;
import com.pelmevex.life.ui.personal.activity.PersonalHomeActivity;
import com.pelmevex.life.ui.personal.activity.PersonalPublishActivity;
import com.pelmevex.life.ui.video.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The announcement, forum and my tabs, the personal screens they open, and the contacts. */
@RunWith(RobolectricTestRunner.class)
public class PortalTabsTest {

    /**
     * The Robolectric application that every screen, service and resource lookup in this class
     * shares.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up view and string ids by name at runtime, so the tests name widgets as strings and
     * not as R fields.
     */
    private final MCResource resource = MCResource.getInstance(app);

    /**
     * Login state lives outside any one activity, so this instance can log in before a screen
     * opens and then check, after the screen acts, that the user was logged out.
     */
    private final UserService users = new UserServiceImpl(app);

    @Before
    public void startServer() throws Exception {
        // Stopping first means the following TestSupport.server() call does not run while an
        // earlier test's server is still up.
        StubServer.stop();
        TestSupport.server();
        // Screens that read the forum config need it set before they are built; the my-tab test
        // clears it on purpose.
        MCForumHelper.setForumConfig(new ForumConfigImpl());
        // The list cache and the saved list positions are singletons that outlive each test's files.
        CacheDB.getInstance(app).resetCache();
        AutogenAnnounceListDbUtil.getInstance(app).deleteAnnounceList(61);
        AutogenAnnounceListDbUtil.getInstance(app).deleteAnnounceList(62);
    }

    /**
     * The cast is unchecked, so a wrong type parameter fails with a ClassCastException at the
     * caller's assignment, not here; an unknown id name makes findViewById return null.
     */
    private <T extends View> T view(Activity activity, String id) {
        return (T) activity.findViewById(resource.getViewId(id));
    }

    private String string(String name) {
        return app.getString(resource.getStringId(name));
    }

    /**
     * Throws NullPointerException if the id is not on screen, and ClassCastException if the view
     * is not a TextView.
     */
    private String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * setup() drives the activity through create, start and resume, and settle() then lets its
     * background loads finish, so callers can read lists right away.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /**
     * The list adapter is unwrapped from HeaderViewListAdapter so that the pull-to-refresh header
     * and the load-more footer are not counted; every row must be an AnnounceListModel, so this
     * works only on announcement lists.
     */
    private static List<String> subjects(ListView list) {
        List<String> subjects = new ArrayList<String>();
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            subjects.add(((AnnounceListModel) rows.getItem(i)).getSubject());
        }
        return subjects;
    }

    /** The view a list shows at position (its header is 0, its footer the last). */
    private static View row(ListView list, int position) {
        // Passing null as the convert view inflates a new view on each call, so two calls for the
        // same position give two distinct views.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Fakes a drag straight down by 1000 pixels that starts, moves and lifts at the same instant,
     * far enough for the list to start a refresh when it is released.
     */
    private static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // The list needs the down event first so that it tracks the start point the move is
        // measured from.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000, 0));
        TestSupport.settle();
    }

    @Test
    public void announcementsListShowOneSwitchBoardsPageAndRefresh() {
        AnnounceActivity announce = open(new Intent(app, AnnounceActivity.class), AnnounceActivity.class);
        ListView list = view(announce, "pull_refresh_list");
        assertEquals("Town hall", text(announce, "board_title_text"));
        // The first board loads three announcements; subjects leaves out the header, so index 0 is
        // the first announcement.
        assertEquals(List.of("Water off on Monday", "Elections", "Holiday"), subjects(list));

        // Position 1 is the first announcement because the header sits at position 0; the tap
        // shows the announcement in an alert dialog, not in a new activity.
        row(list, 1).performClick();
        TestSupport.settle();
        assertEquals("Water off on Monday", shownAnnouncement());
        ViewGroup content = ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(resource.getViewId("announce_content_layout"));
        assertEquals("From 9 to 12.", ((TextView) content.getChildAt(0)).getText().toString());
        // The announcement body is built from its parts: text first, then an image view.
        assertTrue(content.getChildAt(1) instanceof ImageView);

        view(announce, "board_btn").performClick();
        GridView grid = view(announce, "board_grid");
        // Grid position 1 is the second board; the click has to land on its category_layout child,
        // where the handler sits, and not on the grid cell itself.
        grid.getAdapter().getView(1, null, grid).findViewById(resource.getViewId("category_layout")).performClick();
        TestSupport.settle();
        assertEquals("Sports club", text(announce, "board_title_text"));
        // A board's first page holds 20 announcements, so here the second board has more than one
        // page.
        assertEquals(20, subjects(list).size());

        // The last adapter position is the footer; tapping it loads the next page, and 20 + 2 = 22
        // rows shows that the second page holds only two items.
        row(list, list.getAdapter().getCount() - 1).performClick();
        TestSupport.settle();
        assertEquals(22, subjects(list).size());
        assertEquals("Match 22", subjects(list).get(21));

        pull(list);
        // A pull-down refresh reloads only the first page, so the count drops from 22 back to 20.
        assertEquals(20, subjects(list).size());
    }

    private void login() {
        // Logging out first makes loginUser run from a logged-out state whatever an earlier test
        // left behind; a null error code means the login worked.
        users.logout();
        assertNull(users.loginUser("ann@example.com", "ann123").getErrorCode());
    }

    private BoardListFragmentActivity forumTab() {
        return open(new Intent(app, BoardListFragmentActivity.class), BoardListFragmentActivity.class);
    }

    @Test
    public void forumTabShowsTheBoardsStartsTheHeartBeatAndBackClosesThePublishMenu() {
        BoardListFragmentActivity forum = forumTab();
        ExpandableListView boards = view(forum, "mc_forum_pd_list");
        assertEquals(2, boards.getExpandableListAdapter().getGroupCount());
        assertEquals(HeartBeatOSService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        view(forum, "mc_forum_publish_btn").performClick();
        // With the publish menu open, back is consumed (onKeyDown returns true) and closes the
        // menu instead of leaving the screen.
        assertTrue(forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, view(forum, "mc_forum_transparent_box").getVisibility());
        view(forum, "mc_forum_publish_btn").performClick();
        // The menu opens again after back closed it, so back only hid it and did not break it.
        assertEquals(View.VISIBLE, view(forum, "mc_forum_publish_type_box").getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndWhileASongDownloadsOnlyGoesHome() throws Exception {
        BoardListFragmentActivity forum = forumTab();
        MusicModel song = new MusicServiceImpl(app).getMusicDetail(41, 401);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Runnable> held = new ArrayList<Runnable>();
        // Queued async tasks are held in this list instead of running, so the music download stays
        // in progress until the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MusicDownloadHelper.getInstance(app).downloadMusic(song);
        // A music play state is stored so that back shows the exit dialog meant for music, whose
        // title and neutral home button are checked next.
        SharedPreferencesDB.newInstance(app).setMusicPlayState(1);
        forum.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("mc_forum_exit_music_titile"), shadowOf(dialog).getTitle().toString());
        assertEquals(string("mc_forum_exit_home"), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper, so the looper is idled before
        // checking services.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the full exit stops the heart beat; a download in progress leaves the app running.
        assertNull(shadowOf(app).getNextStoppedService());

        TestSupport.server();
        // Running the held tasks finishes the download, so the next back and confirm can fully
        // exit.
        held.forEach(Runnable::run);
        TestSupport.settle();
        forum.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no download left, the same confirm stops the heart-beat service.
        assertEquals(HeartBeatOSService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void myTabLogsInShowsTheUsersHomeWhoseButtonsOpenThePersonalScreens() {
        users.logout();
        // The forum config is cleared for this test, unlike startServer, which sets it.
        MCForumHelper.setForumConfig(null);
        PersonalHomeActivity my = open(new Intent(app, PersonalHomeActivity.class), PersonalHomeActivity.class);
        // While logged out, the user home stays hidden and the login form shows instead.
        assertEquals(View.GONE, view(my, "user_home_fragment_box").getVisibility());
        ((EditText) view(my, "mc_forum_user_login_email_edit")).setText("ann@example.com");
        ((EditText) view(my, "mc_forum_user_login_password_edit")).setText("ann123");
        view(my, "mc_forum_user_login_submit_btn").performClick();
        TestSupport.settle();
        // A successful login hides the login and register box, and the title shows the user's
        // nickname.
        assertEquals(View.GONE, view(my, "mc_forum_user_login_register_login_box").getVisibility());
        assertEquals("Ann", text(my, "mc_forum_title_text"));
        String[][] buttons = { { "mc_forum_user_topic_box", PersonalPublishActivity.class.getName() },
                { "mc_forum_user_reply_box", PersonalCommentActivity.class.getName() },
                { "mc_forum_user_favorites_text", PersonalFavorActivity.class.getName() } };
        // Each button must start its personal screen with the user's id and nickname as extras;
        // getNextStartedActivity takes each intent off the queue, so every loop checks only the
        // intent from its own click.
        for (String[] button : buttons) {
            view(my, button[0]).performClick();
            Intent personal = shadowOf(my).getNextStartedActivity();
            assertEquals(button[1], personal.getComponent().getClassName());
            assertEquals(1, personal.getLongExtra("userId", 0));
            assertEquals("Ann", personal.getStringExtra("nickname"));
        }
        view(my, "mc_forum_message_title_btn").performClick();
        // The message title button opens the friends screen and not a personal list.
        assertEquals(UserFriendsFragmentActivity.class.getName(), started(my));
        my.onBackPressed();
        // On the personal home, back asks with the general exit dialog, not the music one.
        assertEquals(string("mc_forum_exit_title"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void loggingOutInTheSettingsTakesTheUsersNoticesAway() {
        login();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1 is posted while logged in, so the logout step below can be
        // checked by whether it is gone.
        notices.notify(1, new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat).build());
        SettingFragmentActivity settings = open(new Intent(app, SettingFragmentActivity.class),
                SettingFragmentActivity.class);
        view(settings, "mc_forum_logout_btn").performClick();
        assertFalse(users.isLogin());
        // Logging out from the settings must both end the login and cancel the posted
        // notification.
        assertNull(shadowOf(notices).getNotification(1));
    }

    /** Ann's personal screen of the given type, in an app of the given format. */
    private <T extends Activity> T personal(Class<T> type, int format) {
        // The stored config's formatId picks which tabs a personal screen shows; these tests use
        // formats 1, 2, 3, 4 and 8.
        SharedPreferencesDB.getInstance(app).setConfigJson("{\"formatId\":" + format + "}");
        // The user id is put as a long because the screens read it with getLongExtra.
        return open(new Intent(app, type).putExtra("userId", 1L).putExtra("nickname", "Ann"), type);
    }

    /** The tab names of a personal screen, each tab selected in turn. */
    private List<String> tabs(Activity personal) {
        // The tab count comes from the pager adapter; each tab is selected before its tag is read,
        // so the names follow tab order.
        TabHost host = personal.findViewById(android.R.id.tabhost);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < ((ViewPager) view(personal, "personal_pager")).getAdapter().getCount(); i++) {
            host.setCurrentTab(i);
            names.add(host.getCurrentTabTag());
        }
        return names;
    }

    /** Selects tab tab; its list. */
    private ListView tab(Activity personal, int tab) {
        ((TabHost) personal.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Settling lets the pager create the selected page's fragment and load its list before the
        // fragment is looked up.
        TestSupport.settle();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
        // position, so the fragment for this tab is found by that tag.
        return ((FragmentActivity) personal).getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + resource.getViewId("personal_pager") + ":" + tab).getView()
                .findViewById(resource.getViewId("mc_forum_lv"));
    }

    /** Selects tab tab and taps its first row; the title that row shows. */
    private String tapFirst(Activity personal, int tab, String titleId) {
        ListView list = tab(personal, tab);
        // Row 1 is the first data row, after the header at 0; the view comes from getView and not
        // from the list's children.
        View row = row(list, 1);
        // The click goes through the list's item-click listener at position 1 with row id 0, as a
        // real tap on that row would.
        list.performItemClick(row, 1, 0);
        TestSupport.settle();
        // The title is read from the same row view after the click, so a caller compares it with
        // what the opened screen or dialog shows.
        return ((TextView) row.findViewById(resource.getViewId(titleId))).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the next started intent off the queue; if nothing was started, it fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String shownAnnouncement() {
        // Reads the title of the most recent alert dialog, which is where a tapped announcement is
        // shown.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(
                resource.getViewId("announce_title_text"))).getText().toString();
    }

    @Test
    public void favouritesTabsListWhatTheUserFavouredAndOpenIt() {
        login();
        // Favourites are added three ways: news and video through their services, announcements
        // through the personal API requester.
        assertNull(new InfoServiceImpl(app).addFavoriteTopic(31, 302));
        assertNull(new VideoServiceImpl(app).addFavoriteTopic(51, 502));
        PersonalRestfulApiRequester.addFavorite(app, 6, 61, 602);
        PersonalFavorActivity favor = personal(PersonalFavorActivity.class, 8);
        // Format 8 gives five favourite tabs, with Videos at index 2 and no Music tab.
        assertEquals(List.of("News", "Photos", "Videos", "Announcements", "Forum"), tabs(favor));
        assertEquals("New bus line", tapFirst(favor, 0, "user_my_favor_item_title"));
        assertEquals(InfoDetailActivity.class.getName(), started(favor));
        assertEquals("Festival", tapFirst(favor, 2, "user_my_favor_item_title"));
        assertEquals(VideoDetailActivity.class.getName(), started(favor));
        // An announcement favourite opens the announcement dialog instead of starting an activity.
        assertEquals("Elections", tapFirst(favor, 3, "user_my_favor_item_title"));
        assertEquals("Elections", shownAnnouncement());
        assertEquals("Best noodles near the station?", tapFirst(favor, 4, "mc_forum_topic_title_text"));
        Intent comment = shadowOf(favor).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        // The forum favourite opens the comment screen with the favoured topic's id in the
        // detailToComentTopicId extra.
        assertEquals(102, comment.getLongExtra("detailToComentTopicId", 0));

        favor = personal(PersonalFavorActivity.class, 4);
        // Format 4 shows Music at index 2, in the place format 8 gives to Videos.
        assertEquals("Music", tabs(favor).get(2));
        assertEquals("Evening", tapFirst(favor, 2, "user_my_favor_item_title"));
        assertEquals(MusicDetailActivity.class.getName(), started(favor));
    }

    @Test
    public void aFavouritesDeleteButtonRemovesItOnTheServerAndFromTheList() {
        login();
        assertNull(new InfoServiceImpl(app).addFavoriteTopic(31, 302));
        ListView list = tab(personal(PersonalFavorActivity.class, 1), 0);
        row(list, 1).findViewById(resource.getViewId("user_my_favor_item_del_btn")).performClick();
        TestSupport.settle();
        // After the delete, only the header and the footer are left, 2 adapter positions, so the
        // favour was removed from the list.
        assertEquals(2, list.getAdapter().getCount());
        // The server's favourite list for the user is empty too, so the delete also reached the
        // server.
        assertTrue(new PersonalServiceImpl(app).getFavorList(1, 1, 20, 3).isEmpty());
    }

    @Test
    public void commentTabsListWhatTheUserCommentedOnAndOpenIt() {
        login();
        PostsServiceImpl posts = new PostsServiceImpl(app);
        // Each pair is a board id and a topic id; replying to one topic in each section gives
        // every comment tab a row.
        for (long[] topic : new long[][] { { 31, 303 }, { 41, 401 }, { 51, 503 }, { 61, 603 } }) {
            // The reply body is the JSON list of parts that replyTopic takes; a null result means
            // the reply was posted.
            assertNull(posts.replyTopic(topic[0], topic[1], "[{\"type\":0,\"infor\":\"Nice\"}]", null, -1, false, -1));
        }
        PersonalCommentActivity comments = personal(PersonalCommentActivity.class, 4);
        // Format 4 shows five comment tabs, with Music at index 2 and Videos at 3.
        assertEquals(List.of("News", "Photos", "Music", "Videos", "Forum"), tabs(comments));
        assertEquals("Library hours", tapFirst(comments, 0, "user_my_reply_item_title"));
        assertEquals(InfoDetailActivity.class.getName(), started(comments));
        assertEquals("Morning", tapFirst(comments, 2, "user_my_reply_item_title"));
        assertEquals(MusicDetailActivity.class.getName(), started(comments));
        assertEquals("Snow", tapFirst(comments, 3, "user_my_reply_item_title"));
        assertEquals(VideoDetailActivity.class.getName(), started(comments));

        comments = personal(PersonalCommentActivity.class, 3);
        // Format 3 drops Music and Videos and adds Announcements at index 2, whose rows open the
        // announcement dialog.
        assertEquals(List.of("News", "Photos", "Announcements", "Forum"), tabs(comments));
        assertEquals("Holiday", tapFirst(comments, 2, "user_my_reply_item_title"));
        assertEquals("Holiday", shownAnnouncement());
    }

    @Test
    public void publicationsListTheUsersTopicsAndOpenThem() {
        login();
        String content = "[{\"type\":0,\"infor\":\"Hi\"}]";
        assertNull(new PostsServiceImpl(app).publishTopic(0, 11, "My topic", content, null, null));
        PersonalPublishActivity publish = personal(PersonalPublishActivity.class, 1);
        assertEquals(string("mc_forum_publish_forum"), text(publish, "title_text"));
        // Format 1 has a single publications tab, so the tab strip is hidden and the title names
        // the forum publications.
        assertEquals(View.GONE, publish.findViewById(android.R.id.tabs).getVisibility());
        assertEquals("My topic", tapFirst(publish, 0, "mc_forum_topic_title_text"));
        assertEquals(CommentActivity.class.getName(), started(publish));
        // Format 2 gives two publication tabs, Photos and Forum Posts.
        assertEquals(List.of("Photos", "Forum Posts"), tabs(personal(PersonalPublishActivity.class, 2)));
    }

    @Test
    public void contactsShowTheOrganisationsDetailsAndGoBack() {
        ContactListActivity contacts = open(new Intent(app, ContactListActivity.class), ContactListActivity.class);
        assertEquals("555-0199", text(contacts, "enterprise_tel2_value"));
        assertEquals("hello@example.com", text(contacts, "enterprise_email_value_1"));
        // Contact fields with no value are hidden: the second email box and the weibo/qq box.
        assertEquals(View.GONE, view(contacts, "enterprise_email2_box").getVisibility());
        assertEquals(View.GONE, view(contacts, "enterprise_weibo_qq_box").getVisibility());
        assertEquals(View.VISIBLE, view(contacts, "enterprise_index_box").getVisibility());
        view(contacts, "contact_back_btn").performClick();
        assertTrue(contacts.isFinishing());

        // A page of the contact list shows its list, also once its screen has turned.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The contact list fragment is hosted in a plain FragmentActivity, so its view is tested
        // apart from ContactListActivity.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContactListFragment(2)).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        // recreate() destroys the activity and builds a new one, whose fragment manager restores
        // the fragment, so the check below runs on the rebuilt fragment.
        host.recreate();
        assertTrue(((ViewGroup) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getView()).getChildAt(0) instanceof PullToRefreshListView);
    }
}
