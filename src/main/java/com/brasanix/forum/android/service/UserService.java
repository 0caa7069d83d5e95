package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

public interface UserService {

    boolean isLogin();

    /** The logged-in user's id, 0 when no one is logged in. */
    long getLoginUserId();

    int getRoleNum();

    /** Logs in; the user, or a model holding the error code. */
    UserInfoModel loginUser(String email, String password);

    /** Registers and logs in; the user, or a model holding the error code. */
    UserInfoModel regUser(String email, String password);

    void logout();

    /** User userId's page (0: the logged-in user), or a model holding the error code. */
    UserInfoModel getUserInfo(long userId);

    /**
     * Page page of user userId's fans (friendType 1), followed users (2) or friends, who follow
     * each other (3); with 0, users the logged-in user might follow. On failure one model holding
     * the error code.
     */
    List<UserInfoModel> getUserFriendList(int friendType, long userId, int page, int pageSize);

    /** Follows (or stops following) the user; null on success, else the error code. */
    String followUser(long followUserId, boolean follow);

    /** Reports the object oid of reportType (3: a user); null on success, else the error code. */
    String report(int reportType, long oid, String reason);
}
