/*
 * Shows one user's profile and sends taps on it to the host. initViews inflates the layout and
 * keeps the widgets that refresh fills in later. refresh loads user userId on a background task
 * and, on the UI thread, sets the name, counts, follow button text and icon, and shows either the
 * own-page box or the other-user box. A single click listener passes every tap to onAction. Back
 * and refresh always work, but every other tap needs a loaded userInfoModel. Following is sent to
 * the server here and then reloads the page; every other tap goes to the host's
 * UserTopicClickListener.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Collection;
import java.util.Collections;

/**
 * A user's home page: name, fan and follow counts, the user's topics, replies and favourites. The
 * logged-in user's own page (userId 0 or theirs) adds messages, find friends and settings; another
 * user's adds follow, private message and report. Following happens here; every other tap goes to
 * the host's UserTopicClickListener.
 */
public class UserHomeFragment extends BaseFragment {

    /**
     * Host callbacks for taps the fragment does not handle itself, each given the tapped view and,
     * where relevant, the loaded user and that user's id.
     */
    public interface UserTopicClickListener {
        void onUserTopicClick(View v, UserInfoModel infoModel, long userId);

        void onUserReplyClick(View v, UserInfoModel infoModel, long userId);

        void onUserFanClick(View view, UserInfoModel infoModel);

        void onUserFollowClick(View view, UserInfoModel infoModel);

        void onUserFavoritesClick(View view, UserInfoModel infoModel, long userId);

        void onUserFindFriendsClick(View view);

        void onMessageClick(View view);

        void onReportClick(View view, UserInfoModel userInfoModel);

        void onPrivateClick(View view, UserInfoModel infoModel);

        void onSettingClick(View view);

        void onIconClick(View view, UserInfoModel userInfoModel);
    }

    /**
     * Public so the host can hide it, and isRefreshOrBack then reads its visibility.
     */
    public Button backBtn;

    private Button refreshBtn;

    private Button followBtn;

    private TextView titleText;

    private TextView fanNumText;

    private TextView followNumText;

    private UserService userService;

    private UserTopicClickListener userTopicClickListener;

    private UserInfoModel userInfoModel;

    /**
     * Stays 0 unless setUserId is called, and is sent to getUserInfo unchanged.
     */
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserTopicClickListener(UserTopicClickListener userTopicClickListener) {
        this.userTopicClickListener = userTopicClickListener;
    }

    /** With the back button hidden, the top bar offers refresh instead. */
    public void isRefreshOrBack() {
        // The refresh button is shown exactly when the back button is not, so call this after
        // initViews and after the host has set backBtn's visibility.
        refreshBtn.setVisibility(backBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Loads the page of user userId again. */
    public void refresh() {
        new AsyncTask<Void, Void, UserInfoModel>() {

            @Override
            protected UserInfoModel doInBackground(Void... params) {
                // Runs off the UI thread; onPostExecute then runs on the UI thread, where touching
                // the views is allowed.
                return userService.getUserInfo(userId);
            }

            @Override
            protected void onPostExecute(UserInfoModel result) {
                // A non-empty error code shows the converted message and leaves the earlier
                // userInfoModel and views as they were.
                if (!StringUtil.isEmpty(result.getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.getErrorCode()));
                    return;
                }
                // userInfoModel is set only after a successful load, so until then onAction
                // ignores every tap except back and refresh.
                userInfoModel = result;
                // Whether this is the user's own page is decided from the returned user's id, not
                // from the requested userId.
                boolean mine = result.getUserId() == userService.getLoginUserId();
                titleText.setText(result.getNickname());
                // The label and the count are joined with a space; for example, a fan count of 12
                // shows as the label, a space, then 12.
                fanNumText.setText(getString(mcResource.getStringId("mc_forum_user_fan")) + " " + result.getFanNum());
                followNumText.setText(getString(mcResource.getStringId("mc_forum_user_follow")) + " "
                        + result.getFollowNum());
                // An isFollow of 1 picks mc_forum_user_follow, and any other value picks
                // mc_forum_home_follow.
                followBtn.setText(mcResource.getStringId(result.getIsFollow() == 1 ? "mc_forum_user_follow"
                        : "mc_forum_home_follow"));
                // Exactly one of the two boxes is visible, chosen by mine.
                view.findViewById(mcResource.getViewId("mc_forum_my_user_home_box"))
                        .setVisibility(mine ? View.VISIBLE : View.GONE);
                view.findViewById(mcResource.getViewId("mc_forum_other_user_home_box"))
                        .setVisibility(mine ? View.GONE : View.VISIBLE);
                // An empty icon URL leaves the current image as it is.
                if (!StringUtil.isEmpty(result.getIcon())) {
                    asyncTaskLoaderImage.loadAsync(result.getIcon(), new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String url) {
                            // The loader's callback is passed through mHandler before the
                            // ImageView is touched.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // A null or recycled bitmap is skipped, since drawing a
                                    // recycled bitmap throws.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        ((ImageView) view.findViewById(mcResource.getViewId("mc_forum_user_icon_img")))
                                                .setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    protected void initData() {
        userService = new UserServiceImpl(activity);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited view field, which refresh and initWidgetActions use to find
        // widgets later.
        view = inflater.inflate(mcResource.getLayoutId("mc_forum_user_home_fragment"), container, false);
        backBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_back_btn"));
        refreshBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_refresh_btn"));
        followBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_add_follow_btn"));
        titleText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_title_text"));
        fanNumText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_user_fan_num_text"));
        followNumText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_follow_text"));
        return view;
    }

    @Override
    protected void initWidgetActions() {
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAction(v);
            }
        };
        // All 14 ids share one listener, and each id must exist in the inflated layout because the
        // lookup's result is used directly.
        for (String id : new String[] { "mc_forum_back_btn", "mc_forum_refresh_btn", "mc_forum_add_follow_btn",
                "mc_forum_user_icon_img", "mc_forum_user_fan_num_text", "mc_forum_follow_text",
                "mc_forum_user_topic_box", "mc_forum_user_reply_box", "mc_forum_user_favorites_text",
                "mc_forum_message_title_btn", "mc_forum_find_friends_text", "mc_forum_setting_btn",
                "mc_forum_private_text", "mc_forum_report_user_text" }) {
            view.findViewById(mcResource.getViewId(id)).setOnClickListener(click);
        }
    }

    /**
     * Compares against the id that mcResource resolves by name, because the layout ids are looked
     * up at run time.
     */
    private boolean is(View v, String id) {
        return v.getId() == mcResource.getViewId(id);
    }

    private void onAction(View v) {
        // Copies the fields first, so the null checks and the calls below see the same values.
        UserTopicClickListener listener = userTopicClickListener;
        UserInfoModel user = userInfoModel;
        // The order of these checks matters. Back and refresh come before the user check, so they
        // work before any load. Follow comes before the listener check, so it works without a host
        // listener.
        if (is(v, "mc_forum_back_btn")) {
            back();
        } else if (is(v, "mc_forum_refresh_btn")) {
            refresh();
        } else if (user == null) {
            return;
        } else if (is(v, "mc_forum_add_follow_btn")) {
            // The follow request is sent only when the interceptor returns true.
            if (LoginInterceptor.doInterceptor(activity, null)) {
                // The follow state is toggled: an isFollow of 1 sends false (unfollow), and any
                // other value sends true.
                follow(user.getUserId(), user.getIsFollow() != 1);
            }
        } else if (listener == null) {
            return;
        } else if (is(v, "mc_forum_user_icon_img")) {
            listener.onIconClick(v, user);
        } else if (is(v, "mc_forum_user_fan_num_text")) {
            listener.onUserFanClick(v, user);
        } else if (is(v, "mc_forum_follow_text")) {
            listener.onUserFollowClick(v, user);
        } else if (is(v, "mc_forum_user_topic_box")) {
            listener.onUserTopicClick(v, user, user.getUserId());
        } else if (is(v, "mc_forum_user_reply_box")) {
            listener.onUserReplyClick(v, user, user.getUserId());
        } else if (is(v, "mc_forum_user_favorites_text")) {
            listener.onUserFavoritesClick(v, user, user.getUserId());
        } else if (is(v, "mc_forum_message_title_btn")) {
            listener.onMessageClick(v);
        } else if (is(v, "mc_forum_find_friends_text")) {
            listener.onUserFindFriendsClick(v);
        } else if (is(v, "mc_forum_setting_btn")) {
            listener.onSettingClick(v);
        } else if (is(v, "mc_forum_private_text")) {
            listener.onPrivateClick(v, user);
        } else if (is(v, "mc_forum_report_user_text")) {
            listener.onReportClick(v, user);
        }
    }

    private void follow(final long followUserId, final boolean follow) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return userService.followUser(followUserId, follow);
            }

            @Override
            protected void onPostExecute(String errorCode) {
                // A null error code means success, and any other value is converted and shown.
                if (errorCode != null) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, errorCode));
                } else {
                    warnMessageById(follow ? "mc_forum_follow_succ" : "mc_forum_unfollow_succ");
                    // Reloads the page so that the counts and the follow button text come from the
                    // server after the change.
                    refresh();
                }
            }
        }.execute();
    }

    @Override
    protected Collection<String> getAllImageURL() {
        // Returns null before the first successful load; after it, a one-element list holding the
        // icon URL.
        return userInfoModel == null ? null : Collections.singletonList(userInfoModel.getIcon());
    }
}
