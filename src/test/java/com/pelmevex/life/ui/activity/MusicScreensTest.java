/*
 * Runs Robolectric tests over the music list, the MusicService player, the detail screen, the row
 * and detail menus, downloads and song comments. setUp gives every media file a 60000 ms duration
 * through ShadowMediaPlayer, starts one player service, opens the list and refreshes it. Screens
 * start the player with intents that Robolectric only records; relay() hands each one to
 * player.onStartCommand, so clicks reach the service in the order they were made. Time moves
 * forward only when the main looper is idled, and that idling drives playback progress, song
 * changes and lyric highlighting.
 */
package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.music.activity.MusicCommentsActivity;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.music.activity.MusicListActivity;
import com.pelmevex.life.ui.music.activity.os.service.MusicService;
import com.pelmevex.life.ui.music.activity.service.helper.MusicDownloadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The music tab, the player service with the detail screen, the song menu, downloads and comments,
 * against the server stand-in. Songs last a minute; the intents the screens start reach the player
 * as Android would deliver them.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MCResource r = MCResource.getInstance(app);
    /**
     * player, list and rows are set in setUp. JUnit makes a new instance for every test, so no
     * test sees another test's screens.
     */
    private MusicService player;
    private MusicListActivity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        new UserServiceImpl(app).loginUser("ann@example.com", "ann123");
        // MediaInfo(duration, preparationDelay) gives each source a 60000 ms length with no
        // prepare delay, so the detail shows "1:00" and a song ends after 60 s of idling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setupService creates the service and runs onCreate. relay() feeds every later command to
        // this same instance.
        player = Robolectric.setupService(MusicService.class);
        list = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        TestSupport.settle();
        // What other tests left in the cache gives way to the server's list.
        list.onRefreshEvent();
        TestSupport.settle();
        rows = list.findViewById(r.getViewId("pull_refresh_list"));
    }

    private void relay() {
        // The loop drains every queued startService intent in order until Robolectric returns
        // null. It passes 0 for both the flags and the start id.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            player.onStartCommand(intent, 0, 0);
        }
        TestSupport.settle();
    }

    private MusicModel song(int row) {
        // The list adapter is a header wrapper, so row n is item n + 1.
        return (MusicModel) ((HeaderViewListAdapter) rows.getAdapter()).getItem(row + 1);
    }

    private View row(int row) {
        return rows.getAdapter().getView(row + 1, null, rows);
    }

    private String text(Object screen, String id) {
        // The screen may be an Activity or a View. Any other type fails with ClassCastException.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(r.getViewId(id))
                : ((View) screen).findViewById(r.getViewId(id));
        return ((TextView) view).getText().toString();
    }

    private void click(Activity screen, String id) {
        screen.findViewById(r.getViewId(id)).performClick();
        // The relay happens after the click, so any service command the click started has run
        // before the caller asserts.
        relay();
    }

    private boolean shown(Activity screen, String id) {
        return screen.findViewById(r.getViewId(id)).getVisibility() == View.VISIBLE;
    }

    private MusicDetailActivity open(int row) {
        row(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list must pass the tapped row as media_fragment_position. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(row, intent.getIntExtra("media_fragment_position", -1));
        MusicDetailActivity detail = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
        // Building the detail starts service commands of its own, and these are relayed before the
        // detail is returned.
        relay();
        return detail;
    }

    /** Taps an entry of the song menu of a row. */
    private void menu(int row, String entry) {
        // The music_play button on a row opens a dialog. The entry is then found in the latest
        // dialog shown.
        row(row).findViewById(r.getViewId("music_play")).performClick();
        ShadowDialog.getLatestDialog().findViewById(r.getViewId(entry)).performClick();
        TestSupport.settle();
    }

    private void pass(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestSupport.settle();
    }

    @Test
    public void musicTabListsTheSongsAndMarksTheOnePlaying() {
        assertEquals("Pop", text(list, "music_list_category_text"));
        assertEquals(List.of("Morning", "Evening", "Night"),
                List.of(song(0).getSong(), song(1).getSong(), song(2).getSong()));
        assertEquals("The Owls", text(row(1), "music_singer"));

        // A row bound again for another song takes no late cover of the song it showed.
        ImageView cover = row(0).findViewById(r.getViewId("music_img"));
        // Waits up to 100 steps of 10 ms for the cover of song 0 to show, so a late load is
        // already pending when the row is reused.
        for (int i = 0; i < 100 && TestSupport.shown(cover) == null; i++) {
            pass(10);
        }
        View recycled = row(0);
        // Adapter position 2 is song 1 because of the header. The recycled view is bound to it,
        // and runOneTask then runs just the next queued main-looper task.
        rows.getAdapter().getView(2, recycled, rows);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(TestSupport.shown(recycled.findViewById(r.getViewId("music_img"))));
        open(1);
        // Opening row 1 marks only that song's model as the current item.
        assertTrue(song(1).isCurrItem());
        assertFalse(song(0).isCurrItem());
    }

    @Test
    public void playPauseNextPreviousAndSeekChangeThePlayerAndTheDetail() {
        MusicDetailActivity detail = open(0);
        assertTrue(shown(detail, "pause_btn"));
        assertEquals("1:00", text(detail, "duration_time"));
        // The stored play state is 1 while playing and 0 while paused, as the three checks show.
        assertEquals(1, SharedPreferencesDB.newInstance(app).getMusicPlayState());
        click(detail, "pause_btn");
        assertTrue(shown(detail, "play_btn"));
        assertEquals(0, SharedPreferencesDB.newInstance(app).getMusicPlayState());
        click(detail, "play_btn");
        assertTrue(shown(detail, "pause_btn"));
        assertEquals(1, SharedPreferencesDB.newInstance(app).getMusicPlayState());

        click(detail, "next_btn");
        assertEquals("Evening", text(detail, "music_song_title"));
        click(detail, "prev_btn");
        assertEquals("Morning", text(detail, "music_song_title"));

        SeekBar seekBar = detail.findViewById(r.getViewId("seekbar_btn"));
        // SeekBar's default maximum is 100, so 50 means half of the 60 s song, 30 s. After 5 s
        // more the clock reads 0:35, and the pattern also accepts 0:34 in case a tick falls short.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        relay();
        pass(5000);
        assertTrue(text(detail, "current_time").matches("0:3[45]"));
    }

    @Test
    public void modesChangeTheDetailAndWhatPlaysNext() {
        MusicDetailActivity detail = open(2);
        assertTrue(shown(detail, "mode_loop_off"));
        // Each tap on the visible loop button moves to the next mode: off, then one, then all. The
        // stored mode is 2 after two taps.
        click(detail, "mode_loop_off");
        assertTrue(shown(detail, "mode_loop_one"));
        click(detail, "mode_loop_one");
        assertTrue(shown(detail, "mode_loop_all"));
        assertEquals(2, SharedPreferencesDB.newInstance(app).getMusicPlayerModel("media_mode1"));
        // Row 2 is the last song. Idling 61000 ms runs past its 60000 ms end, and looping over all
        // songs wraps back to the first one, Morning.
        pass(61000);
        assertEquals("Morning", text(detail, "music_song_title"));
        // The order button switches from sequence to random, so the two buttons swap visibility.
        click(detail, "mode_sequence");
        assertTrue(shown(detail, "mode_random"));
        assertFalse(shown(detail, "mode_sequence"));
    }

    /** The lyric line drawn in the light colour. */
    private String litLine(View lyricView) {
        int light = app.getResources().getColor(r.getColorId("mc_forum_detail7_light_color"));
        List<String> lit = new ArrayList<String>();
        // Only drawText(String, float, float, Paint) is overridden. Text drawn through other
        // overloads is drawn normally and not collected.
        lyricView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getColor() == light) {
                    lit.add(text);
                }
            }
        });
        return String.join("", lit);
    }

    @Test
    public void lyricLinesLightInTurnAsTheSongPlays() {
        View lyricView = open(0).findViewById(r.getViewId("lyric_view"));
        List<String> lit = new ArrayList<String>();
        // Takes 24 samples 250 ms apart, which covers 6 s of playback. A line is recorded only
        // when it differs from the last one, so the list is the sequence of distinct lit lines.
        for (int i = 0; i < 24; i++) {
            String line = litLine(lyricView);
            if (lit.isEmpty() || !lit.get(lit.size() - 1).equals(line)) {
                lit.add(line);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(List.of("Morning light", "on the hill", "the larks awake"), lit);
    }

    @Test
    public void favouritesFromTheRowMenuAndTheDetailMenuReachTheServerAndTheRow() {
        // The starting count and favourite flag are read first, so the expected count can go
        // either way: one lower if the song was already a favourite, one higher if not.
        int favors = Integer.parseInt(text(row(0), "music_list_favor_text"));
        boolean favored = song(0).isFavor();
        // The server already holds the new flag before relay(). The row's count changes only after
        // the relay.
        menu(0, "music_favor");
        assertEquals(!favored, new MusicServiceImpl(app).getMusicDetail(41, 401).isFavor());
        relay();
        assertEquals(favors + (favored ? -1 : 1) + "", text(row(0), "music_list_favor_text"));

        MusicDetailActivity detail = open(2);
        favored = song(2).isFavor();
        // The detail's menu button opens the same dialog entry. The flip must show in the list's
        // model and on the server for song 403.
        detail.findViewById(r.getViewId("music_menu_btn")).performClick();
        ShadowDialog.getLatestDialog().findViewById(r.getViewId("music_favor")).performClick();
        TestSupport.settle();
        assertEquals(!favored, song(2).isFavor());
        assertEquals(!favored, new MusicServiceImpl(app).getMusicDetail(41, 403).isFavor());
    }

    @Test
    public void aDownloadRecordsItsStatusAndSize() {
        // External storage is reported as mounted, so the download goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        row(1).findViewById(r.getViewId("music_play")).performClick();
        ShadowDialog.getLatestDialog().findViewById(r.getViewId("music_download")).performClick();
        // The helper reports that it is still running right after the tap and reports exit once
        // settle() has finished the download.
        assertFalse(MusicDownloadHelper.getInstance(app).isExit());
        TestSupport.settle();
        // The download record is looked up by song id 402, the song on row 1.
        MusicDownModel record = new MusicServiceImpl(app).getMusicDownModel(402);
        assertEquals(MusicFinalConstant.MUSIC_DOWN_SUCC, record.getStatus());
        assertEquals(417 * 40, record.getSize());
        assertTrue(MusicDownloadHelper.getInstance(app).isExit());
    }

    @Test
    public void aSongsCommentsListAndAReplyReachesTheServer() {
        menu(0, "music_reply");
        // The music_reply entry starts MusicCommentsActivity from the list. It is built from that
        // recorded intent.
        ActivityController<MusicCommentsActivity> comments = Robolectric.buildActivity(MusicCommentsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TestSupport.settle();
        comments.get().findViewById(r.getViewId("comments_reply_btn")).performClick();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(comments.get()).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(r.getViewId("info_comment_edit_text"))).setText("Nice tune");
        comment.findViewById(r.getViewId("info_comment_send_btn")).performClick();
        TestSupport.settle();
        // Pausing and resuming the comments screen makes it load again, so the reply just sent
        // appears.
        comments.pause().resume();
        TestSupport.settle();

        ListView replies = comments.get().findViewById(r.getViewId("comments_listview"));
        ReplyModel reply = (ReplyModel) replies.getAdapter().getItem(1);
        assertEquals("Ann", reply.getUserNickName());
        assertEquals("Nice tune", reply.getReplyContentList().get(0).getInfor());
        assertEquals("Ann", text(replies.getAdapter().getView(1, null, replies), "comments_username"));
        // The reply shown must be the first one the server lists for song 401.
        assertEquals(reply.getReplyPostsId(), new MusicServiceImpl(app).getMusicCommentList(41, 401, 1, 20).get(0)
                .getReplyPostsId());
    }
}
