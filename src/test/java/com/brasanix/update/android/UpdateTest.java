/*
 * Robolectric tests of the update flow. An update notice is broadcast as the heart beat service
 * would send it, and the registered receiver turns it into notification 4. Tapping goes through
 * DownloadNoticeActivity, which opens UpdateActivity or starts UpdateOSService depending on
 * show_detail. The choice made on the detail screen is stored per version in UpdateStatusDBUtil.
 * The download service must leave the full APK and open the installer. External storage is
 * reported as mounted before each test.
 */
package com.brasanix.update.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.db.UpdateStatusDBUtil;
import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.os.service.UpdateOSService;
import com.brasanix.update.android.ui.activity.DownloadNoticeActivity;
import com.brasanix.update.android.ui.activity.UpdateActivity;
import com.brasanix.update.android.ui.activity.receiver.helper.NoticeReceiverHelper;
import com.brasanix.update.android.util.DownloadUtil;
import com.brasanix.update.android.util.ImageCache;
import com.pelmevex.app4475.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The notice the heart beat service sends when the server offers an update. */
    private void notice(String version, int showDetail) throws Exception {
        // The icon and APK URLs point at the test server, so the detail screen and download fetch
        // real files.
        JSONObject update = new JSONObject().put("app_name", "Life").put("type", "Life portal")
                .put("ver_name", version).put("size", "22 KB").put("desc", "Faster lists.")
                .put("icon", server.url("update/icon.png")).put("download_url", server.url("update/life.apk"))
                .put("show_detail", showDetail);
        // The action is the package name plus ".forum.service.update.notify", the same action
        // ForumServicesTest finds among the heart beat broadcasts.
        app.sendBroadcast(new Intent(app.getPackageName() + ".forum.service.update.notify")
                .putExtra("update_json", update.toString()));
        // Running the main looper delivers the broadcast to the receiver before the caller reads
        // notification 4.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(Notification notification) {
        // The intent the notification's PendingIntent would deliver when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private UpdateActivity detail(Intent tapped) {
        // DownloadNoticeActivity forwards the tap and finishes in onCreate. The activity it starts
        // is then set up as UpdateActivity.
        DownloadNoticeActivity notice = Robolectric.buildActivity(DownloadNoticeActivity.class, tapped).create().get();
        assertTrue(notice.isFinishing());
        return Robolectric.buildActivity(UpdateActivity.class, shadowOf(notice).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void noticeAcrossAScreenChangeOpensTheDetailWithItsIconOrStartsTheDownload() throws Exception {
        // Screen B starts before screen A stops, as when A opens B.
        NoticeReceiverHelper.getInstance(app).registerReceiver();
        NoticeReceiverHelper.getInstance(app).registerReceiver();
        notice("1.1", 1);
        Notification notification = shadowOf(notifications).getNotification(4);
        UpdateActivity detail = detail(tap(notification));
        // Opening the detail screen cancels notification 4.
        assertNull(shadowOf(notifications).getNotification(4));
        MCResource r = MCResource.getInstance(app);
        assertEquals("Life", ((TextView) detail.findViewById(r.getViewId("mc_update_title"))).getText().toString());
        // The label combines ver_name and size from the notice.
        assertEquals("Version: 1.1  Size: 22 KB",
                ((TextView) detail.findViewById(r.getViewId("mc_update_versions"))).getText().toString());
        ImageView icon = (ImageView) detail.findViewById(r.getViewId("mc_update_icon"));
        // The icon loads off the main thread. The loop polls for up to 5 seconds and runs the main
        // looper each time so the posted result can reach the view.
        for (int i = 0; i < 500 && !(icon.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(icon.getBackground() instanceof BitmapDrawable);
        // The cache keeps the directory it made when first used, which may be an earlier test's.
        Field cacheDir = ImageCache.class.getDeclaredField("imagePath");
        cacheDir.setAccessible(true);
        // The cached file name is imagePath followed by getHash of the icon URL.
        assertTrue(new File(cacheDir.get(ImageCache.getInstance(app))
                + ImageCache.getHash(server.url("update/icon.png"))).isFile());

        // With show_detail 0, the tap starts UpdateOSService directly and no detail screen opens.
        notice("1.2", 0);
        DownloadNoticeActivity direct = Robolectric.buildActivity(DownloadNoticeActivity.class,
                tap(shadowOf(notifications).getNotification(4))).create().get();
        assertEquals(UpdateOSService.class.getName(),
                shadowOf(direct).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nowLaterAndIgnoreStoreTheChoiceAndAnIgnoredVersionIsNotOfferedAgain() throws Exception {
        NoticeReceiverHelper.getInstance(app).registerReceiver();
        String[] buttons = {"mc_update_now_btn", "mc_update_solution_btn", "mc_update_slip_btn"};
        // Each button maps to a status stored under the version name: now is 1, later is 2, ignore
        // is -1.
        int[] statuses = {1, 2, -1};
        UpdateStatusDBUtil db = new UpdateStatusDBUtil(app);
        for (int i = 0; i < buttons.length; i++) {
            notice("2." + i, 1);
            UpdateActivity detail = detail(tap(shadowOf(notifications).getNotification(4)));
            detail.findViewById(MCResource.getInstance(app).getViewId(buttons[i])).performClick();
            assertTrue(detail.isFinishing());
            UpdateModel model = new UpdateModel();
            model.setVer_name("2." + i);
            assertEquals(statuses[i], db.getStatus(model));
        }
        // The "now" press on version 2.0 is the one that started the download service.
        assertEquals(UpdateOSService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Clearing the notifications means each check below sees only the notice just sent.
        notifications.cancelAll();
        notice("2.2", 1);
        // 2.2 was ignored, so it is not offered again. 2.1 was only put off with "later", so it is
        // offered again.
        assertNull(shadowOf(notifications).getNotification(4));
        notice("2.1", 1);
        assertTrue(shadowOf(notifications).getNotification(4) != null);
    }

    @Test
    public void theDownloadLeavesTheWholeApkWhichASecondCheckFindsAndOpensTheInstaller() throws Exception {
        UpdateModel model = new UpdateModel();
        model.setAppName("Life");
        model.setDownloadUrl(server.url("update/life.apk"));
        // The expected size is the length of the file the server sends.
        int size = (int) new File("stubs/server/files/life.apk").length();
        model.setAppSize(size);
        Intent intent = new Intent(app, UpdateOSService.class).putExtra("UpdateModel", model);
        Robolectric.buildService(UpdateOSService.class, intent).create().startCommand(0, 1);
        TestSupport.settle();
        // The APK is saved under the download directory with getHash of its URL as its name.
        String md5 = ImageCache.getHash(model.getDownloadUrl());
        File apk = new File(MCLibIOUtil.getBaseLocalLocation(app) + DownloadUtil.APK_DOWNLOAD_DIR + md5);
        assertEquals(size, apk.length());
        // isExistFile returns 2 for a file found at the full expected size.
        assertEquals(2, DownloadUtil.isExistFile(app, md5, size));
        // The installer is opened with ACTION_VIEW, the APK MIME type and the downloaded file's
        // path.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
