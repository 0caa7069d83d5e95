/*
 * Adds a chat partner's new messages to the open chat room when a heart beat broadcast reports
 * messages. The chat room gives the list view, adapter, partner id and optional left fragment
 * through the setters. Until a partner id and an adapter are set, broadcasts are ignored. The
 * fetch runs in doInBackground. The list, the fragment's static counters, the stored messages, the
 * user list and the notification are updated afterwards in onPostExecute, on the UI thread.
 */
package com.brasanix.base.android.ui.activity.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.brasanix.base.android.ui.activity.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.android.ui.activity.fragment.MsgChatRoomFragment;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;

import java.util.List;

/**
 * While a chat room is shown, takes the heart beat's new messages from its partner into the chat:
 * fetched and stored, appended, scrolled to, marked read, redrawn in the user list beside it, and
 * taken off the message notification.
 */
public class MessageReceiver extends BroadcastReceiver {

    private final ListView listView;
    private final HeartBeatReceiver heartbeatReceiver;
    private final HeartMsgService heartMsgService;
    /**
     * 0 means no partner has been set yet, and onReceive returns at once while it is 0.
     */
    private long chatUserId;
    private MsgChatRoomListAdapter adapter;
    private Fragment leftFragment;

    public MessageReceiver(Activity activity, ListView listView, HeartBeatReceiver heartbeatReceiver) {
        this.listView = listView;
        this.heartbeatReceiver = heartbeatReceiver;
        heartMsgService = new HeartMsgServiceImpl(activity);
    }

    public void setChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setAdapter(MsgChatRoomListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLeftFragment(Fragment leftFragment) {
        this.leftFragment = leftFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that report no messages, or that arrive before setChatUserId and setAdapter,
        // do nothing.
        if (chatUserId == 0 || adapter == null || intent.getIntExtra("msg_total_num", 0) <= 0) {
            return;
        }
        new AsyncTask<Void, Void, List<HeartMsgModel>>() {

            @Override
            protected List<HeartMsgModel> doInBackground(Void... params) {
                return heartMsgService.getMessageList(chatUserId);
            }

            @Override
            protected void onPostExecute(List<HeartMsgModel> messages) {
                // Nothing new from this partner, so the counters and the list stay as they are.
                if (messages.isEmpty()) {
                    return;
                }
                // The new rows are stored too, so the older history's offsets move past them.
                MsgChatRoomFragment.queryDBStartNum += messages.get(0).getDBSaveNum();
                // The saved-row count for the whole batch is read from the first message only. For
                // example, with 3 rows saved and queryDBStartNum at 20, the offset becomes 23.
                MsgChatRoomFragment.sendReceiveMessageTotalNum += messages.get(0).getDBSaveNum();
                adapter.getMessageList().addAll(messages);
                adapter.notifyDataSetChanged();
                // Scrolls to the last row so that the appended messages are visible.
                listView.setSelection(adapter.getCount() - 1);
                heartMsgService.updateMessage(messages);
                if (leftFragment != null && MsgChatRoomFragment.getChatRetrunDelegate() != null) {
                    // The user list is redrawn only when a left fragment was set and the
                    // fragment's delegate exists.
                    MsgChatRoomFragment.getChatRetrunDelegate().invalidateUserList();
                }
                if (heartbeatReceiver != null) {
                    // Clears the message count on the notification.
                    heartbeatReceiver.setMsgNotification(0);
                }
            }
        }.execute();
    }
}
