/*
 * Runs one shared scenario, check, over five list services, each wrapped in an anonymous Pager
 * that maps init, next, save and position onto that service's cache methods. check opens the list
 * while the server is stopped, then loads the first and second pages, saves position 2, and
 * reopens the screen with a new Pager to get the cached pages back. It then refreshes, reopens to
 * see only the refreshed page, and refreshes with the server stopped to get a single error item.
 * Pages hold two items each, as the id checks show, and the expected ids for each module are
 * passed in server order.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.app4475.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Each module's list as its screen pages it: the first page from the network (asked again after a
 * failed first open), the next page, the pages restored from the cache on return with the
 * remembered position, a refresh, and the error item when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** One screen's use of a module's service. */
    private interface Pager {
        /**
         * refresh true discards the cached pages; false lets the next call restore them.
         */
        void init(boolean refresh);

        List<? extends BaseModel> next();

        void save(int position);

        /**
         * Announce and gallery return -1 here, since their saveCacheDB takes no position; check
         * only reads the position for lists longer than four.
         */
        int position();
    }

    @Before
    public void setUp() throws Exception {
        // Started before every test; check stops the server and restarts it in finally blocks.
        TestSupport.server();
    }

    @Test
    public void infoList() throws Exception {
        // Each screen.get() builds a new Pager with a new service object, so a second call acts as
        // a return to the screen where only the stored cache is shared.
        check(() -> new Pager() {
            InfoServiceImpl service = new InfoServiceImpl(context);
            public void init(boolean refresh) { service.initCacheDB(31, 2, 30, refresh); }
            public List<? extends BaseModel> next() { return service.getInfoTopicList(); }
            public void save(int position) { service.saveCacheDB(position); }
            public int position() { return service.getCacheDB(); }
        }, m -> ((InfoTopicModel) m).getTopicId(), 301, 302, 303, 304, 305);
    }

    @Test
    public void musicList() throws Exception {
        check(() -> new Pager() {
            MusicServiceImpl service = new MusicServiceImpl(context);
            public void init(boolean refresh) { service.initCacheDB(41, 2, 40, refresh); }
            public List<? extends BaseModel> next() { return service.getMusicList(); }
            public void save(int position) { service.saveCacheDB(position); }
            public int position() { return service.getCacheDB(); }
        }, m -> ((MusicModel) m).getTopicId(), 401, 402, 403);
    }

    @Test
    public void videoList() throws Exception {
        check(() -> new Pager() {
            VideoServiceImpl service = new VideoServiceImpl(context);
            // The video and announce services take one argument fewer in initCacheDB than the
            // other three.
            public void init(boolean refresh) { service.initCacheDB(51, 2, refresh); }
            public List<? extends BaseModel> next() { return service.getVideoList(); }
            public void save(int position) { service.saveCacheDB(position); }
            public int position() { return service.getCacheDB(); }
        }, m -> ((VideoModel) m).getVideoId(), 501, 502, 503);
    }

    @Test
    public void announceList() throws Exception {
        check(() -> new Pager() {
            AnnounceServiceImpl service = new AnnounceServiceImpl(context);
            public void init(boolean refresh) { service.initCacheDB(61, 2, refresh); }
            public List<? extends BaseModel> next() { return service.getAnnounceList(); }
            // The position is ignored because this saveCacheDB takes none.
            public void save(int position) { service.saveCacheDB(); }
            public int position() { return -1; }
        }, m -> ((AnnounceListModel) m).getAnnounceId(), 601, 602, 603);
    }

    @Test
    public void galleryList() throws Exception {
        check(() -> new Pager() {
            GalleryServiceImpl service = new GalleryServiceImpl(context);
            public void init(boolean refresh) { service.initCacheDB(21, 2, 20, refresh); }
            public List<? extends BaseModel> next() { return service.getGalleryList(); }
            public void save(int position) { service.saveCacheDB(); }
            public int position() { return -1; }
        }, m -> ((GalleryModel) m).getTopicId(), 201, 202, 203);
    }

    /**
     * id pulls the module's own id out of a model, and all lists every id the server holds for the
     * list, in order.
     */
    private void check(Supplier<Pager> screen, Function<BaseModel, Long> id, long... all) throws Exception {
        Pager pager = screen.get();
        pager.init(false);
        // A first open that can't reach the server asks for the first page again next time.
        StubServer.stop();
        try {
            assertEquals(BaseJsonHelper.CONNECTION_FAIL, pager.next().get(0).getErrorCode());
        } finally {
            TestSupport.server();
        }
        // The same pager asks for the first page again rather than moving on to the second,
        // because the failed open never loaded it.
        List<? extends BaseModel> first = pager.next();
        assertEquals(ids(all[0], all[1]), ids(first, id));
        // The first item's total equals the whole list, for example 5 for info and 3 for the
        // others.
        assertEquals(all.length, first.get(0).getTotalNum());
        // Only the first id of the second page is compared: three-item lists have just all[2]
        // there, while info's second page holds 303 and 304.
        assertEquals(ids(all[2]), ids(pager.next(), id).subList(0, 1));
        pager.save(2);

        // Back on the screen: the two loaded pages come from the cache, in order, at the kept
        // position, and paging goes on from the network.
        pager = screen.get();
        pager.init(false);
        List<Long> restored = ids(pager.next(), id);
        // The restored list is the two loaded pages joined: for info min(4, 5) gives 301 to 304;
        // three-item lists give all three ids.
        assertEquals(ids(all).subList(0, Math.min(4, all.length)), restored);
        // Only info has more than four ids, so only it has a kept position to check and a further
        // page left on the server.
        if (all.length > 4) {
            assertEquals(2, pager.position());
            // After a restore, paging continues from the network with the fifth id, 305.
            assertEquals(ids(all[4]), ids(pager.next(), id));
        }

        // A refresh replaces the cached pages: a return restores only the refreshed one.
        pager.init(true);
        assertEquals(ids(all[0], all[1]), ids(pager.next(), id));
        // Position 0 is saved after the refresh, so the reopen below must give back just the
        // refreshed first page.
        pager.save(0);
        pager = screen.get();
        pager.init(false);
        assertEquals(ids(all[0], all[1]), ids(pager.next(), id));

        StubServer.stop();
        try {
            // A refresh while the server is down returns one error item and does not fall back to
            // the cached pages.
            pager.init(true);
            List<? extends BaseModel> failed = pager.next();
            assertEquals(1, failed.size());
            assertEquals(BaseJsonHelper.CONNECTION_FAIL, failed.get(0).getErrorCode());
        } finally {
            TestSupport.server();
        }
    }

    /**
     * Asserts that every model has no error code, so an error item can never be counted as data.
     */
    private static List<Long> ids(List<? extends BaseModel> models, Function<BaseModel, Long> id) {
        List<Long> ids = new ArrayList<Long>();
        for (BaseModel model : models) {
            assertNull(model.getErrorCode());
            ids.add(id.apply(model));
        }
        return ids;
    }

    /**
     * Boxes the expected ids so they compare with the lists built from models.
     */
    private static List<Long> ids(long... values) {
        List<Long> ids = new ArrayList<Long>();
        for (long value : values) {
            ids.add(value);
        }
        return ids;
    }
}
