/*
 * Hosts a UserFriendsFrament that lists either the logged-in user's friends or users to find,
 * chosen by an intent extra. The activity also handles the list's row taps as the fragment's
 * FriendsClickListener. A tap on a user opens that user's home page, and a tap on chat opens a
 * chat room with that user.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.adapter.FriendAdapter;
import com.brasanix.base.android.ui.activity.fragment.UserFriendsFrament;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * With the extra "my_friedns" true, the logged-in user's friends (who follow each other);
 * otherwise users to find and follow.
 */
public class UserFriendsFragmentActivity extends BaseFragmentActivity implements FriendAdapter.FriendsClickListener {

    private boolean myFriends;

    @Override
    protected void initData() {
        // A missing extra counts as false, so the screen lists users to find.
        myFriends = getIntent().getBooleanExtra("my_friedns", false);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_fan_and_follow_activity"));
        ((TextView) findViewById(resource.getViewId("mc_forum_title_text")))
                .setText(resource.getStringId(myFriends ? "mc_forum_my_friends" : "mc_forum_find_friends"));
        FragmentManager manager = getSupportFragmentManager();
        int fragmentId = resource.getViewId("mc_forum_user_fragment");
        // A fragment is added only when the container holds none, so rebuilding the views does not
        // stack a second list on top.
        if (manager.findFragmentById(fragmentId) == null) {
            UserFriendsFrament friendsFrament = new UserFriendsFrament();
            // Friend type 3 lists mutual friends and 0 lists users to follow, the codes
            // UserFriendsFrament passes to UserService.
            friendsFrament.setFriendType(myFriends ? 3 : 0);
            friendsFrament.setFriendsClickListener(this);
            manager.beginTransaction().add(fragmentId, friendsFrament).commit();
        }
    }

    @Override
    protected void initWidgetActions() {
        initBackBtn();
    }

    @Override
    public void onUserHomeClick(View view, UserInfoModel model) {
        // Opens the home page of the tapped user through MCForumHelper.
        MCForumHelper.gotoUserInfo(this, resource, model.getUserId());
    }

    @Override
    public void onMsgChatRoomClick(View view, UserInfoModel model) {
        // The intent carries the user's id, nickname and block status to the chat room.
        startActivity(MsgChatRoomFragmentActivity.getChatIntent(this, model));
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }
}
