package com.brasanix.forum.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brasanix.forum.android.model.UserInfoModel;

/**
 * The forum library's settings in one preferences file: the forum id, the logged-in user, picture
 * mode and notification switches, list update times, the stored board list and the messages of
 * the last heart beat.
 */
public class SharedPreferencesDB {

    private static final String PREFS_FILE = "mc_forum.prefs";

    /** Also the meta-data name read from the manifest by getForumid. */
    private static final String FORUM_ID = "mc_forum_id";

    private static final String USER_ID = "user_id";

    private static final String USER_NICKNAME = "user_nickname";

    private static final String USER_ICON = "user_icon";

    private static final String USER_ROLE_NUM = "user_role_num";

    private static final String PIC_MODE = "pic_mode";

    private static final String REPLY_NOTIFICATION = "reply_notification";

    private static final String MENTION_NOTIFICATION = "mention_notification";

    private static final String LIST_UPDATE_DATE = "list_update_date_";

    private static final String FORUM_INFO_JSON = "forum_info_json";

    private static final String HEART_BEAT_JSON = "heart_beat_json";

    private static SharedPreferencesDB sharedPreferencesDB;

    private final Context context;

    private final SharedPreferences prefs;

    private SharedPreferencesDB(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesDB getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sharedPreferencesDB == null || sharedPreferencesDB.context != app) {
            sharedPreferencesDB = new SharedPreferencesDB(app);
        }
        return sharedPreferencesDB;
    }

    /** The stored forum id; when none is stored, the manifest's meta-data mc_forum_id, stored. */
    public int getForumid() {
        int forumId = prefs.getInt(FORUM_ID, 0);
        if (forumId == 0) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                forumId = ai.metaData.getInt(FORUM_ID);
                prefs.edit().putInt(FORUM_ID, forumId).commit();
            } catch (PackageManager.NameNotFoundException e) {
                forumId = 0;
            }
        }
        return forumId;
    }

    public void setUserInfo(UserInfoModel user) {
        prefs.edit().putLong(USER_ID, user.getUserId()).putString(USER_NICKNAME, user.getNickname())
                .putString(USER_ICON, user.getIcon()).putInt(USER_ROLE_NUM, user.getRoleNum())
                .commit();
    }

    /** The logged-in user's id, 0 when no one is logged in. */
    public long getUserId() {
        return prefs.getLong(USER_ID, 0);
    }

    public int getRoleNum() {
        return prefs.getInt(USER_ROLE_NUM, 0);
    }

    public void removeUserInfo() {
        prefs.edit().remove(USER_ID).remove(USER_NICKNAME).remove(USER_ICON).remove(USER_ROLE_NUM)
                .remove(HEART_BEAT_JSON).commit();
    }

    /** Whether list images are loaded. */
    public boolean getPicModeFlag() {
        return prefs.getBoolean(PIC_MODE, true);
    }

    public void setPicModeFlag(boolean flag) {
        prefs.edit().putBoolean(PIC_MODE, flag).commit();
    }

    public boolean getReplyNotificationFlag() {
        return prefs.getBoolean(REPLY_NOTIFICATION, true);
    }

    public void setReplyNotificationFlag(boolean flag) {
        prefs.edit().putBoolean(REPLY_NOTIFICATION, flag).commit();
    }

    public boolean getMentionFriendNotificationFlag() {
        return prefs.getBoolean(MENTION_NOTIFICATION, true);
    }

    public void setMentionFriendNotificationFlag(boolean flag) {
        prefs.edit().putBoolean(MENTION_NOTIFICATION, flag).commit();
    }

    /** When the list named by key was last loaded from the server, in ms; 0 when never. */
    public long getListLastUpdateDate(String key) {
        return prefs.getLong(LIST_UPDATE_DATE + key, 0);
    }

    public void setListLastUpdateDate(String key, long time) {
        prefs.edit().putLong(LIST_UPDATE_DATE + key, time).commit();
    }

    public String getForumInfoJson() {
        return prefs.getString(FORUM_INFO_JSON, null);
    }

    public void setForumInfoJson(String jsonStr) {
        prefs.edit().putString(FORUM_INFO_JSON, jsonStr).commit();
    }

    /** The unread messages the last heart beat reported, as JSON. */
    public String getHeartBeatJson() {
        return prefs.getString(HEART_BEAT_JSON, null);
    }

    public void setHeartBeatJson(String jsonStr) {
        prefs.edit().putString(HEART_BEAT_JSON, jsonStr).commit();
    }
}
