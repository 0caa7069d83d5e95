package com.brasanix.forum.android.os.service.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.forum.android.os.service.HeartBeatOSService;

public class HeartBeatOSServiceHelper {

    public static void startHeartBeatService(Context context) {
        context.startService(new Intent(context, HeartBeatOSService.class));
    }

    public static void stopHeartBeatService(Context context) {
        context.stopService(new Intent(context, HeartBeatOSService.class));
    }
}
