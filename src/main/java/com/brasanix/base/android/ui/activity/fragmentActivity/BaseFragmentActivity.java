/*
 * Provides the shared lifecycle for the forum's fragment screens. onCreate loads the forum key,
 * resource lookups, a handler and the input method manager. It then runs the subclass hooks
 * initData, initViews, initNavView and initWidgetActions in that order, followed by getAllImageURL
 * and onTheme. Heart-beat and pop-up notice receivers are registered in onStart and unregistered
 * in onStop, so they listen only while the screen is visible. onDestroy closes any progress dialog
 * and hands the subclass's image URL list to the image loader for recycling, and subclasses also
 * get toast, progress-dialog and soft-keyboard helpers.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.android.ui.activity.UserMyInfoActivity;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.base.android.ui.activity.receiver.HeartBeatReceiver;
import com.brasanix.base.android.ui.activity.receiver.PopNoticeReceiver;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCThemeResource;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.update.android.ui.activity.receiver.helper.NoticeReceiverHelper;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements MCConstant {
    protected ProgressDialog myDialog;
    protected FragmentManager fragmentManager;
    protected String appKey;
    protected AsyncTaskLoaderImage asyncTaskLoaderImage;
    protected ImageView navHomeImg;
    protected ImageView navRecommendImg;
    protected ImageView navPicImg;
    protected ImageView navMsgImg;
    protected ImageView navUserImg;
    protected MCResource resource;
    protected MCThemeResource themeResource;
    protected PopNoticeReceiver popNoticeReceiver = null;
    protected HeartBeatReceiver heartBeatReceiver;
    protected Handler mHandler;
    
    /**
     * Builds the intent to open when a heart-beat notification is tapped. Each callback casts the
     * context to Activity and passes it to MCForumHelper.onBeatClickListener with a code: 2 for
     * user-list and message clicks, 0 for replies and 1 for at-replies. Because of the cast, the
     * context handed to these callbacks must be an Activity.
     */
    HeartBeatReceiver.HeartBeatClickListener beatClickListener = new HeartBeatReceiver.HeartBeatClickListener() {
        
        @Override
        public Intent onUserListClick(Context context) {
            
            return MCForumHelper.onBeatClickListener((Activity) context, 2);
        }
        
        @Override
        public Intent onReplyClick(Context context) {
            return MCForumHelper.onBeatClickListener((Activity) context, 0);
        }
        
        @Override
        public Intent onAtReplyClick(Context context) {
            return MCForumHelper.onBeatClickListener((Activity) context, 1);
        }
        
        @Override
        public Intent onMsgClick(List<HeartMsgModel> heartMsgList, Context context) {
            return MCForumHelper.onBeatClickListener((Activity) context, 2);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appKey = new ForumServiceImpl().getForumKey(this);
        // resource and themeResource must be ready before the hooks below, because subclasses
        // resolve layouts, views and strings through resource in initData, initViews and
        // initWidgetActions.
        resource = MCResource.getInstance(this);
        themeResource = MCThemeResource.getInstance(this, "packageName");
        mHandler = new Handler();
        // imm is fetched here, before the hooks, so the keyboard helpers already work inside
        // initViews and initWidgetActions.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Window features must be requested before content is set, and subclasses call
        // setContentView in initViews, so this call has to stay ahead of the hooks.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        
        // The loader is keyed by this activity's toString(), the same string later passed to
        // MCAdExhibitionHelper.resetGifView in onDestroy.
        asyncTaskLoaderImage = AsyncTaskLoaderImage.getInstance(getApplicationContext(), toString());
        
        
        // Hook order matters: initViews may use what initData prepared, and initWidgetActions
        // wires listeners onto views found in initViews.
        initData();
        initViews();
        
        initNavView(this, resource, themeResource);
        
        initWidgetActions();
        
        // The returned list is discarded here; the method is called again in onDestroy, where its
        // result goes to recycleBitmaps.
        getAllImageURL();
        onTheme();
    }
    
    
    /**
     * Removes the three heart-beat notifications by their HeartBeatReceiver ids; cancelling an id
     * that has nothing posted has no effect.
     */
    public void clearNotification() {
        NotificationManager nm = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(HeartBeatReceiver.MSG_TOTAL_NUM_ID);
        nm.cancel(HeartBeatReceiver.RELATIONAL_NOTICE_NUM_ID);
        nm.cancel(HeartBeatReceiver.REPLY_NOTICE_NUM_ID);
    }
    
    /**
     * Empty hook run last in onCreate, after every view exists, for subclasses that restyle them.
     */
    protected void onTheme() {
        
    }
    
    /** The top bar's back button, mc_forum_back_btn, closes the screen. */
    protected void initBackBtn() {
        findViewById(resource.getViewId("mc_forum_back_btn")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overridable so a screen can change or skip the shared navigation setup done by
     * MCForumHelper.initNav.
     */
    protected void initNavView(Activity activity, MCResource resource, MCThemeResource themeResource) {
        MCForumHelper.initNav(activity, resource, themeResource);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with unregBroadcastReceiver in onStop, so the receivers are
        // active only between onStart and onStop.
        regBroadcastReceiver();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MCAdExhibitionHelper.checkReceiver(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        unregBroadcastReceiver();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing would outlive this window.
        hideProgressDialog();
        
        // Both screens shown return null here, so recycleBitmaps receives null for them.
        List<String> imgUrls = getAllImageURL();
        asyncTaskLoaderImage.recycleBitmaps(imgUrls);
        
        MCAdExhibitionHelper.resetGifView(this, toString());
    };
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
    
    /**
     * Lists the image URLs this screen loaded; it is called in onCreate and again in onDestroy,
     * where the list is passed to recycleBitmaps.
     */
    protected abstract List<String> getAllImageURL();
    
    protected abstract void initData();
    
    protected abstract void initViews();
    
    protected abstract void initWidgetActions();
    
    /**
     * messageId is a string resource name, resolved through resource to an id before the toast is
     * shown.
     */
    protected void warnMessageById(String messageId) {
        Toast.makeText(this, resource.getStringId(messageId),
                Toast.LENGTH_SHORT).show();
    }
    
    protected void warnMessageByStr(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Replaces myDialog with a new cancelable spinner titled mc_forum_dialog_tip, with the string
     * named messageKey as its message, then shows it. Back closes the dialog and cancels task with
     * interruption if it has not finished. Back also finishes the screen when task is a
     * UserMyInfoActivity.LoadAsyncTask, and task may be null.
     */
    protected void showProgressDialog(String messageKey, final AsyncTask task) {
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(getResources().getString(resource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(getResources().getString(resource.getStringId(messageKey)));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideProgressDialog();
                    if (task != null) {
                        if (task.getStatus() != AsyncTask.Status.FINISHED) {
                            task.cancel(true);
                        }
                        
                        if (task instanceof UserMyInfoActivity.LoadAsyncTask) {
                            finish();
                        }
                        
                    }
                    
                }
                
                // Returning true consumes every key the dialog receives, back or not, so the
                // dialog's own key handling never sees them.
                return true;
            }
        });
        myDialog.show();
    }
    
    /**
     * Does nothing before the first showProgressDialog; myDialog is never cleared, so later calls
     * cancel the same dialog again.
     */
    protected void hideProgressDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }
    
    private InputMethodManager imm;
    
    /**
     * Uses the focused view's window token; with nothing focused, nothing is hidden.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    public void showSoftKeyboard() {
        if (getCurrentFocus() != null)
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }
    
    /**
     * Focuses the view first so the input method has a target even when nothing else held focus.
     */
    public void showSoftKeyboard(View view) {
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    
    /**
     * 注册广播接收
     */
    protected void regBroadcastReceiver() {
        // Receivers are created once and reused across start and stop cycles; each onStart sets
        // the listener and flags again and registers both with new filters.
        if (heartBeatReceiver == null) {
            heartBeatReceiver = new HeartBeatReceiver(this);
        }
        
        if (popNoticeReceiver == null) {
            popNoticeReceiver = new PopNoticeReceiver(this);
        }
        
        heartBeatReceiver.setHeartBeatClickListener(beatClickListener);
        heartBeatReceiver.setShowReplyNotification(true);
        heartBeatReceiver.setShowRelationalNotification(true);
        IntentFilter filter = new IntentFilter();
        // Actions are prefixed with the package name, so only broadcasts carrying this app's
        // prefixed action reach the receivers.
        filter.addAction(this.getPackageName()
                + ".forum.service.heart.beat.notify");
        registerReceiver(heartBeatReceiver, filter);
        IntentFilter filterNotice = new IntentFilter();
        filterNotice.addAction(this.getPackageName()+
                ".forum.service.pop.notice.notify");
        registerReceiver(popNoticeReceiver, filterNotice);
        
        NoticeReceiverHelper.getInstance(this).registerReceiver();
        
    }
    
    /**
     * The null checks only matter if this runs before regBroadcastReceiver has created the
     * receivers.
     */
    protected void unregBroadcastReceiver() {
        if (heartBeatReceiver != null) {
            unregisterReceiver(heartBeatReceiver);
        }
        if (popNoticeReceiver != null) {
            unregisterReceiver(popNoticeReceiver);
        }
        
        NoticeReceiverHelper.getInstance(this).unRegisterReceiver();
    }
    
}
