/*
 * Runs Robolectric tests over the video list and its detail pager. The list loads two videos per
 * page and is refreshed once in setUp. One test covers paging. The other follows a tapped video
 * into the detail, where reaching the last page loads more. It then checks a play, a favourite and
 * a comment against the counts VideoServiceImpl reads back. A comment's result is handed back to
 * the detail through receiveResult with the comment screen's own result code.
 */
package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.video.activity.VideoDetailActivity;
import com.pelmevex.life.ui.video.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The video tab and its detail, against the server stand-in; the board's page size is 2. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private final MCResource r = MCResource.getInstance(RuntimeEnvironment.getApplication());
    private VideoListActivity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        new UserServiceImpl(RuntimeEnvironment.getApplication()).loginUser("ann@example.com", "ann123");
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class);
        // The page size is set on the instance before setup(), so the first load already fetches
        // two videos.
        controller.get().pageSize = 2;
        list = controller.setup().get();
        TestSupport.settle();
        // What other tests left in the cache gives way to the server's first page.
        list.onRefreshEvent();
        TestSupport.settle();
        rows = list.findViewById(r.getViewId("pull_refresh_list"));
    }

    /**
     * A null page means the id is looked up in the whole activity. Otherwise the lookup is scoped
     * to one pager page, whose views can share ids with other pages.
     */
    private String text(Activity activity, View page, String id) {
        View view = page == null ? activity.findViewById(r.getViewId(id)) : page.findViewById(r.getViewId(id));
        return ((TextView) view).getText().toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        // Only the wrapped adapter's items are counted, so header and footer rows are skipped.
        // Each item must be a VideoModel.
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((VideoModel) adapter.getItem(i)).getVideoName());
        }
        return names;
    }

    @Test
    public void videoTabListsABoardAndPages() {
        assertEquals("Clips", text(list, null, "video_list_category_text"));
        assertEquals(List.of("Harbour", "Festival"), names());
        // The next page adds the third video after the first two.
        list.onMoreEvent();
        TestSupport.settle();
        assertEquals(List.of("Harbour", "Festival", "Snow"), names());
    }

    @Test
    public void detailGetsMoreAtTheLastPageCountsAPlayFavoursAndTakesItsPagesComment() {
        // Adapter position 1 is the first video, because position 0 is the header.
        rows.getAdapter().getView(1, null, rows).performClick();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        ViewPager pager = detail.findViewById(r.getViewId("video_detail_pager"));
        // The pager starts with the two loaded videos. Moving to the last page loads the next one,
        // so the count becomes 3.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        TestSupport.settle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Festival", text(detail, null, "video_detail_title_text"));

        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The play count is read from the server before the tap, so the check works from any
        // starting value.
        int plays = new VideoServiceImpl(detail).getVideoDetail(502).getPlayNum();
        String shown = text(detail, page, "video_detail_play_text");
        page.findViewById(r.getViewId("video_detail_play_btn")).performClick();
        TestSupport.settle();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // Playing starts an ACTION_VIEW intent whose data points at this video's file.
        assertTrue(viewer.getData().toString().endsWith("video502.mp4"));
        assertEquals(plays + 1, new VideoServiceImpl(detail).getVideoDetail(502).getPlayNum());
        // replaceAll("\\D", "") keeps only the digits of the shown text. For example, "Played 7
        // times" gives 7, so the expected text is "Played 8 times".
        assertEquals("Played " + (Integer.parseInt(shown.replaceAll("\\D", "")) + 1) + " times",
                text(detail, page, "video_detail_play_text"));

        page.findViewById(r.getViewId("video_detail_favor_btn")).performClick();
        TestSupport.settle();
        // After the tap, the server reports the favourite flag as 1 for video 502.
        assertEquals(1, new VideoServiceImpl(detail).getVideoDetail(502).getIsFavor());

        int replies = Integer.parseInt(text(detail, page, "video_detail_comment_text"));
        page.findViewById(r.getViewId("video_detail_comment_btn")).performClick();
        Intent toComment = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(r.getViewId("info_comment_edit_text"))).setText("Lovely lights");
        comment.findViewById(r.getViewId("info_comment_send_btn")).performClick();
        TestSupport.settle();
        // The comment screen's own result code is delivered, not a fixed value, so the detail
        // reacts to whatever a successful send reports.
        shadowOf(detail).receiveResult(toComment, shadowOf(comment).getResultCode(), null);
        TestSupport.settle();
        assertEquals(replies + 1 + "", text(detail, page, "video_detail_comment_text"));
    }
}
