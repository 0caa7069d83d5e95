package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.DateUtil;

import java.util.HashMap;

/**
 * The forum's board list, from the server and from its stored copy. Each load from the server is
 * stored with its time, which the board list screen shows as its last update.
 */
public class BoardServiceImpl implements BoardService, PostsApiConstant {

    /** The list key the board list screen reads its last update time under. */
    public static final String BOARD_LIST_KEY = "com.brasanix.base.android.ui.activity.fragment.BoardListFragment";

    private final Context context;

    public BoardServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public ForumModel getForumInfo() {
        String jsonStr = SharedPreferencesDB.getInstance(context).getForumInfoJson();
        return jsonStr == null ? null : BoardServiceImplHelper.getForumInfo(jsonStr);
    }

    @Override
    public ForumModel getForumInfoByNet() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PARAM_FORUM_KEY, new ForumServiceImpl().getForumKey(context));
        params.put(PARAM_USER_ID, new UserServiceImpl(context).getLoginUserId() + "");
        String jsonStr = HttpClientUtil.doPostRequest(
                HttpClientUtil.getBaseUrl(context) + URL_BOARD_LIST, params, context);
        ForumModel forumModel = jsonStr == null ? null : BoardServiceImplHelper.getForumInfo(jsonStr);
        if (forumModel == null) {
            forumModel = new ForumModel();
            forumModel.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
            return forumModel;
        }
        long time = DateUtil.getCurrentTime();
        forumModel.setLastUpdateTime(time);
        SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(context);
        shareDB.setForumInfoJson(BoardServiceImplHelper.getForumInfoStrWithLastUpdateTime(jsonStr, time));
        shareDB.setListLastUpdateDate(BOARD_LIST_KEY, time);
        return forumModel;
    }

    @Override
    public void updateForumInfo() {
        getForumInfoByNet();
    }
}
