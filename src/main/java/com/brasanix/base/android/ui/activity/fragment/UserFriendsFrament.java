package com.brasanix.base.android.ui.activity.fragment;

import android.widget.BaseAdapter;

import com.brasanix.base.android.ui.activity.adapter.FriendAdapter;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;

import java.util.List;

/**
 * A paged list of users around user userId, of UserService's friendType: 1 fans, 2 followed users,
 * 3 friends (who follow each other), 0 users to follow. The setters only store, so the host may
 * call them before the fragment's view exists.
 */
public class UserFriendsFrament extends BaseListFragment<UserInfoModel> {

    private UserService userService;

    private long userId;

    private int friendType = 3;

    private int adPosition;

    private FriendAdapter.FriendsClickListener friendsClickListener;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    /** Where in the list an ad would go; the ad service offers none. */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setFriendsClickListener(FriendAdapter.FriendsClickListener friendsClickListener) {
        this.friendsClickListener = friendsClickListener;
    }

    @Override
    protected void initData() {
        userService = new UserServiceImpl(activity);
    }

    @Override
    protected String getLayoutName() {
        return "mc_forum_user_friends_fragment";
    }

    @Override
    protected BaseAdapter createAdapter(List<UserInfoModel> users) {
        return new FriendAdapter(activity, users, friendsClickListener);
    }

    @Override
    protected List<UserInfoModel> getItems(int page) {
        return userService.getUserFriendList(friendType, userId, page, PAGE_SIZE);
    }
}
