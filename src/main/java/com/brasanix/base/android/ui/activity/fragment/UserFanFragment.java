package com.brasanix.base.android.ui.activity.fragment;

/**
 * The fans of user userId: the users who follow that user.
 */
public class UserFanFragment extends UserFriendsFrament {

    public UserFanFragment() {
        setFriendType(1);
    }
}
