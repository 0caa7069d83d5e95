/*
 * Shows a user's home page by hosting a UserHomeFragment in the layout's container and handing it
 * the "userId" extra, with this screen as the listener for its clicks. Topic, reply, favourite and
 * message clicks go through MCForumHelper; the other clicks start a screen with the ids it needs,
 * taken from the UserInfoModel the fragment passes. onResume uses the fragment field that
 * initViews sets, so initViews must have run before the screen resumes.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.brasanix.base.android.ui.activity.PointImageViewActivity;
import com.brasanix.base.android.ui.activity.ReportActivity;
import com.brasanix.base.android.ui.activity.fragment.UserHomeFragment;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The home page of the user of the extra "userId", with its back button; it loads again each time
 * the screen shows.
 */
public class UserHomeFragmentActivity extends BaseFragmentActivity implements UserHomeFragment.UserTopicClickListener {

    private UserHomeFragment userHomeFragment;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_home_fragment_activity"));
        FragmentManager manager = getSupportFragmentManager();
        int boxId = resource.getViewId("mc_forum_user_home_fragment");
        // A fragment already in the container is reused, for example one the FragmentManager
        // restored after a configuration change, so that a second copy is not added on top of it.
        userHomeFragment = (UserHomeFragment) manager.findFragmentById(boxId);
        if (userHomeFragment == null) {
            userHomeFragment = new UserHomeFragment();
            manager.beginTransaction().add(boxId, userHomeFragment).commit();
        }
        // The user id and the listener are set on both paths, whether the fragment is reused or
        // new. A missing extra gives 0.
        userHomeFragment.setUserId(getIntent().getLongExtra("userId", 0));
        userHomeFragment.setUserTopicClickListener(this);
    }

    @Override
    protected void initWidgetActions() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen shows, including on return from a screen opened here.
        userHomeFragment.refresh();
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }

    @Override
    public void onUserTopicClick(View v, UserInfoModel infoModel, long userId) {
        // The three list clicks make the same call and differ only in the request code: 1 for
        // topics, 0 for replies and 2 for favourites.
        MCForumHelper.onTopicClick(this, resource, v, 1, userId, infoModel);
    }

    @Override
    public void onUserReplyClick(View v, UserInfoModel infoModel, long userId) {
        MCForumHelper.onTopicClick(this, resource, v, 0, userId, infoModel);
    }

    @Override
    public void onUserFavoritesClick(View view, UserInfoModel infoModel, long userId) {
        MCForumHelper.onTopicClick(this, resource, view, 2, userId, infoModel);
    }

    @Override
    public void onUserFanClick(View view, UserInfoModel infoModel) {
        // friendType 1 here and 2 in onUserFollowClick pick the list. Both lists are for the shown
        // user's id from the model, not for the intent's extra.
        startActivity(new Intent(this, FanOrFollowActivity.class).putExtra("userId", infoModel.getUserId())
                .putExtra("friendType", 1));
    }

    @Override
    public void onUserFollowClick(View view, UserInfoModel infoModel) {
        startActivity(new Intent(this, FanOrFollowActivity.class).putExtra("userId", infoModel.getUserId())
                .putExtra("friendType", 2));
    }

    @Override
    public void onUserFindFriendsClick(View view) {
        startActivity(new Intent(this, UserFriendsFragmentActivity.class).putExtra("my_friedns", false));
    }

    @Override
    public void onMessageClick(View view) {
        MCForumHelper.onMessageClick(this);
    }

    @Override
    public void onReportClick(View view, UserInfoModel userInfoModel) {
        // The reported object is the shown user, passed by id as "oid".
        startActivity(new Intent(this, ReportActivity.class).putExtra("reportType", 3)
                .putExtra("oid", userInfoModel.getUserId()));
    }

    @Override
    public void onPrivateClick(View view, UserInfoModel infoModel) {
        startActivity(MsgChatRoomFragmentActivity.getChatIntent(this, infoModel));
    }

    @Override
    public void onSettingClick(View view) {
        startActivity(new Intent(this, SettingFragmentActivity.class));
    }

    @Override
    public void onIconClick(View view, UserInfoModel userInfoModel) {
        startActivity(new Intent(this, PointImageViewActivity.class).putExtra("imageUrl", userInfoModel.getIcon()));
    }
}
