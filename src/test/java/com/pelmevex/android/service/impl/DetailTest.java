/*
 * Robolectric tests of the module services (info, gallery, music, video, announce) against the
 * server from TestSupport.server(). base holds the server's "img/" URL. Expected image and media
 * URLs are base plus a file name, so the services must join the base URL to each relative path.
 * Error codes from the server come back on the returned models or as strings.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brasanix.forum.android.model.ForumModel;
import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.info.model.InfoContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.constant.AutogenFinalConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The modules' boards, details and recommended info, as the screens load them. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server().url("img/");
    }

    @Test
    public void boardsComeFromTheNetworkThenFromTheCache() throws Exception {
        InfoServiceImpl info = new InfoServiceImpl(context);
        ForumModel boards = info.getInfoBoardByNet(AutogenFinalConstant.INFO_BAIKE_TYPE);
        assertEquals(31, boards.getBoardCategoryList().get(0).getBoardList().get(0).getBoardId());
        ForumModel cached = null;
        // The local board copy is written in the background. This polls for up to 2 seconds (100 ×
        // 20 ms) until a read returns it.
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(20);
            cached = info.getInfoBoardByLocal();
        }
        assertEquals("Town", cached.getBoardCategoryList().get(0).getBoardList().get(0).getBoardName());
        assertEquals(boards.getLastUpdateTime(), cached.getLastUpdateTime());

        ForumModel gallery = new GalleryServiceImpl(context).getGalleryBoardByNet(AutogenFinalConstant.GALLERY_BAIKE_TYPE);
        // A gallery board's image URL is its base URL joined with its pic path.
        assertEquals(base + "board21.png", gallery.getBoardCategoryList().get(0).getBoardList().get(0).getBaseUrl()
                + gallery.getBoardCategoryList().get(0).getBoardList().get(0).getPicPath());
        // Music board 9 does not exist on the server, so the model carries "board_not_exist".
        assertEquals("board_not_exist", new MusicServiceImpl(context).getMusicBoardByNet(9).getErrorCode());
    }

    @Test
    public void infoDetailHasTextImageAndWeiboBlocks() {
        InfoServiceImpl info = new InfoServiceImpl(context);
        InfoPostModel post = info.getInfoPostList(31, 301);
        assertEquals("Market opens on Sunday", post.getTitle());
        assertEquals(base + "info301.jpg", post.getContentList().get(1).getInfor());
        // Topic 303's first block is a weibo post with a user name and a retweeted post.
        InfoContentModel weibo = info.getInfoPostList(31, 303).getContentList().get(0);
        assertEquals(AutogenFinalConstant.DETAIL_INFO_WEIBO, weibo.getType());
        assertEquals("Open late on Fridays", weibo.getInfor());
        assertEquals("library", weibo.getUserName());
        assertEquals("New hours from May", weibo.getRetweeted().getInfor());
        // A missing topic returns "subject_no_exist" on the model.
        assertEquals("subject_no_exist", info.getInfoPostList(31, 399).getErrorCode());

        // Recommended topics are asked for as page 1 of 10 under the recommended board id.
        List<InfoTopicModel> recommended = info.getInfoRecommendByNet(30,
                AutogenFinalConstant.INFO_RECOMMENTED_BOARD_ID, 1, 10, AutogenFinalConstant.INFO_BAIKE_TYPE);
        assertEquals(2, recommended.size());
        assertEquals(303, recommended.get(1).getTopicId());
        assertEquals(AutogenFinalConstant.INFO_RECOMMENTED_BOARD_ID, recommended.get(0).getBoardId());
        assertEquals(base + "info301.jpg", recommended.get(0).getImageUrl());
    }

    @Test
    public void musicVideoAndAnnounceDetails() {
        MusicModel music = new MusicServiceImpl(context).getMusicDetail(41, 401);
        assertEquals("Morning", music.getSong());
        assertEquals(base + "music401.jpg", music.getImageUrl());
        assertEquals(base + "music401.mp3", music.getMusicUrl());

        VideoServiceImpl videos = new VideoServiceImpl(context);
        // Each successful play returns null, and two plays leave the detail's play count at 2.
        assertNull(videos.playVideo(502));
        assertNull(videos.playVideo(502));
        VideoModel video = videos.getVideoDetail(502);
        assertEquals("Festival", video.getVideoName());
        assertEquals(2, video.getPlayNum());
        // An unknown video id returns "video_not_exist".
        assertEquals("video_not_exist", videos.playVideo(599));

        AnnounceDetailModel announce = new AnnounceServiceImpl(context).getAnnounceDetailModel(61, 601);
        assertEquals("Water off on Monday", announce.getTitle());
        assertEquals(base + "announce601.png", announce.getInfoModels().get(1).getInfor());
        // The announcement's start date is expected to be positive.
        assertTrue(announce.getStartData() > 0);
    }
}
