/*
 * Shows a chat with two row layouts. getItemViewType marks a message as the current user's when
 * its sender id equals currUserId, and getView uses that to pick both the layout and the view-id
 * prefix. Partner rows load chatUserIcon at 100x100 through AsyncTaskLoaderImage and post the
 * result through the handler. The message-list and icon setters only swap fields; the caller has
 * to notify the view.
 */
package com.brasanix.base.android.ui.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.util.DateUtil;

import java.util.List;

/**
 * The chat, oldest first: the current user's messages with their send state (-1 sending, 0 sent,
 * -2 failed), the partner's with the partner's avatar.
 */
public class MsgChatRoomListAdapter extends BaseAdapter {

    private final Activity activity;
    private final long currUserId;
    private String chatUserIcon;
    private List<HeartMsgModel> messageList;
    private final Handler handler;
    private final MCResource resource;
    private final LayoutInflater inflater;

    public MsgChatRoomListAdapter(Activity activity, long currUserId, String chatUserIcon,
            List<HeartMsgModel> messageList, Handler handler) {
        this.activity = activity;
        this.currUserId = currUserId;
        this.chatUserIcon = chatUserIcon;
        this.messageList = messageList;
        this.handler = handler;
        resource = MCResource.getInstance(activity);
        inflater = LayoutInflater.from(activity);
    }

    public void setMessageList(List<HeartMsgModel> messageList) {
        this.messageList = messageList;
    }

    public List<HeartMsgModel> getMessageList() {
        return messageList;
    }

    public void setChatUserIcon(String chatUserIcon) {
        this.chatUserIcon = chatUserIcon;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycling apart: the list only hands back a convertView of the same
        // type, so a current-user row is never reused for a partner message.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return messageList.get(position).getFormUserId() == currUserId ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeartMsgModel message = messageList.get(position);
        boolean mine = getItemViewType(position) == 0;
        // Both layouts name their views with the same suffixes. The prefix alone picks, for
        // example, mc_forum_current_user_content_text or mc_forum_chat_user_content_text.
        String row = mine ? "mc_forum_current_user_" : "mc_forum_chat_user_";
        if (convertView == null) {
            convertView = inflater.inflate(resource.getLayoutId(
                    mine ? "mc_forum_msg_current_user_item" : "mc_forum_msg_chat_user_item"), parent, false);
        }
        ((TextView) convertView.findViewById(resource.getViewId(row + "content_text"))).setText(message.getContent());
        ((TextView) convertView.findViewById(resource.getViewId(row + "time_text")))
                .setText(DateUtil.getFormatTime(message.getCreateDate()));
        if (mine) {
            convertView.findViewById(resource.getViewId("mc_forum_current_user_send_loading"))
                    .setVisibility(message.getSendStatus() == -1 ? View.VISIBLE : View.GONE);
            convertView.findViewById(resource.getViewId("mc_forum_current_user_send_status"))
                    .setVisibility(message.getSendStatus() == -2 ? View.VISIBLE : View.GONE);
        } else {
            final ImageView icon = (ImageView) convertView.findViewById(resource.getViewId("mc_forum_chat_user_icon_img"));
            // Resets to the default head first, so a recycled row doesn't show the old bitmap
            // while the load runs.
            icon.setImageResource(resource.getDrawableId("mc_forum_head"));
            String iconUrl = AsyncTaskLoaderImage.formatUrl(chatUserIcon, "100x100");
            // The tag records the URL this row now wants, because the row may be rebound before
            // the load returns.
            icon.setTag(iconUrl);
            // The loader instance is obtained with the activity and this adapter's toString().
            AsyncTaskLoaderImage.getInstance(activity, toString()).loadAsync(iconUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap bitmap, final String url) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Skips a null or recycled bitmap, and also skips a row whose
                                    // tag has moved on to another URL.
                                    if (bitmap != null && !bitmap.isRecycled() && url.equals(icon.getTag())) {
                                        icon.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
        }
        return convertView;
    }
}
