/*
 * Shows a user's fans or follows in a single fragment slot, chosen by the friendType extra: 1
 * gives UserFanFragment and 2 gives UserFollowFragment. initData reads the extras and opens a
 * fragment transaction. initViews binds the user id to the fragment, reusing one the manager
 * restored. initWidgetActions sets the title, adds the fragment when the slot is empty and
 * commits, relying on the base class calling the three hooks in that order. Taps on list rows open
 * a user's profile or a chat room.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.android.ui.activity.adapter.FriendAdapter;
import com.brasanix.base.android.ui.activity.fragment.UserFanFragment;
import com.brasanix.base.android.ui.activity.fragment.UserFollowFragment;
import com.brasanix.base.android.ui.activity.fragment.UserFriendsFrament;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

public class FanOrFollowActivity extends BaseFragmentActivity implements MCConstant {

    private long userId;
    private Button backBtn;
    private TextView titleText;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private UserFriendsFrament friendsFrament;

    private int fragmentId;

    private int friendType;

    @Override
    protected void initData() {
        // userId defaults to 0 and friendType to 0 when the extras are absent, and only friendType
        // 1 or 2 creates a fragment here.
        userId = getIntent().getLongExtra("userId", 0);
        friendType = getIntent().getIntExtra("friendType", 0);
        fragmentManager = getSupportFragmentManager();
        // The transaction stays open until initWidgetActions commits it.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (friendType == 1) {
            friendsFrament = new UserFanFragment();
        } else if (friendType == 2) {
            friendsFrament = new UserFollowFragment();
        }
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_fan_and_follow_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        titleText = (TextView) findViewById(resource.getViewId("mc_forum_title_text"));
        fragmentId = resource.getViewId("mc_forum_user_fragment");
        // After a restore the manager shows its earlier fragment: that one takes the user and the
        // click listener.
        if (fragmentManager.findFragmentById(fragmentId) != null) {
            friendsFrament = (UserFriendsFrament) fragmentManager.findFragmentById(fragmentId);
        }
        friendsFrament.setUserId(userId);
    }

    @Override
    protected void initWidgetActions() {
        if (friendType == 1) {
            titleText.setText(resource.getStringId("mc_forum_user_fan"));
            if (fragmentManager.findFragmentById(fragmentId) == null) {
                fragmentTransaction.add(fragmentId, friendsFrament);
            }
        } else if (friendType == 2) {
            titleText.setText(resource.getStringId("mc_forum_user_follow"));
            // Only the follow list gets an ad position, parsed as a decimal integer from the
            // mc_forum_user_friend_position string; a non-numeric value throws
            // NumberFormatException.
            friendsFrament.setAdPosition(new Integer(getResources().getString(
                    resource.getStringId("mc_forum_user_friend_position"))));
            if (fragmentManager.findFragmentById(fragmentId) == null) {
                fragmentTransaction.add(fragmentId, friendsFrament);
            }
        }
        // The commit runs even when nothing was added, as after a restore, in which case the
        // transaction is empty.
        fragmentTransaction.commit();
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener field is set when the instance is constructed, so it already exists here.
        friendsFrament.setFriendsClickListener(friendsClickListener);
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }

    /**
     * Profile taps go through MCForumHelper.gotoUserInfo. Chat taps start
     * MsgChatRoomFragmentActivity with the user's id, nickname and block status as extras.
     */
    private FriendAdapter.FriendsClickListener friendsClickListener = new FriendAdapter.FriendsClickListener() {
        @Override
        public void onUserHomeClick(View view, UserInfoModel model) {
            MCForumHelper.gotoUserInfo(FanOrFollowActivity.this, resource, model.getUserId());
        }

        @Override
        public void onMsgChatRoomClick(View view, UserInfoModel model) {
            Intent intent = new Intent(FanOrFollowActivity.this, MsgChatRoomFragmentActivity.class);
            intent.putExtra("chatUserId", model.getUserId());
            intent.putExtra("chatUserNickname", model.getNickname());
            intent.putExtra("blackUserStatus", model.getBlackStatus());
            startActivity(intent);
        }
    };
}
