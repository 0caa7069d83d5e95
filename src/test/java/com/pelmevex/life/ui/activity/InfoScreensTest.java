/*
 * Runs Robolectric tests over the info list, the info detail, the recommendation screen and the
 * comment screen, and checks both the visible views and what the service classes read back from
 * the server. Each test first logs in the same account. Every action that starts background work
 * is followed by TestSupport.settle() before anything is asserted. The helpers find views by
 * resource name through MCResource, read titles from the adapter wrapped inside a header list, and
 * turn a row tap into a built InfoDetailActivity.
 */
package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.android.service.impl.PersonalServiceImpl;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.forum.activity.ForumActivity;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.info.activity.InfoListActivity;
import com.pelmevex.life.ui.recommend.activity.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The info tab, its detail, the recommendations and the comments, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The cast to LifeApplication is needed for getList(), which the lifecycle test reads.
     */
    private final LifeApplication app = (LifeApplication) RuntimeEnvironment.getApplication();
    /**
     * Maps resource names to generated ids. Every view lookup in these tests goes through it.
     */
    private final MCResource r = MCResource.getInstance(app);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The login runs before every test, so favourite and reply actions are made as this
        // account.
        new UserServiceImpl(app).loginUser("ann@example.com", "ann123");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, String id) {
        // The cast is unchecked. If the caller's target type is wrong, the ClassCastException is
        // raised where the result is assigned, not here.
        return (T) activity.findViewById(r.getViewId(id));
    }

    private List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<String>();
        // The list's adapter wraps the data in a HeaderViewListAdapter. Unwrapping it counts only
        // data rows, so header and footer rows never reach the title list.
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item must be an InfoTopicModel. Any other item type fails with
            // ClassCastException.
            titles.add(((InfoTopicModel) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /** Taps row i of the list and opens the detail it starts. */
    private InfoDetailActivity open(Activity activity, ListView rows, int i) {
        // Row i sits at adapter position i + 1 because position 0 is the header. For example,
        // open(..., 0) builds and clicks the view at position 1.
        View row = rows.getAdapter().getView(i + 1, null, rows);
        row.performClick();
        // Robolectric only records the started intent and does not launch anything, so the detail
        // is built by hand from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup() takes the detail through create, start and resume, so its views and first load
        // exist before settle().
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    @Test
    public void screensStayInTheApplicationsListWhileTheyLive() {
        ActivityController<ForumActivity> forum = Robolectric.buildActivity(ForumActivity.class).setup();
        assertTrue(app.getList().contains(forum.get()));
        // Stopping this screen is expected to finish it. Only destroy then takes it out of the
        // application's list.
        forum.stop();
        assertTrue(forum.get().isFinishing());
        forum.destroy();
        assertFalse(app.getList().contains(forum.get()));
    }

    @Test
    public void infoTabPagesRefreshesAndReturnsToTheRememberedPosition() {
        ActivityController<InfoListActivity> controller = Robolectric.buildActivity(InfoListActivity.class);
        // The page size is set on the instance before setup(), so the very first load already
        // fetches two topics per page.
        controller.get().pageSize = 2;
        InfoListActivity list = controller.setup().get();
        TestSupport.settle();
        ListView menu = view(list, "category_listview");
        ListView rows = view(list, "pull_refresh_list");
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("Town", ((TextView) view(list, "info_list_category_text")).getText().toString());
        assertEquals(List.of("Market opens on Sunday", "New bus line"), titles(rows));

        // A second page of two follows the first, so index 3 is the fourth topic.
        list.onMoreEvent();
        TestSupport.settle();
        assertEquals("Road works", titles(rows).get(3));
        // A refresh drops the extra page and goes back to the first two titles.
        list.onRefreshEvent();
        TestSupport.settle();
        assertEquals(2, titles(rows).size());
        // The second page is loaded again, so four rows exist for the scroll-position check below.
        list.onMoreEvent();
        TestSupport.settle();

        rows.setSelection(3);
        // Idling the main looper lets the pending layout for setSelection run before the first
        // visible position is read.
        shadowOf(Looper.getMainLooper()).idle();
        int position = rows.getFirstVisiblePosition();
        assertTrue(position > 0);
        // Each menu row has its own category_menu_btn. Tapping row 1's button switches the list to
        // the second category, which has one topic.
        menu.getAdapter().getView(1, null, menu).findViewById(r.getViewId("category_menu_btn")).performClick();
        TestSupport.settle();
        assertEquals(List.of("Home team wins"), titles(rows));
        // Going back to the first category must bring back all four loaded rows and the same
        // scroll position, so the list keeps both per category.
        menu.getAdapter().getView(0, null, menu).findViewById(r.getViewId("category_menu_btn")).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, titles(rows).size());
        assertEquals(position, rows.getFirstVisiblePosition());

        // The detail opened on the last row asks the board for its next page.
        InfoDetailActivity detail = open(list, rows, 3);
        // The pager holds the four list rows plus whatever the next page added when the detail was
        // opened at the last row.
        assertEquals(5, ((ViewPager) view(detail, "info_detail_pager")).getAdapter().getCount());
    }

    @Test
    public void detailShowsTheArticleWithItsImageAndAddsAFavourite() throws Exception {
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class).setup().get();
        TestSupport.settle();
        InfoDetailActivity detail = open(list, (ListView) view(list, "pull_refresh_list"), 0);
        assertEquals("Market opens on Sunday", ((TextView) view(detail, "info_detail_title_text")).getText().toString());
        ViewGroup content = view(detail, "info_detail_content_box");
        assertEquals("The market moves to the square.", ((TextView) content.getChildAt(0)).getText().toString());
        ImageView image = (ImageView) content.getChildAt(1);
        // The picture loads in the background. The loop polls up to 500 times with a 10 ms sleep,
        // about 5 s in all, and idles the main looper each time so a posted result is applied. The
        // assert after the loop fails the test if the picture never arrived.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        TextView favorText = view(detail, "info_detail_favor_text");
        // The count is read before the tap, so the check does not depend on the server's starting
        // value.
        int favors = Integer.parseInt(favorText.getText().toString());
        view(detail, "info_detail_favor_btn").performClick();
        TestSupport.settle();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // The expression is evaluated left to right, integer addition first. For example, 3 + 1 +
        // "" gives "4".
        assertEquals(favors + 1 + "", favorText.getText().toString());
        // The first entry of the personal favourite list must be topic 301, the one opened from
        // row 0.
        assertEquals(301, new PersonalServiceImpl(app).getFavorList(1, 1, 10, AutogenFinalConstant.INFO_BAIKE_TYPE)
                .get(0).getTopicId());
        // A second tap is refused with a different toast. No second count check is made.
        view(detail, "info_detail_favor_btn").performClick();
        TestSupport.settle();
        assertEquals("Already in your favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationsPageOnAndTheDetailGetsTheNextPage() throws Exception {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestSupport.settle();
        ListView rows = view(recommend, "pull_refresh_list");
        assertEquals(List.of("Market opens on Sunday", "Library hours"), titles(rows));

        // pageSize is declared on BaseFragment, so reflection opens it and sets it on the fragment
        // inside recommend_content_box. The refresh that follows then loads one topic per page.
        Field pageSize = BaseFragment.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(recommend.getSupportFragmentManager().findFragmentById(r.getViewId("recommend_content_box")), 1);
        ((PullToRefreshListView) rows).onRefresh();
        TestSupport.settle();
        assertEquals(List.of("Market opens on Sunday"), titles(rows));
        // Opening the detail fetches the next page. Both the list rows and the pager then hold two
        // topics, so that load reaches the list as well.
        InfoDetailActivity detail = open(recommend, rows, 0);
        assertEquals(List.of("Market opens on Sunday", "Library hours"), titles(rows));
        assertEquals(2, ((ViewPager) view(detail, "info_detail_pager")).getAdapter().getCount());
    }

    @Test
    public void aReplyPostsAndShowsInTheDetailAndAnEmptyOneIsRefused() {
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class).setup().get();
        TestSupport.settle();
        // Row 1 opens the second topic, 302, which is the one checked on the server below.
        InfoDetailActivity detail = open(list, (ListView) view(list, "pull_refresh_list"), 1);
        TextView replies = view(detail, "info_detail_comment_text");
        int before = Integer.parseInt(replies.getText().toString());
        view(detail, "info_detail_comment_btn").performClick();
        // The comment screen is started for a result. Its reply comes back to the detail through
        // receiveResult, not through a built activity.
        Intent toComment = shadowOf(detail).getNextStartedActivityForResult().intent;

        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        // Sending with empty text shows the minimum-length toast and leaves the screen open.
        view(comment, "info_comment_send_btn").performClick();
        assertEquals(app.getString(r.getStringId("mc_forum_publish_min_length_error")), ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        ((EditText) view(comment, "info_comment_edit_text")).setText("Good news");
        view(comment, "info_comment_send_btn").performClick();
        TestSupport.settle();
        assertTrue(comment.isFinishing());
        // Result code 1 is what a successful send reports. The same code is fed back to the detail
        // below.
        assertEquals(1, shadowOf(comment).getResultCode());

        // Delivering the result with the captured intent triggers the detail's result handling,
        // which raises the shown reply count.
        shadowOf(detail).receiveResult(toComment, 1, null);
        TestSupport.settle();
        assertEquals(before + 1 + "", replies.getText().toString());
        // The server's reply count for topic 302 must match the count now shown on screen.
        assertEquals(before + 1, new InfoServiceImpl(app).getInfoPostList(31, 302).getReplies());
        assertEquals(302, new PersonalServiceImpl(app).getCommentList(1, 1, 10, AutogenFinalConstant.INFO_BAIKE_TYPE)
                .get(0).getTopicId());
    }
}
