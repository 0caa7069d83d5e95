/*
 * Shows the forum settings screen, whose three checkboxes read and write flags in
 * SharedPreferencesDB and whose logout button ends the session. initData gets the preference store
 * and the user service. initViews shows the logout button only when a user is logged in.
 * initWidgetActions loads the stored flags into the boxes before attaching one shared change
 * listener. Logout clears the session and the stored feeds, hands control to the app, and closes
 * the screen.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.db.NewFeedsDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;

import java.util.List;

/**
 * The forum's settings, kept on the device: picture mode (list images loaded or not), the reply
 * and mention notifications, and logout, which the app then handles through
 * ForumConfig.onLogoutClick.
 */
public class SettingFragmentActivity extends BaseFragmentActivity {

    /**
     * The store that the three checkboxes both read at start and write on each change.
     */
    private SharedPreferencesDB sharedPreferencesDB;

    private UserService userService;

    @Override
    protected void initData() {
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        userService = new UserServiceImpl(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_settting_activity"));
        // The login state is checked only when the views are built, so it is not updated while the
        // screen stays open.
        findViewById(resource.getViewId("mc_forum_logout_btn"))
                .setVisibility(userService.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initWidgetActions() {
        final CheckBox picMode = (CheckBox) findViewById(resource.getViewId("mc_forum_pic_mode_btn"));
        final CheckBox reply = (CheckBox) findViewById(resource.getViewId("mc_forum_user_reply_notification_flag_btn"));
        final CheckBox mention = (CheckBox) findViewById(
                resource.getViewId("mc_forum_mention_friend_notification_flag_btn"));
        // The stored values are set before any listener is attached, so restoring them does not
        // fire a write back to the store.
        picMode.setChecked(sharedPreferencesDB.getPicModeFlag());
        reply.setChecked(sharedPreferencesDB.getReplyNotificationFlag());
        mention.setChecked(sharedPreferencesDB.getMentionFriendNotificationFlag());
        CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // One listener tells the boxes apart by identity. The else branch writes the
                // mention flag, which holds because only these three boxes get this listener.
                if (button == picMode) {
                    sharedPreferencesDB.setPicModeFlag(isChecked);
                } else if (button == reply) {
                    sharedPreferencesDB.setReplyNotificationFlag(isChecked);
                } else {
                    sharedPreferencesDB.setMentionFriendNotificationFlag(isChecked);
                }
            }
        };
        picMode.setOnCheckedChangeListener(change);
        reply.setOnCheckedChangeListener(change);
        mention.setOnCheckedChangeListener(change);
        initBackBtn();
        findViewById(resource.getViewId("mc_forum_logout_btn")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order here matters: the session ends first, then the feeds are cleared, then
                // the app's logout handling runs, and only then does the screen close.
                userService.logout();
                // The stored feeds are the logged-out user's.
                NewFeedsDBUtil.getInstance(SettingFragmentActivity.this).delteFeedsList();
                MCForumHelper.onLogoutClick(SettingFragmentActivity.this);
                finish();
            }
        });
    }

    @Override
    protected List<String> getAllImageURL() {
        // The screen loads no remote images.
        return null;
    }
}
