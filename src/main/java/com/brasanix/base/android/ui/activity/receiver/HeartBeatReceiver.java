/*
 * Turns heartbeat broadcasts into status-bar notifications for replies, mentions and messages, or
 * into a mobile-network warning dialog. onReceive reads counts from the intent extras and, subject
 * to PostsService flags and this receiver's own switches, refreshes one reusable Notification per
 * kind under a fixed id. The Intent each notification opens comes from the HeartBeatClickListener,
 * so it must be set before a positive count arrives. For messages, the locally stored heartbeat
 * list decides whether the tap goes to onMsgClick or onUserListClick. The clear methods cancel
 * notifications by the same ids.
 */
package com.brasanix.base.android.ui.activity.receiver;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.List;

public class HeartBeatReceiver extends BroadcastReceiver implements MCConstant {

    private final String TAG = "HeartBeatReceiver";
    /**
     * Results of getMsgContentIntent: no stored messages, every message from one sender, or
     * messages from several senders.
     */
    private final int NONE_MESSAGE_NONE_USER = 1;
    private final int SOME_MESSAGE_ONE_USER = 2;
    private final int SOME_MESSAGE_SOME_USER = 3;

    /**
     * Notification ids, reused as PendingIntent request codes so each kind keeps its own pending
     * intent; the ForumConfig javadoc lists the same values.
     */
    public static final int MSG_TOTAL_NUM_ID = 1;
    public static final int REPLY_NOTICE_NUM_ID = 2;
    public static final int RELATIONAL_NOTICE_NUM_ID = 3;

    /**
     * Captured in the constructor; the notification builders use this context rather than the one
     * passed to onReceive.
     */
    private Context context = null; 
    private NotificationManager myNotificationManager;
    private PostsService postsService;
    private HeartMsgService heartMsgService;

    private Notification msgNotification;
    private Notification replyNotification;
    private Notification atNotification; 

    /**
     * Extra switches on top of the PostsService flags, both on by default; the message
     * notification has no such switch.
     */
    private boolean showReplyNotification = true;
    private boolean showRelationalNotification = true; 
    /**
     * Set on every count broadcast in onReceive and shared by all three notifications.
     */
    private int icon;
    
    
    /**
     * Each method is called while the matching notification is built, and the returned Intent is
     * wrapped in a PendingIntent that opens it when the notification is tapped.
     */
    public interface HeartBeatClickListener {

        /**
         * Called only when every stored message has the same sender, with the whole local list.
         */
        public Intent onMsgClick(List<HeartMsgModel> heartBeatList,
                Context context);

        public Intent onReplyClick(Context context);
        
        public Intent onAtReplyClick(Context context);

        public Intent onUserListClick(Context context);
    }
    
    HeartBeatClickListener heartBeatClickListener;
    
    public HeartBeatClickListener getHeartBeatClickListener() {
        return heartBeatClickListener;
    }

    public void setHeartBeatClickListener(
            HeartBeatClickListener heartBeatClickListener) {
        this.heartBeatClickListener = heartBeatClickListener;
    }

    /**
     * The three Notification objects are created once, then mutated and re-posted on each update
     * instead of being rebuilt.
     */
    public HeartBeatReceiver(Context context) {
        this.context = context;

        myNotificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        msgNotification = new Notification(0, "", System.currentTimeMillis());
        replyNotification = new Notification(0, "", System.currentTimeMillis());
        atNotification = new Notification(0, "", System.currentTimeMillis());

        postsService = new PostsServiceImpl(context);
        heartMsgService = new HeartMsgServiceImpl(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored entirely.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean netCheck = intent.getBooleanExtra("netCheck", false);
            // A netCheck broadcast only decides whether to show the network dialog; no counts are
            // read from it.
            if(netCheck){
                boolean isMoblieNet = intent.getBooleanExtra("mobileNet", false);
                setNetNotification(context, isMoblieNet);
            }else{
                // Missing count extras default to 0, which suppresses the matching notification.
                int replyNoticeNum = intent.getIntExtra("reply_notice_num", 0);
                int msgTotalNum = intent.getIntExtra("msg_total_num", 0);
                int relationalNoticeNum = intent.getIntExtra(
                        "relational_notice_num", 0);
                icon = intent.getIntExtra("receiver_app_icon", 0);
                // A missing or non-positive icon extra falls back to the mc_forum_msg drawable.
                if(icon <= 0){
                    icon = MCResource.getInstance(context).getDrawableId("mc_forum_msg");
                }
                if (postsService.getReplyNotificationFlag()) {
                    setReplyNotification(replyNoticeNum);
                }
                if (postsService.getMentionFriendNotificationFlag()) {
                    setRelationalNotification(relationalNoticeNum);
                }
                // Messages are only refreshed for a positive count, so the zero-count branch of
                // setMsgNotification is reached only through direct calls.
                if (msgTotalNum > 0) {
                    setMsgNotification(msgTotalNum);
                }
            }
            
        }
    }

    /**
     * Does nothing unless on a mobile network; the positive button turns picture mode off in
     * SharedPreferencesDB and the negative button just closes the dialog.
     */
    private void setNetNotification(final Context context, boolean isMoblieNet) {
        if (isMoblieNet) {
            MCResource resource = MCResource.getInstance(context);
            AlertDialog.Builder netAlertDialog = new AlertDialog.Builder(context)
                    .setTitle(resource.getStringId("mc_forum_dialog_tip"))
                    .setMessage(resource.getStringId("mc_forum_warn_net_title"));
            netAlertDialog.setPositiveButton(
                    resource.getStringId("mc_forum_warn_net_ok"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferencesDB.getInstance(context)
                                    .setPicModeFlag(false);
                        }
                    });
            netAlertDialog.setNegativeButton(
                    resource.getStringId("mc_forum_warn_net_cancel"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                int whichButton) {

                        }
                    }).create();
            // show() builds the dialog from this builder and displays it.
            netAlertDialog.show();
        }
    }

    /**
     * Posts or refreshes the reply notification only when enabled and the count is positive; a
     * zero count leaves any notification already shown untouched.
     */
    private void setReplyNotification(int replyNoticeNum) {
        if (showReplyNotification) {
            if (replyNoticeNum > 0) {
                String replyTitle = context.getResources().getString(
                        MCResource.getInstance(context).getStringId(
                                "mc_forum_heart_beat_reply_title"));
                Intent intent = heartBeatClickListener.onReplyClick(context); 
                PendingIntent contentIntent = null; 
                    
                // FLAG_UPDATE_CURRENT with this request code updates the extras of the earlier
                // pending intent for this notification instead of creating another.
                contentIntent = PendingIntent.getActivity(context,
                        REPLY_NOTICE_NUM_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // The count is passed as text into the mc_forum_heart_beat_reply_content string,
                // for example "3" for three new replies.
                String title = MCStringBundleUtil.resolveString(MCResource
                        .getInstance(context).getStringId(
                                "mc_forum_heart_beat_reply_content"), replyNoticeNum
                        + "", context);

                // FLAG_AUTO_CANCEL removes the notification once tapped; when is reset so the
                // reused object shows the latest time.
                replyNotification.flags = Notification.FLAG_AUTO_CANCEL;
                replyNotification.icon = icon;
                replyNotification.tickerText = title;
                replyNotification.when = System.currentTimeMillis();
                
                replyNotification.setLatestEventInfo(context, replyTitle, title,
                        contentIntent);

                // Posting under the same id replaces the previous reply notification rather than
                // adding a second one.
                myNotificationManager.notify(REPLY_NOTICE_NUM_ID,
                        replyNotification);
            }
        }
    }
    
    /**
     * Mirrors setReplyNotification for mentions, using the at strings, onAtReplyClick and id
     * RELATIONAL_NOTICE_NUM_ID.
     */
    private void setRelationalNotification(int relationalNoticeNum) {
        if (showRelationalNotification) {
            if (relationalNoticeNum > 0) {
                String atTitle = context
                        .getResources()
                        .getString(
                                MCResource
                                        .getInstance(context)
                                        .getStringId(
                                                "mc_forum_heart_beat_at_title"));
                Intent intent = heartBeatClickListener.onAtReplyClick(context);
                PendingIntent contentIntent = null; 
                
                contentIntent = PendingIntent.getActivity(context,
                        RELATIONAL_NOTICE_NUM_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                String title = MCStringBundleUtil.resolveString(MCResource
                        .getInstance(context).getStringId(
                                "mc_forum_heart_beat_at_content"),
                        relationalNoticeNum + "", context);
                atNotification.flags = Notification.FLAG_AUTO_CANCEL;
                atNotification.icon = icon;
                atNotification.tickerText = title;
                atNotification.when = System.currentTimeMillis();
                atNotification.setLatestEventInfo(context, atTitle, title,
                            contentIntent);
                myNotificationManager.notify(RELATIONAL_NOTICE_NUM_ID,
                        atNotification);
            }
        }
    }

    /**
     * Compares every sender id with the first one and returns at the first difference; for senders
     * 5, 5, 7 it returns SOME_MESSAGE_SOME_USER at the third item, for 5, 5 it returns
     * SOME_MESSAGE_ONE_USER.
     */
    private int getMsgContentIntent(
            List<HeartMsgModel> heartBeatList) {
        if (heartBeatList.size() == 0) {
            return NONE_MESSAGE_NONE_USER;
        } else {
            HeartMsgModel firstHeartMsgModel = heartBeatList.get(0);
            for (HeartMsgModel heartMsgModel : heartBeatList) {
                if (heartMsgModel.getFormUserId() != firstHeartMsgModel
                        .getFormUserId()) {
                    return SOME_MESSAGE_SOME_USER;
                }
            }
            return SOME_MESSAGE_ONE_USER;
        }
    }
    
    /**
     * The local heartbeat list is read first because it both backs a zero count and picks the
     * click target.
     */
    public void setMsgNotification(int msgTotalNum) {
        List<HeartMsgModel> heartMsgList = heartMsgService.getHeartBeatListLocally();
        MCLogUtil.i(TAG, "update heart beat:" + msgTotalNum);
        // With a count of 0 and four stored messages, the notification shows 4; with nothing
        // stored the message notification is cancelled.
        if (msgTotalNum == 0) {
            if (heartMsgList.size()> 0) {
                msgTotalNum = heartMsgList.size();
                MCLogUtil.i(TAG, "update heart beat:" + msgTotalNum);
            } else {
                myNotificationManager.cancel(MSG_TOTAL_NUM_ID);
                return;
            }
        }

        String msgTitle = context.getResources().getString(
                MCResource.getInstance(context).getStringId(
                        "mc_forum_heart_beat_msg_title"));
        String title = MCStringBundleUtil.resolveString(MCResource.getInstance(
                context).getStringId("mc_forum_heart_beat_msg_content"),
                msgTotalNum + "", context);

        PendingIntent contentIntent = null;
        // NONE_MESSAGE_NONE_USER, a positive count with an empty local list, leaves intent null,
        // so nothing is posted or cancelled.
        int msgContentIntent = getMsgContentIntent(heartMsgList);
        Intent intent = null;
        if (msgContentIntent == SOME_MESSAGE_ONE_USER) {
            MCLogUtil.i(TAG, "SOME_MESSAGE_ONE_USER"
                    + heartMsgList.get(0).getFormUserId()+":");
            
            intent = heartBeatClickListener.onMsgClick(heartMsgList, context);
            
            
        } else if (msgContentIntent == SOME_MESSAGE_SOME_USER) {
            MCLogUtil.i(TAG, "SOME_MSG_SOME_USER");
            
            intent = heartBeatClickListener.onUserListClick(context); 
            
        }

        if (intent != null) {
            contentIntent = PendingIntent.getActivity(context,
                    MSG_TOTAL_NUM_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Only posted when a click target exists; otherwise any earlier message notification stays
        // as it was.
        if (contentIntent != null) {
            msgNotification.flags = Notification.FLAG_AUTO_CANCEL;
            msgNotification.icon = icon;
            msgNotification.tickerText = title;
            msgNotification.when = System.currentTimeMillis();
            msgNotification.setLatestEventInfo(context, msgTitle, title,
                    contentIntent);
            myNotificationManager.notify(MSG_TOTAL_NUM_ID, msgNotification);
        }
    }
 
    public boolean isShowReplyNotification() {
        return showReplyNotification;
    }

    /**
     * Turning this off stops new reply notifications but keeps one already shown;
     * clearReplyNotification removes it.
     */
    public void setShowReplyNotification(boolean showReplyNotification) {
        this.showReplyNotification = showReplyNotification;
    }

    public boolean isShowRelationalNotification() {
        return showRelationalNotification;
    }

    /**
     * Turning this off stops new mention notifications but keeps one already shown;
     * clearRelationNotification removes it.
     */
    public void setShowRelationalNotification(boolean showRelationalNotification) {
        this.showRelationalNotification = showRelationalNotification;
    }

    /**
     * Cancels by the same id used when posting, so the next positive count posts it again.
     */
    public void clearReplyNotification(){
        myNotificationManager.cancel(REPLY_NOTICE_NUM_ID);
    }

    public void clearMsgNotification(){
        myNotificationManager.cancel(MSG_TOTAL_NUM_ID);
    }

    public void clearRelationNotification(){
        myNotificationManager.cancel(RELATIONAL_NOTICE_NUM_ID);
    }
}
