/*
 * Runs Robolectric tests over the gallery list, its board grid, the upload flow, the personal
 * picture lists, and the picture detail with its counts, comments, replies, favourites, sharing,
 * download and wallpaper. Pictures, favourites and replies are set up directly through
 * GalleryServiceImpl before any screen opens; publish uploads a bundled icon and posts it to a
 * board under a title. Titles are read from the content descriptions of the three waterfall
 * columns, first column first. The wallpaper test replaces WallpaperManager.setStream with a
 * counting shadow.
 */
package com.pelmevex.life.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.fragmentActivity.UserHomeFragmentActivity;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.gallery.db.AutogenGalleryListDBUtil;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.gallery.activity.GalleryDetailActivity;
import com.pelmevex.life.ui.gallery.activity.GalleryListActivity;
import com.pelmevex.life.ui.gallery.activity.GalleryUploadActivity;
import com.pelmevex.life.ui.gallery.activity.adaper.BoardAdapter;
import com.pelmevex.life.ui.gallery.activity.adaper.CommentAdapter;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The gallery tab, its upload, the picture detail and the personal picture lists. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final MCResource resource = MCResource.getInstance(context);

    /**
     * Calls the server directly to set up data and to check what the screens changed.
     */
    private final GalleryService gallery = new GalleryServiceImpl(context);

    @Before
    public void setUp() throws Exception {
        StubServer.stop();
        TestSupport.server();
        new UserServiceImpl(context).loginUser("ann@example.com", "ann123");
        // The list cache is a singleton that outlives each test's files.
        AutogenGalleryListDBUtil.getInstance(context).cleanGalleryList(21);
        // Board 22 is cleaned as well, since some tests publish there.
        AutogenGalleryListDBUtil.getInstance(context).cleanGalleryList(22);
    }

    private <T extends View> T view(Activity activity, String id) {
        // The return type comes from the target, because findViewById is itself generic.
        return activity.findViewById(resource.getViewId(id));
    }

    private static void waitFor(BooleanSupplier done) {
        // Runs up to 100 settle rounds and stops as soon as the condition holds. The condition is
        // checked once more, and the test fails if it never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            TestSupport.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The waterfall list in a container of a screen. */
    private ListView fallWall(Activity activity, int container) {
        View view = activity.findViewById(container);
        // Descends through first children until it reaches a ListView. Every view on the way must
        // be a ViewGroup.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    /** The pictures' titles in the waterfall of a screen's container, column by column. */
    private List<String> titles(Activity activity, int container) {
        ListView list = fallWall(activity, container);
        // Position 1 of the list is a single waterfall row holding all three columns. Position 0
        // is the header.
        View waterfall = list.getAdapter().getView(1, null, list);
        List<String> titles = new ArrayList<String>();
        for (String column : new String[] { "waterfall_column_first", "waterfall_column_two", "waterfall_column_three" }) {
            ViewGroup group = waterfall.findViewById(resource.getViewId(column));
            for (int i = 0; i < group.getChildCount(); i++) {
                // String.valueOf turns a missing content description into "null", not an
                // exception.
                titles.add(String.valueOf(group.getChildAt(i).getContentDescription()));
            }
        }
        return titles;
    }

    /**
     * Field initialisers run in order, so resource is already set when this id is resolved.
     */
    private final int tab = resource.getViewId("fallwall_layout");

    private GalleryListActivity galleryTab() {
        GalleryListActivity activity = Robolectric.buildActivity(GalleryListActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    private ImageUploadInfoModel upload() throws Exception {
        return gallery.uploadImg("stubs/server/files/icon.png");
    }

    private void publish(long boardId, String title) throws Exception {
        ImageUploadInfoModel upload = upload();
        upload.setTitle(title);
        // A successful post returns null from uploadImgInfo, and any other result fails the test.
        assertEquals(null, gallery.uploadImgInfo(boardId, upload));
    }

    @Test
    public void galleryTabListsABoardPagesOnAndRefreshes() throws Exception {
        // Eighteen extra pictures push board 21 past one page. The first load shows 20 pictures,
        // and tapping the last row adds one more.
        for (int i = 0; i < 18; i++) {
            publish(21, "Old " + i);
        }
        GalleryListActivity activity = galleryTab();
        assertEquals(2, ((GridView) view(activity, "board_grid")).getAdapter().getCount());
        assertEquals("Landscapes", ((TextView) view(activity, "gallery_list_category_text")).getText().toString());
        assertEquals(20, titles(activity, tab).size());

        ListView list = fallWall(activity, tab);
        // The last adapter position is the row that loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestSupport.settle();
        assertEquals(21, titles(activity, tab).size());
        assertTrue(titles(activity, tab).contains("Forest"));

        publish(21, "New");
        // A fake drag runs down at y 0, moves to y 1000 and lifts, pulling the list downward. The
        // reload goes back to one page of 20 with the newest picture first.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000, 0));
        TestSupport.settle();
        assertEquals(20, titles(activity, tab).size());
        assertEquals("New", titles(activity, tab).get(0));
    }

    @Test
    public void boardGridSwitchesTheBoard() {
        GalleryListActivity activity = galleryTab();
        view(activity, "gallery_list_category_btn").performClick();
        assertEquals(View.VISIBLE, view(activity, "board_layout").getVisibility());
        GridView grid = view(activity, "board_grid");
        ImageView first = grid.getAdapter().getView(0, null, grid).findViewById(resource.getViewId("board_img"));
        // Waits until the first board's picture is on screen, so the recycle below has a bitmap to
        // give up.
        waitFor(() -> TestSupport.shown(first) != null);
        // A cell drawn again from the kept picture gives it up when the pictures are recycled.
        ImageView again = grid.getAdapter().getView(0, null, grid).findViewById(resource.getViewId("board_img"));
        ((BoardAdapter) grid.getAdapter()).recyleAllBitmap();
        assertNull(TestSupport.shown(again));
        // Tapping the second board's cell hides the grid, switches the title and lists only that
        // board's picture.
        grid.getAdapter().getView(1, null, grid).findViewById(resource.getViewId("category_layout")).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, view(activity, "board_layout").getVisibility());
        assertEquals("Streets", ((TextView) view(activity, "gallery_list_category_text")).getText().toString());
        assertEquals(List.of("Corner"), titles(activity, tab));
    }

    @Test
    public void uploadPublishesAPictureThatThenLists() throws Exception {
        GalleryListActivity activity = galleryTab();
        view(activity, "gallery_list_upload_btn").performClick();
        // The second item of the upload dialog starts a GET_CONTENT pick for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(context.getCacheDir(), "picked.jpg");
        // The file only has to exist, so its Uri can be returned as the picked picture.
        Files.write(file.toPath(), new byte[] { 7, 8, 9 });
        // Returning RESULT_OK with the file's Uri makes the list start GalleryUploadActivity for a
        // result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent uploadIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GalleryUploadActivity upload = Robolectric.buildActivity(GalleryUploadActivity.class, uploadIntent).setup().get();
        ((TextView) view(upload, "title_text")).setText("Bridge");
        // Sending before a board is chosen leaves the upload screen open.
        view(upload, "mc_gallery_upload_btn").performClick();
        assertFalse(upload.isFinishing());
        ListView boards = view(upload, "category_listview");
        // Selects position 1 of the board list, the board the list then switches to.
        boards.performItemClick(null, 1, 1);
        view(upload, "mc_gallery_upload_btn").performClick();
        TestSupport.settle();
        assertTrue(upload.isFinishing());

        // Forwarding the upload's result intent makes the list switch to the chosen board and show
        // the new picture first.
        shadowOf(activity).receiveResult(uploadIntent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        TestSupport.settle();
        assertEquals("Streets", ((TextView) view(activity, "gallery_list_category_text")).getText().toString());
        assertEquals(List.of("Bridge", "Corner"), titles(activity, tab));
    }

    @Test
    public void personalListsShowTheUsersPictures() throws Exception {
        // Gives the user one favourite, one reply and one own picture, one for each personal list
        // type.
        gallery.addFavoriteTopic(21, 202);
        gallery.replyTopic(21, 203, "Tall", null, -1, false);
        publish(22, "Mine");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] expected = { "Hills", "Forest", "Mine" };
        // Types 1 to 3 are checked against expected[type - 1]. The board ids -10, -11 and -12 keep
        // each fragment's board distinct.
        for (int type = 1; type <= 3; type++) {
            GalleryListFragment fragment = new GalleryListFragment();
            BoardModel board = new BoardModel();
            board.setBoardId(-9 - type);
            fragment.setBoardModel(board);
            fragment.setHandler(new Handler());
            fragment.setUserId(1);
            fragment.setFallWallType(type);
            // replace puts each new fragment in android.R.id.content, so titles finds the list of
            // the fragment just added.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            TestSupport.settle();
            assertEquals(List.of(expected[type - 1]), titles(host, android.R.id.content));
        }
    }

    /** The detail of the first picture of a board. */
    private GalleryDetailActivity detail(long boardId) {
        // The detail gets the board's first page of up to 20 pictures and shows the first of them.
        Intent intent = new Intent(context, GalleryDetailActivity.class)
                .putExtra("galleryModels", gallery.getGalleryListByBoard(boardId, 0, 1, 20, true));
        GalleryDetailActivity activity = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(resource.getViewId(id))).getText().toString();
    }

    @Test
    public void detailShowsThePictureWithItsCountsAndComments() {
        // One share and one reply on picture 201 are made before the detail opens. They show up as
        // the share count and the first comment.
        gallery.addShareNum(21, 201);
        gallery.replyTopic(21, 201, "Nice", null, -1, false);
        GalleryDetailActivity activity = detail(21);
        assertTrue(text(activity, "describe_text").startsWith("Still water\nBy Bob"));
        assertEquals("1", text(activity, "share_number_text"));
        assertEquals("0", text(activity, "enjoy_number_text"));
        ListView comments = view(activity, "mc_gallery_comments_list");
        // Position 2 of the comment list holds the reply posted above.
        View row = comments.getAdapter().getView(2, null, comments);
        ViewGroup content = row.findViewById(resource.getViewId("mc_gallery_comment_content_layout"));
        assertEquals("Nice", ((TextView) content.getChildAt(0)).getText().toString());
        row.findViewById(resource.getViewId("mc_gallery_comment_head_img")).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        // Tapping the avatar opens that user's home with userId 1 as a long extra.
        assertEquals(1, home.getLongExtra("userId", 0));

        // Every row showing an avatar gives it up when the pictures are recycled.
        ImageView head = row.findViewById(resource.getViewId("mc_gallery_comment_head_img"));
        ImageView again = comments.getAdapter().getView(2, null, comments)
                .findViewById(resource.getViewId("mc_gallery_comment_head_img"));
        // Both avatar views must show their bitmap before recycling, or the null checks would pass
        // trivially.
        waitFor(() -> TestSupport.shown(head) != null && TestSupport.shown(again) != null);
        ((CommentAdapter) ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter()).recyleAllBitmap();
        assertNull(TestSupport.shown(head));
        assertNull(TestSupport.shown(again));
    }

    @Test
    public void aReplyToACommentListsUnderThePicture() {
        gallery.replyTopic(21, 201, "Nice", null, -1, false);
        GalleryDetailActivity activity = detail(21);
        ListView comments = view(activity, "mc_gallery_comments_list");
        comments.getAdapter().getView(2, null, comments).findViewById(resource.getViewId("mc_gallery_reply_btn"))
                .performClick();
        Intent toComment = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        // An empty send shows the minimum-length toast and does not finish the screen.
        view(comment, "info_comment_send_btn").performClick();
        assertEquals(context.getString(resource.getStringId("mc_forum_publish_min_length_error")),
                ShadowToast.getTextOfLatestToast());
        ((TextView) view(comment, "info_comment_edit_text")).setText("Agreed");
        view(comment, "info_comment_send_btn").performClick();
        TestSupport.settle();
        assertTrue(comment.isFinishing());

        // Result code 1 is delivered with the captured intent, so the detail reloads its comments.
        shadowOf(activity).receiveResult(toComment, 1, null);
        TestSupport.settle();
        View row = comments.getAdapter().getView(2, null, comments);
        // The new reply quotes the comment it answers as author and text joined by a colon.
        assertEquals("Ann:Nice", text(row, "mc_gallery_quote_content_text"));
        ViewGroup content = row.findViewById(resource.getViewId("mc_gallery_comment_content_layout"));
        assertEquals("Agreed", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void favouriteTogglesOnTheServerAndInTheButton() {
        GalleryDetailActivity activity = detail(21);
        View enjoy = view(activity, "enjoy_btn");
        enjoy.performClick();
        TestSupport.settle();
        assertTrue(gallery.getSingleImageInfo(21, 201).isFavors());
        assertEquals("1", text(activity, "enjoy_number_text"));
        // While the picture is a favourite, the button's background is built from
        // mc_forum_tools_bar_button11.
        assertEquals(resource.getDrawableId("mc_forum_tools_bar_button11"),
                shadowOf(enjoy.getBackground()).getCreatedFromResId());
        // A second tap removes the favourite and brings the count back to "0".
        enjoy.performClick();
        TestSupport.settle();
        assertFalse(gallery.getSingleImageInfo(21, 201).isFavors());
        assertEquals("0", text(activity, "enjoy_number_text"));
    }

    /**
     * The device's wallpaper, as far as the test needs it: Robolectric's own shadow of
     * WallpaperManager needs a class that its SDK 35 jar lacks.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * The counter is static, so it counts every setStream call made while this shadow is
         * installed.
         */
        static int set;

        @Implementation
        protected void setStream(InputStream data) {
            set++;
        }
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void shareDownloadAndWallpaperCountsRise() throws Exception {
        publish(22, "Mine");
        GalleryDetailActivity activity = detail(22);
        view(activity, "share_btn").performClick();
        TestSupport.settle();
        // Sharing goes through a chooser intent, and the actual share intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(".jpg"));
        assertEquals("1", text(activity, "share_number_text"));
        view(activity, "download_btn").performClick();
        // The download and the wallpaper each raise the download count by one. Each wait lasts
        // until its own value appears.
        waitFor(() -> text(activity, "download_number_text").equals("1"));
        view(activity, "set_wallpaper_btn").performClick();
        waitFor(() -> text(activity, "download_number_text").equals("2"));
        assertEquals(1, ShadowWallpaper.set);
        // The picture's id is read from the server, because publish does not return it.
        long topicId = gallery.getGalleryListByBoard(22, 0, 1, 20, true).get(0).getTopicId();
        assertEquals(2, gallery.getSingleImageInfo(22, topicId).getDownloadNum());
    }
}
