/*
 * Robolectric tests of two preference stores. CacheDB keeps the list request flag, page and
 * selected item per content type and board, and resetCache clears them. SharedPreferencesDB keeps
 * the forum id, config JSON and music player settings.
 */
package com.pelmevex.android.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelmevex.android.base.db.constant.CacheDBConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cacheKeepsPagingPerTypeAndBoardUntilReset() {
        CacheDB cache = new CacheDB(context);
        // An entry never written still needs a request, and its page and selection read -1.
        assertTrue(cache.getInfoListReq(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(-1, cache.getInfoListPage(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(-1, cache.getInfoListSelect(CacheDBConstant.INFO_TYPE, 3));

        // setListLocal(false) makes getInfoListReq return false for that type and board.
        cache.setListLocal(CacheDBConstant.INFO_TYPE, 3, false);
        cache.setListPage(CacheDBConstant.INFO_TYPE, 3, 2);
        cache.setListItem(CacheDBConstant.INFO_TYPE, 3, 17);
        assertFalse(cache.getInfoListReq(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(2, cache.getInfoListPage(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(17, cache.getInfoListSelect(CacheDBConstant.INFO_TYPE, 3));
        // Another board and another type keep their own state.
        assertEquals(-1, cache.getInfoListPage(CacheDBConstant.INFO_TYPE, 4));
        assertEquals(-1, cache.getInfoListPage(CacheDBConstant.MUSIC_TYPE, 3));

        cache.setListPage(CacheDBConstant.MUSIC_TYPE, 3, 5);
        // The reset also clears the MUSIC_TYPE page set just before, not only the INFO_TYPE entry.
        cache.resetCache();
        assertTrue(cache.getInfoListReq(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(-1, cache.getInfoListPage(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(-1, cache.getInfoListSelect(CacheDBConstant.INFO_TYPE, 3));
        assertEquals(-1, cache.getInfoListPage(CacheDBConstant.MUSIC_TYPE, 3));
    }

    @Test
    public void preferencesKeepForumIdConfigAndMusicState() {
        SharedPreferencesDB db = SharedPreferencesDB.newInstance(context);
        // Read from the manifest's meta-data mc_forum_id, then kept in the preferences file.
        assertEquals(1, db.getForumId());
        assertEquals(1, context.getSharedPreferences("mc_info.prefs", Context.MODE_PRIVATE)
                .getInt("mc_forum_id", 0));

        assertNull(db.getConfigJson());
        db.setConfigJson("{\"formatId\":3}");
        // A new instance reads the same config, so the value is written to the preferences file
        // and not just held in memory.
        assertEquals("{\"formatId\":3}", SharedPreferencesDB.newInstance(context).getConfigJson());

        assertEquals(0, db.getMusicPlayState());
        db.setMusicPlayState(2);
        assertEquals(2, db.getMusicPlayState());
        // The "loop" player model reads 1 before anything is stored.
        assertEquals(1, db.getMusicPlayerModel("loop"));
        db.setMusicPlayerModel("loop", 3);
        assertEquals(3, db.getMusicPlayerModel("loop"));
    }
}
