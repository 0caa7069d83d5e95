package com.brasanix.update.android.os.service.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.update.android.constant.MCUpdateConstant;
import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.os.service.UpdateOSService;

public class UpdateOSServiceHelper {

    /** Starts the background download of the update's APK, which then opens the installer. */
    public static void startDownloadService(Context context, UpdateModel model) {
        Intent intent = new Intent(context, UpdateOSService.class);
        intent.putExtra(MCUpdateConstant.UPDATE_MODEL, model);
        context.startService(intent);
    }
}
