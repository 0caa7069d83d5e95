package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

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
}
