/*
 * Lists users with one row each, showing the nickname. Taps on the row and on its message button
 * are routed to the FriendsClickListener. getView builds new listeners on every bind, so a
 * recycled row reports the user it now shows. setUserList swaps the list without notifying the
 * view.
 */
package com.brasanix.base.android.ui.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * A list of users: a tap on a user opens the user's home, the message button the chat with them,
 * both through the host's FriendsClickListener.
 */
public class FriendAdapter extends BaseAdapter {

    public interface FriendsClickListener {
        void onUserHomeClick(View view, UserInfoModel model);

        void onMsgChatRoomClick(View view, UserInfoModel model);
    }

    private List<UserInfoModel> userList;
    private final FriendsClickListener friendsClickListener;
    private final LayoutInflater inflater;
    private final MCResource resource;

    /**
     * friendsClickListener must not be null, because both click handlers call it without a check.
     */
    public FriendAdapter(Activity activity, List<UserInfoModel> userList, FriendsClickListener friendsClickListener) {
        this.userList = userList;
        this.friendsClickListener = friendsClickListener;
        inflater = LayoutInflater.from(activity);
        resource = MCResource.getInstance(activity);
    }

    public void setUserList(List<UserInfoModel> userList) {
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the users' ids.
        return userList.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_user_friends_item"), parent, false);
        }
        // Captured as final so the listeners below report this row's user, not the one the
        // recycled row showed before.
        final UserInfoModel user = userList.get(position);
        ((TextView) convertView.findViewById(resource.getViewId("mc_forum_follow_user_name_text")))
                .setText(user.getNickname());
        // Set on every bind, replacing the listeners left from the row's previous user.
        convertView.setOnClickListener(v -> friendsClickListener.onUserHomeClick(v, user));
        convertView.findViewById(resource.getViewId("mc_forum_follow_user_btn"))
                .setOnClickListener(v -> friendsClickListener.onMsgChatRoomClick(v, user));
        return convertView;
    }
}
