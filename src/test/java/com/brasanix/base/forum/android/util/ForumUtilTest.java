/*
 * Robolectric tests for the forum helpers: error codes turned into messages, coloured text with
 * face images, the pull-to-refresh list's refresh and load-more callbacks, the image loader's
 * picture-mode switch and per-key recycling, and the chat and face adapters. Views are built on
 * the Robolectric application or on a set-up Activity. The image test loads from the server
 * returned by TestSupport.server() and changes the picture-mode flag in SharedPreferencesDB. It
 * also relies on AsyncTaskLoaderImage.getInstance handing back one loader per key.
 */
package com.brasanix.base.forum.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.adapter.FacePagerAdapter;
import com.brasanix.base.android.ui.activity.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.pelmevex.app4475.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ForumUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void errorCodesBecomeTheirMessages() {
        // The raw body goes through formJsonRS before conversion. A null body must give the
        // network message, and a non-JSON body must give the unreadable-answer message.
        String banned = BaseJsonHelper.formJsonRS("{\"rs\":0,\"errcode\":\"error_user_banned\"}");
        assertEquals("You are banned from posting.", MCForumErrorUtil.convertErrorCode(context, banned));
        assertEquals("Please log in first.", MCForumErrorUtil.convertErrorCode(context, "not_login_warn"));
        assertEquals("Could not reach the server. Check your network.",
                MCForumErrorUtil.convertErrorCode(context, BaseJsonHelper.formJsonRS(null)));
        assertEquals("The server sent an answer that could not be read.",
                MCForumErrorUtil.convertErrorCode(context, BaseJsonHelper.formJsonRS("<html>")));
        String general = "Something went wrong. Please try again.";
        // An unknown code falls back to the general message. The test also expects
        // "topic_not_exist" to get that same general text.
        assertEquals(general, MCForumErrorUtil.convertErrorCode(context, "no_such_code"));
        assertEquals(general, MCForumErrorUtil.convertErrorCode(context, "topic_not_exist"));
    }

    @Test
    public void quoteKeepsBothColoursAndItsFaces() {
        TextView view = new TextView(context);
        String text = "ann:[face6] hi";
        // The text is 14 characters long, and index 4 splits it into "ann:" and ":[face6] hi"'s
        // remainder "[face6] hi". Each part gets its own colour span.
        MCColorUtil.setTextViewPart(context, view, text, 0, 4, "mc_forum_text_hight_color");
        MCColorUtil.setTextViewPart(context, view, text, 4, text.length(), "mc_forum_text_unapparent_color");
        // Faces are applied last, so the two colour spans must still be there afterwards; the
        // count of 2 below checks this.
        MCFaceUtil.setStrToFace(view, text, context);
        Spanned shown = (Spanned) view.getText();
        assertEquals(text, shown.toString());
        assertEquals(2, shown.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        ImageSpan[] faces = shown.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // The text is unchanged and the image span starts at index 4. So "[face6]" is covered by
        // an image rather than removed.
        assertEquals(4, shown.getSpanStart(faces[0]));
        List<?> pages = MCFaceUtil.getFaceConstant(context).getFaceList();
        assertEquals(3, pages.size());
        assertTrue(((java.util.Map<?, ?>) pages.get(0)).containsKey("[face6]"));
    }

    @Test
    public void pullRefreshesByHandAndFooterLoadsMoreOnlyWhileMoreMayFollow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>()));
        final List<String> calls = new ArrayList<String>();
        // The listener records isHand() at the moment it is called. This lets the trace tell a
        // refresh started from code from one started by a pull.
        list.setOnRefreshListener(() -> calls.add("refresh " + list.isHand()));
        list.setOnBottomRefreshListener(() -> calls.add("more"));

        // A direct onRefresh call is expected to report isHand() as false. Completing it lets the
        // pull that follows start a new refresh.
        list.onRefresh();
        list.onRefreshComplete();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A pull from y=10 to y=600 is long enough to refresh on release, so it records "refresh
        // true".
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
        list.onRefreshComplete();
        // A short pull falls back without refreshing.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 10, 30, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 30, 0));

        // The data adapter is empty, so the last row is the footer. The footer's click starts the
        // load-more callback.
        android.view.View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        // After a load of 3 items, one click asks for more. After a load of 0, both clicks are
        // ignored, which leaves a single "more" in the trace.
        list.onBottomRefreshComplete(3);
        footer.performClick();
        list.onBottomRefreshComplete(0);
        footer.performClick();
        footer.performClick();
        assertEquals("[refresh false, refresh true, more]", calls.toString());
    }

    @Test
    public void noPictureLoadsWhilePictureModeIsOffAndEachKeyRecyclesOnlyTheBitmapsItLoaded() throws Exception {
        String url = TestSupport.server().url("update/icon.png");
        final Map<String, Bitmap> loaded = new ConcurrentHashMap<String, Bitmap>();
        final List<String> answered = new ArrayList<String>();
        // With picture mode off, loadAsync answers at once with a null bitmap. The assertion runs
        // without waiting for anything.
        SharedPreferencesDB.getInstance(context).setPicModeFlag(false);
        AsyncTaskLoaderImage.getInstance(context, "list").loadAsync(url, (bitmap, u) -> answered.add(u + bitmap));
        assertEquals(Arrays.asList(url + null), answered);
        SharedPreferencesDB.getInstance(context).setPicModeFlag(true);
        for (final String key : new String[] {"list", "detail"}) {
            // Both keys load the same size-formatted URL, each through its own loader instance.
            AsyncTaskLoaderImage.getInstance(context, key).loadAsync(AsyncTaskLoaderImage.formatUrl(url, "100x100"),
                    (bitmap, u) -> loaded.put(key, bitmap));
        }
        // Polls for up to 5 seconds (500 × 10 ms) until both callbacks have stored a bitmap.
        for (int i = 0; i < 500 && loaded.size() < 2; i++) {
            Thread.sleep(10);
        }
        // The bitmap is expected to be 48 pixels wide, not the 100 named in the formatted URL.
        assertEquals(48, loaded.get("list").getWidth());
        // A null list must not throw. The plain URL then recycles the "list" bitmap even though it
        // was loaded through the formatted URL. The "detail" loader's bitmap stays usable.
        AsyncTaskLoaderImage.getInstance(context, "list").recycleBitmaps(null);
        AsyncTaskLoaderImage.getInstance(context, "list").recycleBitmaps(Arrays.asList(url));
        assertTrue(loaded.get("list").isRecycled());
        assertFalse(loaded.get("detail").isRecycled());
    }

    @Test
    public void chatRowsFollowTheSenderAndSendStateAndFacesPickTheirTag() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<HeartMsgModel> chat = new ArrayList<HeartMsgModel>();
        // Statuses -1 and -2 go to messages from user 1, the current user passed to the adapter.
        // Status 0 goes to a message from user 7, the partner.
        for (int status : new int[] {-1, -2, 0}) {
            HeartMsgModel message = new HeartMsgModel();
            message.setFormUserId(status == 0 ? 7 : 1);
            message.setSendStatus(status);
            message.setContent("m" + status);
            chat.add(message);
        }
        MsgChatRoomListAdapter adapter = new MsgChatRoomListAdapter(activity, 1, "", chat, new Handler());
        MCResource r = MCResource.getInstance(context);
        View sending = adapter.getView(0, null, null);
        // The "sending" row is passed back as convertView. This checks that a reused row has its
        // loading and status views reset for the failed message.
        View failed = adapter.getView(1, sending, null);
        assertEquals(View.GONE, failed.findViewById(r.getViewId("mc_forum_current_user_send_loading")).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(r.getViewId("mc_forum_current_user_send_status")).getVisibility());
        View partner = adapter.getView(2, null, null);
        assertEquals("m0", ((TextView) partner.findViewById(r.getViewId("mc_forum_chat_user_content_text"))).getText());

        FacePagerAdapter faces = new FacePagerAdapter(activity, MCFaceUtil.getFaceConstant(activity).getFaceList());
        final List<String> picked = new ArrayList<String>();
        faces.setOnFaceImageClickListener((tag, drawable) -> picked.add(tag + drawable.getBounds().width()));
        // Page 0's grid is clicked at position 1. The listener receives that face's tag and a
        // drawable whose bounds width is appended to it.
        GridView page = (GridView) faces.instantiateItem(new FrameLayout(activity), 0);
        page.performItemClick(null, 1, 1);
        assertEquals(3, faces.getCount());
        assertTrue(picked.get(0).startsWith("[face7]"));
    }
}
