package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.brasanix.base.android.ui.activity.fragment.MsgChatRoomFragment;
import com.brasanix.base.android.ui.activity.receiver.HeartBeatReceiver;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The chat room with one user, hosting MsgChatRoomFragment for the extras "chatUserId",
 * "chatUserNickname" and "blackUserStatus". The fragment shares this screen's heart beat receiver.
 */
public class MsgChatRoomFragmentActivity extends BaseFragmentActivity {

    /** Opens the chat room with the user. */
    public static Intent getChatIntent(Context context, UserInfoModel user) {
        Intent intent = new Intent(context, MsgChatRoomFragmentActivity.class);
        intent.putExtra("chatUserId", user.getUserId());
        intent.putExtra("chatUserNickname", user.getNickname());
        intent.putExtra("blackUserStatus", user.getBlackStatus());
        return intent;
    }

    @Override
    protected void initData() {
        heartBeatReceiver = new HeartBeatReceiver(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_msg_chat_room_activity"));
        FragmentManager manager = getSupportFragmentManager();
        int boxId = resource.getViewId("mc_forum_chat_room_box");
        MsgChatRoomFragment chatRoomFragment = (MsgChatRoomFragment) manager.findFragmentById(boxId);
        if (chatRoomFragment == null) {
            chatRoomFragment = new MsgChatRoomFragment(heartBeatReceiver);
            manager.beginTransaction().add(boxId, chatRoomFragment).commit();
        }
        chatRoomFragment.setChatUserId(getIntent().getLongExtra("chatUserId", 0));
        chatRoomFragment.setChatUserNickname(getIntent().getStringExtra("chatUserNickname"));
        chatRoomFragment.setBlackStatus(getIntent().getIntExtra("blackUserStatus", 0));
        // The fragment loads the conversation on a resume only once its reloadOnResume is set.
        chatRoomFragment.setReloadOnResume(true);
    }

    @Override
    protected void initWidgetActions() {
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }
}
