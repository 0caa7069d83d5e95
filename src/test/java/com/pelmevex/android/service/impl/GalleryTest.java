/*
 * Tests the gallery service against the stub server as a logged-in user: favourites and counters,
 * replies and quotes, uploading then publishing and downloading an image, and the personal lists
 * that gather the user's gallery activity. Each test first passes through setUp, which logs out,
 * checks that a favourite is refused, and then logs in. Every check reads back, through
 * getSingleImageInfo or a list method, what a write method just changed. So the server has to keep
 * what each call changed for the later calls of the same test.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.PersonalService;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.constant.AutogenFinalConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The gallery's round trips for the logged-in user, and the personal lists. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Built when the test instance is created, before setUp starts the server; its calls only run
     * inside test methods, after setUp.
     */
    private final GalleryService gallery = new GalleryServiceImpl(context);

    /**
     * Prefix the stub server gives for images, used to check the absolute URLs the service builds
     * from relative names such as a.jpg.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server().url("img/");
        UserService users = new UserServiceImpl(context);
        // Logging out first fixes the login state whatever an earlier test left, so the refusal on
        // the next line really checks the logged-out path.
        users.logout();
        // Write methods return null on success and an error-code string otherwise.
        assertEquals("not_login_warn", gallery.addFavoriteTopic(21, 202));
        // loginUser answers with a model whose error code is null when the login succeeded.
        assertNull(users.loginUser("ann@example.com", "ann123").getErrorCode());
    }

    @Test
    public void favouriteAndCountersShowInTheImageInfo() {
        // Image 202 starts unfavourited, so one call of each add method must bring its counter to
        // exactly 1.
        assertFalse(gallery.getSingleImageInfo(21, 202).isFavors());
        assertNull(gallery.addFavoriteTopic(21, 202));
        assertNull(gallery.addShareNum(21, 202));
        assertNull(gallery.addDownloadNum(21, 202));
        ImageInfoModel info = gallery.getSingleImageInfo(21, 202);
        assertTrue(info.isFavors());
        assertEquals(1, info.getFavorNum());
        assertEquals(1, info.getShareNum());
        assertEquals(1, info.getDownloadNum());
        assertEquals(base + "pic202.jpg", info.getUrl());
        // The user's favourites list then holds topic 202 as its first entry.
        assertEquals(202, gallery.getUserFavorsList(1, 1, 10, false, 20).get(0).getTopicId());

        assertNull(gallery.delFavoriteTopic(21, 202));
        assertFalse(gallery.getSingleImageInfo(21, 202).isFavors());
        // Removing a favourite that is already gone reports error_operation_failure instead of
        // null, so a second delete is not silently accepted.
        assertEquals("error_operation_failure", gallery.delFavoriteTopic(21, 202));
        assertTrue(gallery.getUserFavorsList(1, 1, 10, false, 20).isEmpty());
    }

    @Test
    public void repliesAreListedNewestFirst() {
        // The text is split on "|", and a part starting with "[img]" becomes an image item; a.jpg
        // later reads back as the second content item, resolved against base.
        String content = gallery.createPublishTopicJson("Nice|[img]a.jpg|", "|", "[img]");
        // A quoted post id of -1 with false makes a plain reply with no quote.
        assertNull(gallery.replyTopic(21, 201, content, null, -1, false));
        // Replies come newest first, so right after the only reply, index 0 is that reply; its id
        // is quoted next.
        long firstId = gallery.getPostsByDesc(21, 201, 1, 10).get(0).getReplyPostsId();
        assertNull(gallery.replyTopic(21, 201, "Agreed", null, firstId, true));

        List<ReplyModel> replies = gallery.getPostsByDesc(21, 201, 1, 10);
        // getTotalNum counts every reply on the topic, here 2, not only those on the page.
        assertEquals(2, replies.get(0).getTotalNum());
        assertEquals("Agreed", replies.get(0).getReplyContentList().get(0).getInfor());
        assertTrue(replies.get(0).isQuote());
        // The quote carries the text of the quoted reply, without its image part.
        assertEquals("Nice", replies.get(0).getQuoteContent());
        assertEquals("Ann", replies.get(1).getUserNickName());
        assertEquals(base + "a.jpg", replies.get(1).getReplyContentList().get(1).getInfor());
        // With a page size of 1 and two replies there is a second page, so hasNext is true on page
        // one.
        assertTrue(gallery.getPostsByDesc(21, 201, 1, 1).get(0).isHasNext());
        assertEquals(2, gallery.getSingleImageInfo(21, 201).getReplies());
        // A topic the user replied to shows up in the user's topic list.
        assertEquals(201, gallery.getUserTopicList(1, 1, 10, false, 20).get(0).getTopicId());
    }

    @Test
    public void uploadedImageIsPublishedAndDownloaded() throws Exception {
        // Five known bytes, so the download further down can be compared byte for byte with what
        // was uploaded.
        byte[] image = { 1, 2, 3, 4, 5 };
        File file = new File(context.getCacheDir(), "upload.jpg");
        Files.write(file.toPath(), image);
        // uploadImg returns the stored image's URL in a model; title and description are set on
        // that model before uploadImgInfo publishes it to board 22.
        ImageUploadInfoModel upload = gallery.uploadImg(file.getPath());
        assertNull(upload.getErrorCode());
        upload.setTitle("Bridge");
        upload.setDescription("Old bridge");
        assertNull(gallery.uploadImgInfo(22, upload));

        GalleryModel mine = gallery.getUserImageList(1, 1, 10, false, 20).get(0);
        assertEquals("Bridge", mine.getTitle());
        assertEquals(upload.getUrl(), mine.getUrl());
        // The board's first entry supplies the topic id used to fetch the published description.
        GalleryModel first = gallery.getGalleryListByBoard(22, 20, 1, 10, true).get(0);
        assertEquals("Old bridge", gallery.getSingleImageInfo(22, first.getTopicId()).getDescription());

        File saved = new File(context.getCacheDir(), "saved.jpg");
        new FileTransferServiceImpl(context).downloadFile(upload.getUrl(), saved);
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        // A URL the server does not have leaves no file behind at the target path.
        new FileTransferServiceImpl(context).downloadFile(base + "missing.jpg", new File(context.getCacheDir(), "none.jpg"));
        assertFalse(new File(context.getCacheDir(), "none.jpg").exists());
    }

    @Test
    public void personalListsTakeTheInterfaceOrder() {
        PersonalService personal = new PersonalServiceImpl(context);
        List<MusicModel> favours = personal.getMusicFavorList(1, AutogenFinalConstant.MUSIC_FAVOR_BOARD_ID, 1, 10,
                AutogenFinalConstant.MUSIC_BAIKE_TYPE);
        assertEquals(1, favours.size());
        assertEquals(402, favours.get(0).getTopicId());
        assertEquals(AutogenFinalConstant.MUSIC_FAVOR_BOARD_ID, favours.get(0).getBoardId());
        assertTrue(favours.get(0).isFavor());
        assertTrue(personal.getFavorList(1, 1, 10, AutogenFinalConstant.INFO_BAIKE_TYPE).isEmpty());
        assertTrue(personal.getVideoCommentList(1, AutogenFinalConstant.VIDEO_COMMENT_BOARD_ID, 1, 10,
                AutogenFinalConstant.VIDEO_BAIKE_TYPE).isEmpty());

        assertNull(gallery.addFavoriteTopic(21, 202));
        assertNull(gallery.replyTopic(21, 201, "Lovely", null, -1, false));
        assertEquals(202, personal.getGalleryFavorList(1, 1, 10).get(0).getTopicId());
        assertEquals(201, personal.getGalleryCommentList(1, 1, 10).get(0).getTopicId());
    }
}
