package com.pelmevex.life.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.pelmevex.android.announce.db.AutogenAnnounceListDbUtil;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.announce.activity.AnnounceActivity;
import com.pelmevex.life.ui.contact.activity.ContactListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The announcement, forum and my tabs, the personal screens they open, and the contacts. */
@RunWith(RobolectricTestRunner.class)
public class PortalTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final MCResource resource = MCResource.getInstance(app);

    @Before
    public void startServer() throws Exception {
        StubServer.stop();
        TestSupport.server();
        // The list cache and the saved list positions are singletons that outlive each test's files.
        CacheDB.getInstance(app).resetCache();
        AutogenAnnounceListDbUtil.getInstance(app).deleteAnnounceList(61);
        AutogenAnnounceListDbUtil.getInstance(app).deleteAnnounceList(62);
    }

    private <T extends View> T view(Activity activity, String id) {
        return (T) activity.findViewById(resource.getViewId(id));
    }

    private String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static List<String> subjects(ListView list) {
        List<String> subjects = new ArrayList<String>();
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            subjects.add(((AnnounceListModel) rows.getItem(i)).getSubject());
        }
        return subjects;
    }

    /** The view a list shows at position (its header is 0, its footer the last). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000, 0));
        TestSupport.settle();
    }

    @Test
    public void announcementsListShowOneSwitchBoardsPageAndRefresh() {
        AnnounceActivity announce = open(new Intent(app, AnnounceActivity.class), AnnounceActivity.class);
        ListView list = view(announce, "pull_refresh_list");
        assertEquals("Town hall", text(announce, "board_title_text"));
        assertEquals(List.of("Water off on Monday", "Elections", "Holiday"), subjects(list));

        row(list, 1).performClick();
        TestSupport.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Water off on Monday", ((TextView) dialog.findViewById(resource.getViewId("announce_title_text"))).getText().toString());
        ViewGroup content = dialog.findViewById(resource.getViewId("announce_content_layout"));
        assertEquals("From 9 to 12.", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(content.getChildAt(1) instanceof ImageView);

        view(announce, "board_btn").performClick();
        GridView grid = view(announce, "board_grid");
        grid.getAdapter().getView(1, null, grid).findViewById(resource.getViewId("category_layout")).performClick();
        TestSupport.settle();
        assertEquals("Sports club", text(announce, "board_title_text"));
        assertEquals(20, subjects(list).size());

        row(list, list.getAdapter().getCount() - 1).performClick();
        TestSupport.settle();
        assertEquals(22, subjects(list).size());
        assertEquals("Match 22", subjects(list).get(21));

        pull(list);
        assertEquals(20, subjects(list).size());
    }

    @Test
    public void contactsShowTheOrganisationsDetailsAndGoBack() {
        ContactListActivity contacts = open(new Intent(app, ContactListActivity.class), ContactListActivity.class);
        assertEquals("555-0199", text(contacts, "enterprise_tel2_value"));
        assertEquals("hello@example.com", text(contacts, "enterprise_email_value_1"));
        assertEquals(View.GONE, view(contacts, "enterprise_email2_box").getVisibility());
        assertEquals(View.GONE, view(contacts, "enterprise_weibo_qq_box").getVisibility());
        assertEquals(View.VISIBLE, view(contacts, "enterprise_index_box").getVisibility());
        view(contacts, "contact_back_btn").performClick();
        assertTrue(contacts.isFinishing());
    }
}
