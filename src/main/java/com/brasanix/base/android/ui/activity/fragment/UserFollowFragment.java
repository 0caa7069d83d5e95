package com.brasanix.base.android.ui.activity.fragment;

/**
 * The users whom user userId follows.
 */
public class UserFollowFragment extends UserFriendsFrament {

    public UserFollowFragment() {
        setFriendType(2);
    }
}
