/*
 * Checks the home screen for each of the eight formats and the plaza search, using the stub
 * server. The FORMATS table gives the buttons shown and the plaza's search types for each format,
 * and TABS ties each button to its tab tag and screen class. home writes the format into the
 * preferences and builds HomeActivity. open clicks a button, checks which tab became current, and
 * starts that tab's screen from the spec's Intent. The second test drives the plaza of format 3:
 * it searches, opens the gallery and news hits, filters by channel, and presses back.
 */
package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.plaza.android.ui.activity.IntentPlazaModel;
import com.brasanix.plaza.android.ui.activity.PlazaActivity;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.ui.announce.activity.AnnounceActivity;
import com.pelmevex.life.ui.forum.activity.BoardListFragmentActivity;
import com.pelmevex.life.ui.gallery.activity.GalleryListActivity;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.info.activity.InfoListActivity;
import com.pelmevex.life.ui.music.activity.MusicListActivity;
import com.pelmevex.life.ui.personal.activity.PersonalHomeActivity;
import com.pelmevex.life.ui.recommend.activity.RecommendActivity;
import com.pelmevex.life.ui.video.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's tabs in each format and the plaza search, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Per format 1 to 8: the buttons shown (by box name) and the plaza's search types. */
    private static final String[][] FORMATS = {
        { "info_list info_recommend forum my plaza", "3" },
        { "info_list gallery video forum my plaza", "2,3,5" },
        { "info_list gallery announce forum my plaza", "2,3" },
        { "info_list gallery music video forum my", "" },
        { "info_list gallery forum my plaza", "2,3" },
        { "info_list gallery video forum my plaza", "2,3,5" },
        { "info_list gallery video forum my plaza", "2,3,5" },
        { "info_list gallery video announce forum my", "" } };

    /** Every button, its tab's tag and screen. */
    private static final Object[][] TABS = {
        { "info_list", "tabs_info", InfoListActivity.class },
        { "info_recommend", "tabs_inforecommend", RecommendActivity.class },
        { "gallery", "tabs_gallery", GalleryListActivity.class },
        { "announce", "tabs_announcement", AnnounceActivity.class },
        { "music", "tabs_music", MusicListActivity.class },
        { "video", "tabs_video", VideoListActivity.class },
        { "forum", "tabs_forum", BoardListFragmentActivity.class },
        { "my", "tabs_my", PersonalHomeActivity.class },
        { "plaza", "tabs_plaza", PlazaActivity.class } };

    private final LifeApplication app = (LifeApplication) RuntimeEnvironment.getApplication();
    /**
     * Resolves view and string ids by name at run time, so the tests can find views without
     * compiled ids.
     */
    private final MCResource r = MCResource.getInstance(app);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, String id) {
        // The unchecked cast takes the caller's type, so a wrong type fails only where the result
        // is used.
        return (T) activity.findViewById(r.getViewId(id));
    }

    /** Launches the home screen in the format. */
    private HomeActivity home(int formatId) {
        // Written before the build, so HomeActivity reads this format from the same preferences
        // the config service uses.
        SharedPreferencesDB.getInstance(app).setConfigJson("{\"formatId\":" + formatId + "}");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Clicks the button and starts the screen of the tab it makes current from the tab's Intent. */
    private Activity open(HomeActivity home, Object[] tab) {
        // Buttons are found by the box name plus "_tab", while visibility is checked on the box
        // name plus "_box".
        view(home, tab[0] + "_tab").performClick();
        TabHost tabHost = home.getTabHost();
        assertTrue(view(home, tab[0] + "_tab").isSelected());
        assertEquals(tab[1], tabHost.getCurrentTabTag());
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        // The spec's Intent must name the screen class from TABS before that screen is built from
        // it.
        assertEquals(((Class<?>) tab[2]).getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(((Class<?>) tab[2]).asSubclass(Activity.class), intent)
                .setup().get();
        // Waits for the background loading the new screen starts, so later checks see its data.
        TestSupport.settle();
        return screen;
    }

    @Test
    public void eachFormatShowsItsTabsAndEachButtonStartsItsScreen() {
        for (int format = 1; format <= 8; format++) {
            // Each format gets a new HomeActivity, built after its own format is stored.
            HomeActivity home = home(format);
            List<String> shown = Arrays.asList(FORMATS[format - 1][0].split(" "));
            assertEquals("tabs_info", home.getTabHost().getCurrentTabTag());
            for (Object[] tab : TABS) {
                boolean has = shown.contains(tab[0]);
                // A box is visible exactly when its name is listed for the format; the message
                // names the format and the button for a failing case.
                assertEquals(format + " " + tab[0], has, view(home, tab[0] + "_box").getVisibility() == View.VISIBLE);
                // A tab spec exists only for buttons the format shows, so hidden buttons have no
                // tab behind them.
                assertEquals(has, shadowOf(home.getTabHost()).getSpecByTag((String) tab[1]) != null);
                if (has) {
                    Activity screen = open(home, tab);
                    if (screen instanceof PlazaActivity) {
                        IntentPlazaModel model = (IntentPlazaModel) screen.getIntent()
                                .getSerializableExtra("plazaIntentModel");
                        // Arrays.toString gives a form such as "[2, 3, 5]", and stripping brackets
                        // and spaces leaves "2,3,5" to compare with FORMATS.
                        assertEquals(FORMATS[format - 1][1], Arrays.toString(model.getSearchTypes())
                                .replaceAll("[\\[\\] ]", ""));
                    }
                }
            }
        }
    }

    /**
     * Types the keyword, clicks search, waits, and returns the adapter's items, which are label
     * strings such as "Photos: Forest".
     */
    private List<String> search(PlazaActivity plaza, String keyword) {
        ((EditText) view(plaza, "key_word_edit")).setText(keyword);
        view(plaza, "search_btn").performClick();
        TestSupport.settle();
        ListView list = plaza.findViewById(android.R.id.list);
        List<String> hits = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            hits.add((String) list.getAdapter().getItem(i));
        }
        return hits;
    }

    @Test
    public void thePlazaSearchesItsChannelsOpensAHitsDetailAndBackAsksToLeave() {
        // TABS[8] is the plaza, which format 3 shows with search types 2 and 3.
        PlazaActivity plaza = (PlazaActivity) open(home(3), TABS[8]);
        assertEquals("All", ((TextView) view(plaza, "channel_text")).getText().toString());
        // Forest, Corner and Road works all contain "or", so the upper-case keyword shows that
        // matching ignores case.
        assertEquals(List.of("Photos: Forest", "Photos: Corner", "News: Road works"), search(plaza, "OR"));
        ListView list = plaza.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        // Clicking the photo hit starts a screen whose galleryModels extra holds that picture.
        List<?> pictures = (List<?>) shadowOf(plaza).getNextStartedActivity().getSerializableExtra("galleryModels");
        assertEquals("Forest", ((GalleryModel) pictures.get(0)).getTitle());
        // The third hit is the news item; its Intent carries a one-entry infoToDetail list, and
        // the detail screen is built from that Intent.
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(plaza).getNextStartedActivity();
        assertEquals(1, ((List<?>) intent.getSerializableExtra("infoToDetail")).size());
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        assertEquals("Road works", ((TextView) view(detail, "info_detail_title_text")).getText().toString());

        // Videos are not among this format's types; the channels are all, photos and news.
        assertEquals(List.of(), search(plaza, "harbour"));
        // With no hits, the list's empty view shows the no-data string.
        assertEquals(app.getString(r.getStringId("mc_plaza_search_no_search_data")),
                ((TextView) plaza.findViewById(android.R.id.empty)).getText().toString());
        view(plaza, "mc_plaza_channel_layout").performClick();
        ShadowAlertDialog channels = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[] { "All", "Photos", "News" }, channels.getItems());
        // Item 2 of the channel dialog is News, so the same search then finds only the news hit.
        channels.clickOnItem(2);
        assertEquals(List.of("News: Road works"), search(plaza, "or"));

        // Pressing back opens the exit dialog and does not finish the plaza.
        plaza.onBackPressed();
        assertEquals(app.getString(r.getStringId("mc_forum_exit_title")),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(plaza.isFinishing());
    }
}
