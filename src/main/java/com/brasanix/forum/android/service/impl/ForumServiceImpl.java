package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brasanix.forum.android.service.ForumService;

public class ForumServiceImpl implements ForumService {

    /** The manifest meta-data that holds the forum key. */
    public static final String FORUM_KEY = "mc_forum_key";

    private static String forumKey;

    @Override
    public String getForumKey(Context context) {
        if (forumKey == null) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                forumKey = metaData == null ? null : metaData.getString(FORUM_KEY);
            } catch (PackageManager.NameNotFoundException e) {
                forumKey = null;
            }
        }
        return forumKey;
    }
}
