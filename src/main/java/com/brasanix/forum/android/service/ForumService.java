package com.brasanix.forum.android.service;

import android.content.Context;

public interface ForumService {

    /** This app's forum key (also its app key), from the manifest's meta-data mc_forum_key. */
    String getForumKey(Context context);
}
