package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.plaza.android.ui.activity.IntentPlazaModel;
import com.brasanix.plaza.android.ui.activity.PlazaActivity;
import com.brasanix.plaza.android.ui.activity.delegate.PlazaConfig;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.life.ui.activity.service.PlazaSearchConfigImpl;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.application.LifeApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tabs and the plaza search, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final LifeApplication app = (LifeApplication) RuntimeEnvironment.getApplication();
    private final MCResource r = MCResource.getInstance(app);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, String id) {
        return (T) activity.findViewById(r.getViewId(id));
    }

    private PlazaActivity plaza(int... searchTypes) {
        IntentPlazaModel model = new IntentPlazaModel();
        model.setSearchTypes(searchTypes);
        Intent intent = new Intent(app, PlazaActivity.class).putExtra("plazaIntentModel", model);
        return Robolectric.buildActivity(PlazaActivity.class, intent).setup().get();
    }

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
    public void plazaSearchesTheAllowedChannels() {
        PlazaActivity plaza = plaza(2, 3);
        assertEquals("All", ((TextView) view(plaza, "channel_text")).getText().toString());
        assertEquals(List.of("Photos: Forest", "Photos: Corner", "News: Road works"), search(plaza, "OR"));
        assertEquals(List.of(), search(plaza, "harbour"));
        assertEquals(app.getString(r.getStringId("mc_plaza_search_no_search_data")),
                ((TextView) plaza.findViewById(android.R.id.empty)).getText().toString());

        view(plaza, "mc_plaza_channel_layout").performClick();
        ShadowAlertDialog channels = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, channels.getItems().length);
        channels.clickOnItem(2);
        assertEquals(List.of("News: Road works"), search(plaza, "or"));
    }

    @Test
    public void aPlazaHitOpensItsDetailAndBackAsksToLeave() {
        PlazaConfig.setPlazaDelegate(new PlazaSearchConfigImpl());
        PlazaActivity plaza = plaza(2, 3);
        search(plaza, "or");
        ListView list = plaza.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        List<?> pictures = (List<?>) shadowOf(plaza).getNextStartedActivity().getSerializableExtra("galleryModels");
        assertEquals("Forest", ((GalleryModel) pictures.get(0)).getTitle());
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(plaza).getNextStartedActivity();
        assertEquals(1, ((List<?>) intent.getSerializableExtra("infoToDetail")).size());
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        assertEquals("Road works", ((TextView) view(detail, "info_detail_title_text")).getText().toString());

        plaza.onBackPressed();
        assertEquals(app.getString(r.getStringId("mc_forum_exit_title")),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(plaza.isFinishing());
    }
}
