package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The login state lives in the forum SharedPreferencesDB; login and register ask the server and
 * store the user they answer with: {"rs":1,"uid":L,"nickname":S,"icon":S,"role_num":I}.
 */
public class UserServiceImpl implements UserService, PostsApiConstant {

    private final Context context;

    public UserServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLogin() {
        return getLoginUserId() != 0;
    }

    @Override
    public long getLoginUserId() {
        return SharedPreferencesDB.getInstance(context).getUserId();
    }

    @Override
    public int getRoleNum() {
        return SharedPreferencesDB.getInstance(context).getRoleNum();
    }

    @Override
    public UserInfoModel loginUser(String email, String password) {
        return requestUser(URL_LOGIN, email, password);
    }

    @Override
    public UserInfoModel regUser(String email, String password) {
        return requestUser(URL_REGISTER, email, password);
    }

    @Override
    public void logout() {
        SharedPreferencesDB.getInstance(context).removeUserInfo();
    }

    private UserInfoModel requestUser(String path, String email, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_PASSWORD, password);
        String jsonStr = HttpClientUtil.doPostRequest(HttpClientUtil.getBaseUrl(context) + path,
                params, context);
        UserInfoModel user = new UserInfoModel();
        String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
        if (errorCode != null) {
            user.setErrorCode(errorCode);
            return user;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            user.setUserId(json.getLong("uid"));
            user.setNickname(json.optString("nickname"));
            user.setIcon(json.optString("icon"));
            user.setRoleNum(json.optInt("role_num"));
        } catch (Exception e) {
            user.setErrorCode(BaseJsonHelper.JSON_ERROR);
            return user;
        }
        SharedPreferencesDB.getInstance(context).setUserInfo(user);
        return user;
    }
}
