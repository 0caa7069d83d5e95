/*
 * Hosts the personal home screen, switching between a login box and a user-home fragment according
 * to whether the user service reports a login. initData creates the user service and fragment
 * manager that initViews and onResume then use, so it must run before them. The loginFlag field,
 * shared by onResume and loginSuccEvent, makes the fragment reload only on the first showing after
 * a login rather than on every resume. Clicks inside the fragment are routed through one listener
 * to forum helpers or to other activities with intent extras. The back key opens an exit dialog
 * whose choices stop music, send the app to the background or close all activities.
 */
package com.pelmevex.life.ui.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.service.ForumConfigImpl;
import com.pelmevex.life.ui.music.activity.os.service.MusicService;
import com.pelmevex.life.ui.music.activity.service.helper.MusicDownloadHelper;
import com.brasanix.ad.android.ui.activity.helper.MCOffersManager;
import com.brasanix.base.android.ui.activity.PointImageViewActivity;
import com.brasanix.base.android.ui.activity.ReportActivity;
import com.brasanix.base.android.ui.activity.fragment.UserHomeFragment;
import com.brasanix.base.android.ui.activity.fragmentActivity.BaseLoginActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.FanOrFollowActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.MsgChatRoomFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.SettingFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserFriendsFragmentActivity;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.os.service.helper.HeartBeatOSServiceHelper;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AppUtil;

import java.util.List;

public class PersonalHomeActivity extends BaseLoginActivity implements
		MusicConstant {

	private FragmentManager fm;

	private UserHomeFragment userHomeFragment;

	private RelativeLayout loginFragmentBox;
	private RelativeLayout userHomeFragmentBox;

	private UserService userService;

	/**
	 * True once the user-home fragment has been loaded for the current login; set back to false
	 * while logged out so that the next login triggers exactly one reload.
	 */
	private boolean loginFlag = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Visibility is recomputed on every resume because the login state may have changed while
		// this activity was not shown. Example: the user is logged out, logs in, then this screen
		// resumes: the flag is false, so the fragment gets user id 0, is refreshed once and the
		// flag is set; a later resume while still logged in skips the refresh.
		if (userService.isLogin()) {
			loginFragmentBox.setVisibility(View.GONE);
			userHomeFragmentBox.setVisibility(View.VISIBLE);
			if (!loginFlag) {
				userHomeFragment.setUserId(0);
				userHomeFragment.refresh();
			}
			loginFlag = true;
		} else {
			loginFlag = false;
			loginFragmentBox.setVisibility(View.VISIBLE);
			userHomeFragmentBox.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Both objects are read by initViews and onResume, which rely on this having run first.
		userService = new UserServiceImpl(this);
		fm = getSupportFragmentManager();
	}

	@Override
	protected void initViews() {
		// The layout is set before the fragment and the two boxes are looked up, since those
		// lookups search the inflated view tree.
		setContentView(resource.getLayoutId("personal_home_activity"));
		super.initViews();
		userHomeFragment = (UserHomeFragment) fm
				.findFragmentById(resource.getViewId("user_home_fragment"));
		userHomeFragment.setUserTopicClickListener(userTopicClickListener);
		userHomeFragment.backBtn.setVisibility(View.GONE);
		userHomeFragment.isRefreshOrBack();
		userHomeFragmentBox = (RelativeLayout) findViewById(resource
				.getViewId("user_home_fragment_box"));
		loginFragmentBox = (RelativeLayout) findViewById(resource
				.getViewId("mc_forum_user_login_register_login_box"));
		// Sets the initial visibility only; the fragment is not refreshed here, which is left to
		// onResume through loginFlag.
		if (userService.isLogin()) {
			loginFragmentBox.setVisibility(View.GONE);
			userHomeFragmentBox.setVisibility(View.VISIBLE);
		} else {
			loginFragmentBox.setVisibility(View.VISIBLE);
			userHomeFragmentBox.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
	}

	/**
	 * Runs on a successful login: shows and reloads the fragment at once and sets loginFlag, so
	 * the onResume that follows does not reload it a second time.
	 */
	@Override
	protected void loginSuccEvent() {
		loginFragmentBox.setVisibility(View.GONE);
		userHomeFragmentBox.setVisibility(View.VISIBLE);
		userHomeFragment.setUserId(0);
		userHomeFragment.refresh();
		loginFlag = true;
	}

	/**
	 * Topic, reply and favourites clicks all go to MCForumHelper.onTopicClick with type 1, 0 and
	 * 2. Fan and follow clicks open FanOrFollowActivity for the shown user's id with friendType 1
	 * and 2.
	 */
	private UserHomeFragment.UserTopicClickListener userTopicClickListener = new UserHomeFragment.UserTopicClickListener() {

		@Override
		public void onUserTopicClick(View v, UserInfoModel infoModel, long userId) {
			MCForumHelper.onTopicClick(PersonalHomeActivity.this, resource, v,
					1, userId, infoModel);
		}

		@Override
		public void onUserReplyClick(View v, UserInfoModel infoModel, long userId) {
			MCForumHelper.onTopicClick(PersonalHomeActivity.this, resource, v,
					0, userId, infoModel);
		}

		@Override
		public void onUserFanClick(View view, UserInfoModel infoModel) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					FanOrFollowActivity.class);
			intent.putExtra("userId", infoModel.getUserId());
			intent.putExtra("friendType", 1);
			startActivity(intent);
		}

		@Override
		public void onUserFollowClick(View view, UserInfoModel infoModel) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					FanOrFollowActivity.class);
			intent.putExtra("userId", infoModel.getUserId());
			intent.putExtra("friendType", 2);
			startActivity(intent);
		}

		@Override
		public void onUserFavoritesClick(View view, UserInfoModel infoModel,
				long userId) {
			MCForumHelper.onTopicClick(PersonalHomeActivity.this, resource,
					view, 2, userId, infoModel);
		}

		@Override
		public void onUserFindFriendsClick(View view) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					UserFriendsFragmentActivity.class);
			intent.putExtra("my_friedns", false);
			startActivity(intent);
		}

		@Override
		public void onMessageClick(View view) {
			MCForumHelper.onMessageClick(PersonalHomeActivity.this);
		}

		@Override
		public void onReportClick(View view, UserInfoModel userInfoModel) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					ReportActivity.class);
			intent.putExtra("reportType", 3);
			intent.putExtra("oid", userInfoModel.getUserId());
			startActivity(intent);
		}

		@Override
		public void onPrivateClick(View view, UserInfoModel infoModel) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					MsgChatRoomFragmentActivity.class);
			intent.putExtra("chatUserId", infoModel.getUserId());
			intent.putExtra("chatUserNickname", infoModel.getNickname());
			intent.putExtra("blackUserStatus", infoModel.getBlackStatus());
			startActivity(intent);
		}

		@Override
		public void onSettingClick(View view) {
			startActivity(new Intent(PersonalHomeActivity.this,
					SettingFragmentActivity.class));
		}

		@Override
		public void onIconClick(View view, UserInfoModel userInfoModel) {
			Intent intent = new Intent(PersonalHomeActivity.this,
					PointImageViewActivity.class);
			intent.putExtra("imageUrl", userInfoModel.getIcon());
			startActivity(intent);
		}

	};

	@Override
	protected List<String> getAllImageURL() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets MCForumHelper's forum configuration each time this activity is created.
		MCForumHelper.setForumConfig(new ForumConfigImpl());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Starts the launcher home screen in a new task, sending this app to the background without
	 * finishing any activity or stopping any service.
	 */
	private void unExitApp() {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(homeIntent);
	}

	/**
	 * Stops the music service, then looks up the process whose name is the fixed prefix followed
	 * by this app's package name, and kills it by the returned pid.
	 */
	private void killMusicProcess(){
		Intent intent = new Intent(this, MusicService.class);
		stopService(intent);

		int pid = AppUtil
				.getPid(
						getApplicationContext(),
						"com.brasanix.autogen.music.process."
								+ AppUtil.getPackageName(getApplicationContext()));
		android.os.Process.killProcess(pid);
	 
	}
	
	@Override
	public void onBackPressed() {
		// The stored play state decides the dialog's form. When it is 1, the music-specific title
		// and confirm text are used and a third button is added; any other value gives the plain
		// exit texts and two buttons.
		int play =  SharedPreferencesDB.newInstance(getApplicationContext()).getMusicPlayState();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setTitle(play == 1 ? resource
				.getStringId("mc_forum_exit_music_titile") : resource
				.getStringId("mc_forum_exit_title"));
		dialog.setPositiveButton(play ==1 ? resource
				.getStringId("mc_forum_exit_music_ok") : resource
				.getStringId("mc_forum_exit_ok"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The branches are checked in order, so an active offer wins over a
						// running download; every branch kills the music process first.
						if (MCOffersManager
								.checkLoadStatus(PersonalHomeActivity.this)) { // 如果广告还是在存活期，则不退出应用
							killMusicProcess();
							MCOffersManager.unExitApp(PersonalHomeActivity.this);
						} else if (!MusicDownloadHelper.getInstance(
								PersonalHomeActivity.this).isExit()) { // 如果在下载期间，只退到后台
							killMusicProcess();
							MusicDownloadHelper.getInstance(
									PersonalHomeActivity.this).homeExit();
						} else { // 退出应用
							// The play state is cleared before exit, so a later dialog reads 0 and
							// shows the plain texts unless the state is set again.
							SharedPreferencesDB.getInstance(
									getApplicationContext())
									.setMusicPlayState(0);
							killMusicProcess();
							MCOffersManager.resetAd(PersonalHomeActivity.this,
									appKey);
							HeartBeatOSServiceHelper
									.stopHeartBeatService(PersonalHomeActivity.this);
							// Last: it ends this process.
							((LifeApplication) getApplication()).finishAllActivity();
						}
					}
				});
		// Only offered while music is marked as playing; this button goes to the home screen and
		// leaves the music process running.
		if (play ==1) {
			dialog.setNeutralButton(
					resource.getStringId("mc_forum_exit_home"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							unExitApp();
						}
					});
		}
		// A null listener makes cancel just dismiss the dialog with no other effect.
		dialog.setNegativeButton(resource.getStringId("mc_forum_exit_cancel"),
				null);
		dialog.create().show();
	}

}
