/*
 * Runs the update download as a started service. onStartCommand checks the intent's extra and the
 * SD card, then hands each valid start to its own DownloadTask. The task checks for an existing
 * file and downloads in the background, reporting progress to the single download notification.
 * When it finishes, it removes that notification, opens the installer when the APK checks out, and
 * stops the service with its own start id.
 */
package com.brasanix.update.android.os.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.api.util.HttpClientUtil;
import com.brasanix.update.android.constant.MCUpdateConstant;
import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.util.DownloadUtil;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.update.android.util.MCUpdateResource;

import java.io.File;

/**
 * Downloads an update's APK into DownloadUtil.APK_DOWNLOAD_DIR, named by the MD5 of its url,
 * with a progress notification, then opens the package installer on it. A complete file already
 * there is not downloaded again.
 */
public class UpdateOSService extends Service implements MCUpdateConstant {

    private NotificationManager notificationManager;

    private MCUpdateResource resource;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        resource = MCUpdateResource.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra or a missing url ends this start at once, with nothing
        // shown.
        UpdateModel model = intent == null ? null : (UpdateModel) intent.getSerializableExtra(UPDATE_MODEL);
        if (model == null || model.getDownloadUrl() == null) {
            stopSelf(startId);
        } else if (!DownloadUtil.isExistSD(this)) {
            // Without external storage there is nowhere to save the APK, so only a notice is
            // posted, at 0 percent.
            notifyDownload(model, getString(resource.getStringId("mc_update_download_no_sd")), 0);
            stopSelf(startId);
        } else {
            new DownloadTask(model, startId).execute();
        }
        // With START_NOT_STICKY, the system does not restart the service to redo a download lost
        // when the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * Every call reuses DOWNLOAD_NOTIFICATION_ID, so each progress update replaces the same
     * notification; percent fills a bar whose maximum is 100.
     */
    private void notifyDownload(UpdateModel model, String text, int percent) {
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(resource.getStringId("mc_update_download_title"), model.getAppName()))
                .setContentText(text).setProgress(100, percent, false).getNotification();
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    private class DownloadTask extends AsyncTask<Void, Integer, File> {

        private final UpdateModel model;

        private final int startId;

        /**
         * This is the last percent shown. It starts at -1 so that the first report, even 0, is
         * shown.
         */
        private int shown = -1;

        DownloadTask(UpdateModel model, int startId) {
            this.model = model;
            this.startId = startId;
        }

        @Override
        protected File doInBackground(Void... params) {
            String md5 = ImageCache.getHash(model.getDownloadUrl());
            // A result of -1 ends the task without downloading. A result of 2 skips the download
            // and installs the file already there.
            int found = DownloadUtil.isExistFile(UpdateOSService.this, md5, model.getAppSize());
            if (found == -1) {
                return null;
            }
            File apk = new File(MCLibIOUtil.getBaseLocalLocation(UpdateOSService.this)
                    + DownloadUtil.APK_DOWNLOAD_DIR + md5);
            if (found != 2) {
                HttpClientUtil.downloadFile(model.getDownloadUrl(), apk, new HttpClientUtil.ProgressListener() {

                    @Override
                    public void onProgress(int read, int total) {
                        // The product is taken in long so large files cannot overflow int:
                        // 30,000,000 bytes read of 60,000,000 gives 50. A total of 0 or less
                        // reports 0.
                        publishProgress(total > 0 ? (int) (read * 100L / total) : 0);
                    }
                });
                // The file is checked again after the download; only a result of 2 returns the APK
                // and so opens the installer.
                found = DownloadUtil.isExistFile(UpdateOSService.this, md5, model.getAppSize());
            }
            return found == 2 ? apk : null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The listener can report many reads within one percent; only a change of percent
            // rebuilds the notification.
            if (values[0] != shown) {
                shown = values[0];
                notifyDownload(model, getString(resource.getStringId("mc_update_download_progress"), shown + ""),
                        shown);
            }
        }

        @Override
        protected void onPostExecute(File apk) {
            // Runs on the main thread and clears the progress notification whether or not an APK
            // came back.
            notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                // A service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            }
            // Stopping with this task's start id leaves the service running while a newer start is
            // still being handled.
            stopSelf(startId);
        }
    }
}
