/*
 * Parses the update record of an incoming notice, skips versions the user chose to ignore, and
 * posts the update notification. A later notice replaces an earlier one: the notification id and
 * the pending intent's request code are the same each time, and FLAG_UPDATE_CURRENT swaps in the
 * new extras.
 */
package com.brasanix.update.android.ui.activity.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.update.android.constant.MCUpdateConstant;
import com.brasanix.update.android.db.UpdateStatusDBUtil;
import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.ui.activity.DownloadNoticeActivity;
import com.brasanix.update.android.util.MCUpdateResource;

import org.json.JSONObject;

/**
 * Turns an update notice (its record as JSON under "update_json") into a notification whose tap opens DownloadNoticeActivity with the
 * update and the notification's id. A version the user chose to ignore is not announced again.
 */
public class UpdateNoticeReceiver extends BroadcastReceiver implements MCUpdateConstant {

    private final Context context;

    public UpdateNoticeReceiver(Context context) {
        // The application context, or the given one when it has none, is kept and used instead of
        // onReceive's ctx.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        UpdateModel model = getUpdateModel(intent.getStringExtra(UPDATE_JSON));
        // Only status -1 blocks the notice; 0 (no choice yet) and any other stored status still
        // get it.
        if (model == null || new UpdateStatusDBUtil(context).getStatus(model) == -1) {
            return;
        }
        Intent notice = new Intent(context, DownloadNoticeActivity.class);
        notice.putExtra("returnUpdateModel", model);
        notice.putExtra("id", Integer.valueOf(UPDATE_NOTIFICATION_ID));
        notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
        // its extras, so a tap opens the newest update rather than an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, UPDATE_NOTIFICATION_ID, notice,
                PendingIntent.FLAG_UPDATE_CURRENT);
        MCUpdateResource resource = MCUpdateResource.getInstance(context);
        String text = context.getString(resource.getStringId("mc_update_notification_text"), model.getAppName());
        // setAutoCancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(text)
                .setContentTitle(context.getString(resource.getStringId("mc_update_notificaion_title")))
                .setContentText(text).setContentIntent(contentIntent).setAutoCancel(true).getNotification();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(UPDATE_NOTIFICATION_ID, notification);
    }

    /** The update record of the notice, null when there is none to read. */
    private static UpdateModel getUpdateModel(String json) {
        // Missing or malformed JSON, or a record without ver_name or download_url, throws here
        // (getString requires those two fields). The catch turns all of these into null, so no
        // notice is posted; the other fields are optional and fall back to defaults.
        try {
            JSONObject update = new JSONObject(json);
            UpdateModel model = new UpdateModel();
            model.setAppName(update.optString("app_name"));
            model.setType(update.optString("type"));
            model.setVer_name(update.getString("ver_name"));
            model.setSize(update.optString("size"));
            model.setDesc(update.optString("desc"));
            model.setIcon(update.optString("icon"));
            model.setShowDetail(update.optInt("show_detail"));
            model.setDownloadUrl(update.getString("download_url"));
            model.setAppSize(update.optInt("apk_size"));
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
