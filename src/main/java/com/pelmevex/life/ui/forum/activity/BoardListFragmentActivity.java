/*
 * Hosts a BoardListFragment in the "mc_forum_fragment" container and controls how the back key
 * leaves the app. initData must run before initViews, because initViews uses the manager, the
 * transaction and the fragment that initData creates. Back first closes the fragment's
 * publish-type box. Otherwise it shows an exit dialog whose wording and buttons depend on the
 * saved music play state. Confirming stops the music process and then takes one of three exit
 * paths, chosen by the ad manager and the music download helper. While music plays, the dialog can
 * instead send the user to the home screen.
 */
package com.pelmevex.life.ui.forum.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.music.activity.service.helper.MusicDownloadHelper;
import com.brasanix.ad.android.ui.activity.helper.MCOffersManager;
import com.brasanix.base.android.ui.activity.fragment.BoardListFragment;
import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.forum.android.os.service.helper.HeartBeatOSServiceHelper;
import com.brasanix.forum.android.util.AppUtil;

import java.util.List;

public class BoardListFragmentActivity extends BaseFragmentActivity implements MusicConstant{

    private FragmentManager fragmentManager;
    /**
     * Begun in initData and committed only from initViews, at most once, and only when the
     * container is still empty.
     */
    private FragmentTransaction fragmentTransaction;
    private BoardListFragment boardListFragment;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        boardListFragment = new BoardListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the launcher instead of finishing anything, so the app's activities and the music
     * process keep running. NEW_TASK lets the home activity start in its own task.
     */
    private void unExitApp(){
        Intent homeIntent= new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(homeIntent);
    }

    /**
     * Clears the music notification, then saves a play state of 0 so the next back press shows the
     * plain exit texts. Last, it kills the process whose name is the fixed prefix followed by this
     * app's package name.
     */
    private void killMusicProcess(){
        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
        SharedPreferencesDB.newInstance(this.getApplicationContext()).setMusicPlayState(0);
        android.os.Process.killProcess(AppUtil.getPid(this.getApplicationContext(),"com.brasanix.autogen.music.process."+AppUtil.getPackageName(this.getApplicationContext())));
    }

    @Override
    public void onBackPressed() {
        // A state of 1 selects the music wording and adds the Home button. Any other value gets
        // the plain exit dialog.
        int state = SharedPreferencesDB.newInstance(this.getApplicationContext()).getMusicPlayState();
        AlertDialog.Builder dialog = new AlertDialog.Builder(BoardListFragmentActivity.this);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        int titleId;
        int yesBtnId;
        if(state==1){
            titleId = resource.getStringId("mc_forum_exit_music_titile");
            yesBtnId = resource.getStringId("mc_forum_exit_music_ok");
        }else{
            titleId = resource.getStringId("mc_forum_exit_title");
            yesBtnId = resource.getStringId("mc_forum_exit_ok");
        }
        dialog.setTitle(titleId);
        dialog.setPositiveButton(yesBtnId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Each of the three branches stops music first. When the ad manager reports a
                // load, its own exit handling takes over.
                if (MCOffersManager.checkLoadStatus(BoardListFragmentActivity.this)) {
                    killMusicProcess();
                    MCOffersManager.unExitApp(BoardListFragmentActivity.this);
                } else {
                    // The download helper's homeExit is used while isExit reports false. Otherwise
                    // the app resets ads, stops the heartbeat service and shuts down fully.
                    if(!MusicDownloadHelper.getInstance(BoardListFragmentActivity.this).isExit()){
                        killMusicProcess();
                        MusicDownloadHelper.getInstance(BoardListFragmentActivity.this).homeExit();
                    }else{
                        killMusicProcess();
                        MCOffersManager.resetAd(BoardListFragmentActivity.this, appKey);
                        HeartBeatOSServiceHelper.stopHeartBeatService(BoardListFragmentActivity.this);
                        // Last: it ends this process.
                        ((LifeApplication) getApplication()).finishAllActivity();
                    }
                }
            }
        });
        // The Home button appears only while music plays, so the user can leave the screen without
        // stopping playback.
        if(state==1){
            dialog.setNeutralButton(resource.getStringId("mc_forum_exit_home"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    unExitApp();
                }
            });
        }
        // A null listener makes Cancel just close the dialog.
        dialog.setNegativeButton(resource.getStringId("mc_forum_exit_cancel"), null);
        dialog.create().show();
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_board_list_fragment_activity"));
        // Skips the add when the container already holds a fragment, such as one restored with
        // saved state, so two boards are never stacked.
        if(fragmentManager.findFragmentById(resource.getViewId("mc_forum_fragment"))==null){
            fragmentTransaction.add(resource.getViewId("mc_forum_fragment"), boardListFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initWidgetActions() {
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }


    /**
     * Back first closes a visible publishTypeBox, with its overlay and open flag, and consumes the
     * event. Only when nothing was closed does default handling run and the exit dialog appear.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (boardListFragment.publishTypeBox != null&&boardListFragment.publishTypeBox.getVisibility() == View.VISIBLE) {
                boardListFragment.showPublishTypeBox(false);
                flag = true;
            }
        }
        if (!flag) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
