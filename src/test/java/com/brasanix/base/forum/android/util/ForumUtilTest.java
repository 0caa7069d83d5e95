package com.brasanix.base.forum.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void errorCodesBecomeTheirMessages() {
        String banned = BaseJsonHelper.formJsonRS("{\"rs\":0,\"errcode\":\"error_user_banned\"}");
        assertEquals("You are banned from posting.", MCForumErrorUtil.convertErrorCode(context, banned));
        assertEquals("Please log in first.", MCForumErrorUtil.convertErrorCode(context, "not_login_warn"));
        assertEquals("Could not reach the server. Check your network.",
                MCForumErrorUtil.convertErrorCode(context, BaseJsonHelper.formJsonRS(null)));
        assertEquals("The server sent an answer that could not be read.",
                MCForumErrorUtil.convertErrorCode(context, BaseJsonHelper.formJsonRS("<html>")));
        String general = "Something went wrong. Please try again.";
        assertEquals(general, MCForumErrorUtil.convertErrorCode(context, "no_such_code"));
        assertEquals(general, MCForumErrorUtil.convertErrorCode(context, "topic_not_exist"));
    }

    @Test
    public void quoteKeepsBothColoursAndItsFaces() {
        TextView view = new TextView(context);
        String text = "ann:[face6] hi";
        MCColorUtil.setTextViewPart(context, view, text, 0, 4, "mc_forum_text_hight_color");
        MCColorUtil.setTextViewPart(context, view, text, 4, text.length(), "mc_forum_text_unapparent_color");
        MCFaceUtil.setStrToFace(view, text, context);
        Spanned shown = (Spanned) view.getText();
        assertEquals(text, shown.toString());
        assertEquals(2, shown.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        ImageSpan[] faces = shown.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, faces.length);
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
        list.setOnRefreshListener(() -> calls.add("refresh " + list.isHand()));
        list.setOnBottomRefreshListener(() -> calls.add("more"));

        list.onRefresh();
        list.onRefreshComplete();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
        list.onRefreshComplete();
        // A short pull falls back without refreshing.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 10, 30, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 30, 0));

        android.view.View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        list.onBottomRefreshComplete(3);
        footer.performClick();
        list.onBottomRefreshComplete(0);
        footer.performClick();
        footer.performClick();
        assertEquals("[refresh false, refresh true, more]", calls.toString());
    }
}
