package com.brasanix.base.android.ui.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCThemeResource;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.os.service.helper.HeartBeatOSServiceHelper;

/**
 * The forum's bridge to the app that embeds it: holds the one ForumConfig the app sets and hands
 * the forum's callbacks on to it. While no config is set, the callbacks do nothing.
 */
public class MCForumHelper {

    private static ForumConfig forumConfig;

    public static void setForumConfig(ForumConfig forumConfig) {
        MCForumHelper.forumConfig = forumConfig;
    }

    /** Start-up work of the forum's first screen: the heart beat that fetches messages and notices. */
    public static void prepareToLaunchForum(Activity activity) {
        HeartBeatOSServiceHelper.startHeartBeatService(activity);
    }

    /**
     * The Intent a heart beat notification opens; the app's choice, else this screen again, so a
     * notification always has one.
     */
    public static Intent onBeatClickListener(Activity activity, int requestCode) {
        Intent intent = forumConfig == null ? null : forumConfig.onBeatClickListener(activity, requestCode);
        return intent != null ? intent : new Intent(activity, activity.getClass());
    }

    public static void initNav(Activity activity, MCResource resource, MCThemeResource themeResource) {
        if (forumConfig != null) {
            forumConfig.initNav(activity, resource, themeResource);
        }
    }

    public static void gotoUserInfo(Activity activity, MCResource resource, long userId) {
        if (forumConfig != null) {
            forumConfig.gotoUserInfo(activity, resource, userId);
        }
    }

    public static void onTopicClick(Activity activity, MCResource resource, View view, int requestCode, long id,
            UserInfoModel userInfoModel) {
        if (forumConfig != null) {
            forumConfig.onTopicClick(activity, resource, view, requestCode, id, userInfoModel);
        }
    }

    public static void onPostsClick(Activity activity, MCResource resource, View view, TopicModel topicModel,
            String boardName) {
        if (forumConfig != null) {
            forumConfig.onPostsClick(activity, resource, view, topicModel, boardName);
        }
    }

    public static void onMessageClick(Activity activity) {
        if (forumConfig != null) {
            forumConfig.onMessageClick(activity);
        }
    }

    public static void onLogoutClick(Activity activity) {
        if (forumConfig != null) {
            forumConfig.onLogoutClick(activity);
        }
    }
}
