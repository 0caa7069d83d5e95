/*
 * Tests what the app keeps on the device without asking the server: the format setting read from a
 * bundled asset and then from the preferences, navigation of the encyclopaedia category tree, and
 * the records the music service keeps for song downloads. No server is started here, and each test
 * builds its own service objects from the Robolectric application context.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.encycl.model.EncyclCategoryModel;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.EncyclService;
import com.pelmevex.android.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the app keeps without the server: its configuration, the encyclopaedia, song downloads. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configFormatComesFromTheAssetThenFromThePreferences() {
        SharedPreferencesDB prefs = SharedPreferencesDB.newInstance(context);
        // With nothing stored yet, format 1 comes from the asset, and the next line shows that
        // this JSON is also written into the preferences.
        assertEquals(1, new ConfigServiceImpl(context).getConfigModel().getFormatId());
        assertEquals("{\"formatId\":1}", prefs.getConfigJson().trim());
        prefs.setConfigJson("{\"formatId\":4}");
        // A stored formatId of 4 is used as is, while a stored 9 is not taken and format 1 comes
        // back instead.
        assertEquals(4, new ConfigServiceImpl(context).getConfigModel().getFormatId());
        prefs.setConfigJson("{\"formatId\":9}");
        assertEquals(1, new ConfigServiceImpl(context).getConfigModel().getFormatId());
    }

    @Test
    public void encyclopaediaTreeIsNavigated() {
        EncyclService encycl = new EncyclServiceImpl(context);
        EncyclCategoryModel top = encycl.getEncyclCategoryModelByLocal();
        // The local tree's first root child is the node named root, the starting point for the
        // lookups below.
        EncyclCategoryModel root = encycl.getRootChildCategoryModel(top).get(0);
        assertEquals("root", root.getCategoryName());
        assertEquals(ids(2, 4, 59), ids(encycl.findChildNodes(root)));
        assertEquals(ids(8, 9), ids(encycl.findChildNodes(top, 5)));
        // A node without children gives null here rather than an empty list.
        assertNull(encycl.findChildNodes(top, 59));
        // From a node, back up: its parent and the parent's siblings.
        assertEquals(ids(5, 6), ids(encycl.findParentNodes(top, 8)));
        // Node 59's parent is reached through the node links and reports a topic count of 8.
        assertEquals(8, top.findTreeNodeByKey(59).getParent().getTopicCount());
        // A node below root shows the back button; root itself does not.
        assertTrue(encycl.showBackBtn(top.findTreeNodeByKey(2)));
        assertFalse(encycl.showBackBtn(root));
    }

    @Test
    public void songDownloadIsRecordedAndUpdated() {
        MusicService music = new MusicServiceImpl(context);
        // The song is built by hand, so the download record depends only on local storage.
        MusicModel song = new MusicModel();
        song.setTopicId(401);
        song.setBoardId(41);
        song.setSong("Morning");
        song.setMusicUrl("music401.mp3");
        // The result is true only while some download is not yet complete, so it is false before
        // any record exists.
        assertFalse(music.getMusicDownUnCompleteList());
        // Saving creates a record in the MUSIC_DOWN_WAIT state, which then counts as incomplete.
        assertTrue(music.saveMusicDownModel(song));
        MusicDownModel down = music.getMusicDownModel(401);
        assertEquals("Morning", down.getSong());
        assertEquals(MusicFinalConstant.MUSIC_DOWN_WAIT, down.getStatus());
        assertTrue(music.getMusicDownUnCompleteList());

        assertTrue(music.updateMusicDownModelBySize(401, 2048));
        // Moving the record to MUSIC_DOWN_SUCC leaves no incomplete download, while the size set
        // just before is kept.
        assertTrue(music.updateMusicDownModelByStatus(401, MusicFinalConstant.MUSIC_DOWN_SUCC));
        assertEquals(2048, music.getMusicDownModel(401).getSize());
        assertFalse(music.getMusicDownUnCompleteList());
        // For an unknown topic, get returns null and an update returns false rather than creating
        // a record.
        assertNull(music.getMusicDownModel(402));
        assertFalse(music.updateMusicDownModelByStatus(402, MusicFinalConstant.MUSIC_DOWN_SUCC));
    }

    private static List<Integer> ids(List<EncyclCategoryModel> nodes) {
        List<Integer> ids = new ArrayList<Integer>();
        for (EncyclCategoryModel node : nodes) {
            ids.add(node.getCategoryId());
        }
        return ids;
    }

    private static List<Integer> ids(Integer... values) {
        return java.util.Arrays.asList(values);
    }
}
