package com.brasanix.base.android.ui.activity.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * Shows a pop-up notice (the broadcast's "content") on the screen that registered it, which is
 * the visible one.
 */
public class PopNoticeReceiver extends BroadcastReceiver {

    private final Context context;

    public PopNoticeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String content = intent.getStringExtra("content");
        if (content != null && content.length() > 0) {
            new AlertDialog.Builder(context)
                    .setTitle(MCResource.getInstance(context).getStringId("mc_forum_dialog_tip"))
                    .setMessage(content).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
