package com.pelmevex.life.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.pelmevex.app4475.TestSupport;
import com.pelmevex.life.ui.contact.activity.ContactListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The announcement, forum and my tabs, the personal screens they open, and the contacts. */
@RunWith(RobolectricTestRunner.class)
public class PortalTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final MCResource resource = MCResource.getInstance(app);

    @Before
    public void startServer() throws Exception {
        TestSupport.server();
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
