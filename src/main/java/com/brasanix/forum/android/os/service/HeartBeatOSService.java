package com.brasanix.forum.android.os.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.AppUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * While it runs, asks the server every BEAT_INTERVAL for the logged-in user's unread messages,
 * new replies and new @-replies, stores the unread messages for HeartMsgService and broadcasts
 * the counts as <package>.forum.service.heart.beat.notify. An update the server offers is
 * broadcast once, as <package>.forum.service.update.notify with its record under "update_json".
 * On start it also reports whether the device is on a mobile network ("netCheck").
 */
public class HeartBeatOSService extends Service implements PostsApiConstant {

    public static final long BEAT_INTERVAL = 30 * 1000;

    public static final String HEART_BEAT_ACTION = ".forum.service.heart.beat.notify";

    public static final String UPDATE_ACTION = ".forum.service.update.notify";

    private final Handler handler = new Handler();

    private boolean updateNoticed;

    private boolean stopped;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            new HeartBeatTask().execute();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        sendBroadcast(new Intent(AppUtil.getPackageName(this) + HEART_BEAT_ACTION)
                .putExtra("netCheck", true).putExtra("mobileNet",
                        network != null && network.getType() == ConnectivityManager.TYPE_MOBILE));
        handler.post(beat);
    }

    /** Not restarted by the system once its process ends: the forum starts it again. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    private class HeartBeatTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            Context context = HeartBeatOSService.this;
            UserService userService = new UserServiceImpl(context);
            if (!userService.isLogin()) {
                return null;
            }
            HashMap<String, String> form = new HashMap<String, String>();
            form.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
            form.put(PARAM_USER_ID, userService.getLoginUserId() + "");
            try {
                form.put(PARAM_VER_CODE, getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "");
                String jsonStr = HttpClientUtil.doPostRequest(
                        HttpClientUtil.getBaseUrl(context) + URL_HEART_BEAT, form, context);
                if (BaseJsonHelper.formJsonRS(jsonStr) == null) {
                    JSONObject json = new JSONObject(jsonStr);
                    SharedPreferencesDB.getInstance(context).setHeartBeatJson(
                            json.getJSONArray("msg_list").toString());
                    return json;
                }
            } catch (Exception e) {
                // no beat this time
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            Context context = HeartBeatOSService.this;
            if (json != null) {
                sendBroadcast(new Intent(AppUtil.getPackageName(context) + HEART_BEAT_ACTION)
                        .putExtra("msg_total_num", json.optInt("msg_total_num"))
                        .putExtra("reply_notice_num", json.optInt("reply_notice_num"))
                        .putExtra("relational_notice_num", json.optInt("relational_notice_num"))
                        .putExtra("receiver_app_icon", getApplicationInfo().icon));
                JSONObject update = json.optJSONObject("update");
                if (update != null && !updateNoticed) {
                    updateNoticed = true;
                    sendBroadcast(new Intent(AppUtil.getPackageName(context) + UPDATE_ACTION)
                            .putExtra("update_json", update.toString()));
                }
            }
            if (!stopped) {
                handler.postDelayed(beat, BEAT_INTERVAL);
            }
        }
    }
}
