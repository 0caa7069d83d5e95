/*
 * Handles the forum user's side of the server API: login, registration, profiles, follower lists,
 * following and reporting. Each request posts form parameters through HttpClientUtil and reads the
 * JSON answer. Login state is shared through SharedPreferencesDB. requestUser writes it after a
 * successful parse and logout clears it. isLogin, getLoginUserId and getRoleNum read it, so the
 * user id that later requests send depends on an earlier login. Failures are not thrown: they come
 * back as an error code on the returned model, or as the String result, with
 * BaseJsonHelper.formJsonRS turning the envelope into null for success.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The login state lives in the forum SharedPreferencesDB; login and register ask the server and
 * store the user they answer with: {"rs":1,"uid":L,"nickname":S,"icon":S,"role_num":I}. A user's
 * page adds "fan_num", "follow_num", "is_follow" and "black_status"; user lists hold such users
 * under "list", with "has_next" and "total_num".
 */
public class UserServiceImpl implements UserService, PostsApiConstant {

    /**
     * Used to reach the preferences, the server's base URL and the forum key.
     */
    private final Context context;

    public UserServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLogin() {
        // A stored user id of 0 counts as logged out.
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

    /**
     * Login and registration share this method; path picks the endpoint.
     */
    private UserInfoModel requestUser(String path, String email, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Posts directly instead of through post, so login and registration requests carry no user
        // id.
        params.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
        params.put(PARAM_EMAIL, email);
        params.put(PARAM_PASSWORD, password);
        String jsonStr = HttpClientUtil.doPostRequest(HttpClientUtil.getBaseUrl(context) + path,
                params, context);
        UserInfoModel user = new UserInfoModel();
        // Checks the envelope before parsing; an empty or null body gives CONNECTION_FAIL and
        // nothing is stored.
        String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
        if (errorCode != null) {
            user.setErrorCode(errorCode);
            return user;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getLong throws when "uid" is absent, so that answer becomes JSON_ERROR. The other
            // fields fall back to "" or 0.
            user.setUserId(json.getLong("uid"));
            user.setNickname(json.optString("nickname"));
            user.setIcon(json.optString("icon"));
            user.setRoleNum(json.optInt("role_num"));
        } catch (Exception e) {
            user.setErrorCode(BaseJsonHelper.JSON_ERROR);
            return user;
        }
        // Reached only after every field parsed, so the stored login changes only on success.
        SharedPreferencesDB.getInstance(context).setUserInfo(user);
        return user;
    }

    @Override
    public UserInfoModel getUserInfo(long userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A userId of 0 means the logged-in user's own page.
        params.put(PARAM_TARGET_USER_ID, (userId == 0 ? getLoginUserId() : userId) + "");
        String jsonStr = post(context, URL_USER_INFO, params);
        UserInfoModel user = new UserInfoModel();
        user.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        if (user.getErrorCode() == null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // parseUser builds a fresh model, which replaces the one holding the null error
                // code.
                user = parseUser(json);
                user.setFanNum(json.optInt("fan_num"));
                user.setFollowNum(json.optInt("follow_num"));
            } catch (Exception e) {
                // Marks whichever model is current at the moment parsing failed.
                user.setErrorCode(BaseJsonHelper.JSON_ERROR);
            }
        }
        return user;
    }

    @Override
    public List<UserInfoModel> getUserFriendList(int friendType, long userId, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_TYPE, friendType + "");
        params.put(PARAM_TARGET_USER_ID, (userId == 0 ? getLoginUserId() : userId) + "");
        params.put(PARAM_PAGE, page + "");
        params.put(PARAM_PAGE_SIZE, pageSize + "");
        String jsonStr = post(context, URL_USER_FRIENDS, params);
        // The result is either the parsed users or a one-element list holding this failed model.
        // An empty "list" gives an empty result, which is not a failure.
        List<UserInfoModel> users = new ArrayList<UserInfoModel>();
        UserInfoModel failed = new UserInfoModel();
        failed.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getJSONArray throws when "list" is missing, which sends control to the failure
            // branch.
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                UserInfoModel user = parseUser(list.getJSONObject(i));
                // has_next and total_num describe the whole page but are copied onto every user.
                // With three users and total_num 45, each of the three models reports 45.
                user.setHasNext(json.optInt("has_next") == 1);
                user.setTotalNum(json.optInt("total_num"));
                users.add(user);
            }
        } catch (Exception e) {
            // The server's own error code wins; JSON_ERROR is used only when the envelope said
            // success but the list could not be read.
            if (failed.getErrorCode() == null) {
                failed.setErrorCode(BaseJsonHelper.JSON_ERROR);
            }
            users.add(failed);
        }
        return users;
    }

    @Override
    public String followUser(long followUserId, boolean follow) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_FOLLOW_USER_ID, followUserId + "");
        // follow true sends status 1, false sends 0.
        params.put(PARAM_STATUS, (follow ? 1 : 0) + "");
        // Null on success, else the error code.
        return BaseJsonHelper.formJsonRS(post(context, URL_FOLLOW_USER, params));
    }

    @Override
    public String report(int reportType, long oid, String reason) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_REPORT_TYPE, reportType + "");
        params.put(PARAM_OID, oid + "");
        params.put(PARAM_REASON, reason);
        return BaseJsonHelper.formJsonRS(post(context, URL_REPORT, params));
    }

    /**
     * Every field is read with opt*, so missing values become 0 or "" instead of failing, unlike
     * requestUser's getLong for "uid".
     */
    private static UserInfoModel parseUser(JSONObject json) {
        UserInfoModel user = new UserInfoModel();
        user.setUserId(json.optLong("uid"));
        user.setNickname(json.optString("nickname"));
        user.setIcon(json.optString("icon"));
        user.setRoleNum(json.optInt("role_num"));
        user.setIsFollow(json.optInt("is_follow"));
        user.setBlackStatus(json.optInt("black_status"));
        return user;
    }

    /** Posts to path of the server with the forum key, for the logged-in user unless params name the user. */
    static String post(Context context, String path, HashMap<String, String> params) {
        // put replaces any forum key the caller set. The caller's map itself gains these entries.
        params.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
        // A caller that set PARAM_USER_ID keeps it. Otherwise the logged-in id is sent, which is 0
        // when nobody is logged in.
        if (!params.containsKey(PARAM_USER_ID)) {
            params.put(PARAM_USER_ID, new UserServiceImpl(context).getLoginUserId() + "");
        }
        return HttpClientUtil.doPostRequest(HttpClientUtil.getBaseUrl(context) + path, params, context);
    }
}
