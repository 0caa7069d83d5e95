/*
 * Declares the callbacks that an implementing class supplies for forum actions: logout, opening a
 * topic, reply or posts entry, messages, a user's profile, setting up navigation, and building the
 * Intent for a tapped heartbeat notification. Every method receives the current Activity, and most
 * also receive an MCResource for resource lookups.
 */
package com.brasanix.base.android.ui.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCThemeResource;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;

/**
 * 论坛接入配置接口定义类
 * 
 * 
 */
public interface ForumConfig {
    void onLogoutClick(Activity activity);

    void onTopicClick(Activity activity, MCResource resource, View view,
            int requestCode, long topicId, UserInfoModel userInfoMode);

    /**
     * Receives the reply notice being tapped together with the id of the topic it belongs to.
     */
    void onReplyClick(Activity activity, MCResource resource, View view,
            PostsNoticeModel postsNoticeModel, long topicId);

    void onMessageClick(Activity activity);

    void gotoUserInfo(Activity activity, MCResource resource, long userId);

    void onPostsClick(Activity activity, MCResource resource, View view,
            PostsNoticeModel postsNoticeModel);

    /**
     * Overload for a topic list entry, carrying the TopicModel and its board name instead of a
     * notice.
     */
    void onPostsClick(Activity activity, MCResource resource, View view,
            TopicModel topicModel, String boardName);

    void initNav(Activity activity, MCResource resource, MCThemeResource themeResource);

    /**
     * Same as the three-argument initNav but without a theme resource.
     */
    void initNav(Activity activity, MCResource resource);

    /**
     * 响应心跳消息点击，自定义响应行为，需要主程序实现
     * 
     * @param context
     * @param requestCode
     *            HeartBeatReceiver.MSG_TOTAL_NUM_ID = 1
     *            HeartBeatReceiver.REPLY_NOTICE_NUM_ID = 2
     *            HeartBeatReceiver.RELATIONAL_NOTICE_NUM_ID = 3
     * @return 客户程序自定义intent
     */
    Intent onBeatClickListener(Activity context, int requestCode);

}
