/*
 * Routes plaza search clicks to the gallery, info, music or video detail screen and supplies the
 * login user id. It also turns the plaza back press into an exit dialog. Each search click
 * replaces the shared data list, and exactly one of the four intent builders appends the clicked
 * item to it and puts it in the intent. The dialog's exit button can cancel the music
 * notification, reset the music play state and kill the music process. Depending on the offers
 * manager, it then either hands over to MCOffersManager.unExitApp, or resets the ads, stops the
 * heart beat and kills this process.
 */
package com.pelmevex.life.ui.activity.service;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.gallery.activity.GalleryDetailActivity;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.video.activity.VideoDetailActivity;
import com.brasanix.ad.android.ui.activity.helper.MCOffersManager;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.os.service.helper.HeartBeatOSServiceHelper;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.plaza.android.service.model.PlazaAppModel;
import com.brasanix.plaza.android.service.model.SearchModel;
import com.brasanix.plaza.android.ui.activity.delegate.PlazaConfig;

import java.util.ArrayList;

/**
 * Bridges plaza search and back-press handling to this app's detail screens. Each search click
 * starts a new data list, passed whole as the detail list, holding the clicked model.
 */
public class PlazaSearchConfigImpl implements PlazaConfig.PlazaDelegate,
		AutogenIntentConstant, MusicConstant{

	/**
	 * Used only as the log tag in onSearchItemClick.
	 */
	private String TAG = "PlazaSearchConfigImpl";
	/**
	 * These codes are compared with getBaikeType(). SEARCH_ALL, SEARCH_FORUM and any unlisted
	 * value have no case, so they fall to default and start nothing.
	 */
	private final int SEARCH_ALL = 0;
	private final int SEARCH_FORUM = 1;
	private final int SEARCH_GALLERY = 2;
	private final int SEARCH_INFO = 3;
	private final int SEARCH_MUSIC = 4;
	private final int SEARCH_VIDEO = 5;
	/**
	 * Holds the list handed to the detail intent. It is swapped for a new list on each click
	 * rather than cleared, so a list already put into an earlier intent is not emptied or appended
	 * to.
	 */
	private ArrayList<Object> data = new ArrayList<Object>();
	
	@Override
	public void onSearchItemClick(Context context, SearchModel searchModel) {
		// searchModel is dereferenced here, so it must not be null.
		MCLogUtil.e(TAG, "onSearchItemClick" + searchModel.getTitle());
		data = new ArrayList<Object>();
		Intent intent;
		// For example, a baike type of 4 builds the music intent, and MusicDetailActivity is
		// started with a one-item list.
		switch (searchModel.getBaikeType()) {
		case SEARCH_GALLERY:
			intent = getGalleryIntent(context, searchModel);
			context.startActivity(intent);
			break;
		case SEARCH_INFO:
			intent = getInfoIntent(context, searchModel);
			context.startActivity(intent);
			break;
		case SEARCH_MUSIC:
			intent = getMusicIntent(context, searchModel);
			context.startActivity(intent);
			break;
		case SEARCH_VIDEO:
			intent = getVideoIntent(context, searchModel);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * App item clicks are ignored.
	 */
	@Override
	public void onAppItemClick(Context context, PlazaAppModel paAppModel) {
	}
	
	@Override
	public long getUserId(Context context) {
		
		// Zero is what the caller gets when the login interceptor check fails.
		long loginUid = 0;
		boolean check = LoginInterceptor.doInterceptor(context, null);
		if (!check) {
			return loginUid;
		}
		
		// A new UserServiceImpl is built on every call and only the logged-in id is read from it.
		UserService userService = new UserServiceImpl(context);
		loginUid = userService.getLoginUserId();
		return loginUid;
	}
	
	@Override
	public boolean onPlazaBackPressed(final Context context) {

        MCResource mcResource = MCResource.getInstance(context);

        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.newInstance(context);
        // Only a stored value of 1 selects the music wording and adds the home button. Any other
        // value gives the plain exit dialog.
        int state = sharedPreferencesDB.getMusicPlayState();

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        int titileId, exitBtnId;
        if (state == 1) {
            titileId = mcResource.getStringId("mc_forum_exit_music_titile");
            exitBtnId = mcResource.getStringId("mc_forum_exit_music_ok");
        } else {
            titileId = mcResource.getStringId("mc_forum_exit_title");
            exitBtnId = mcResource.getStringId("mc_forum_exit_ok");
        }
        dialog.setTitle(titileId);

        // The exit itself happens only in this callback, after the user confirms, not when back is
        // pressed.
        dialog.setPositiveButton(exitBtnId,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // When the offers manager reports loaded, the app process is left running
                        // and unExitApp is used. Otherwise the music process is killed, the ads
                        // reset and the heart beat stopped, and this process is killed last.
                        if (MCOffersManager.checkLoadStatus(context)) {
                            killMusicProcess(context);
                            MCOffersManager.unExitApp(context);
                        } else {
                            killMusicProcess(context);
                            android.os.Process.killProcess(AppUtil.getPid(
                                            context, "com.brasanix.autogen.music.process."
                                            + AppUtil.getPackageName(context)));
                            // The forum key is read before the ads are reset because resetAd needs
                            // it.
                            String forumKey = new ForumServiceImpl().getForumKey(context);
                            MCOffersManager.resetAd(context, forumKey);
                            HeartBeatOSServiceHelper.stopHeartBeatService(context);
                            // This process is killed last, so every cleanup call above has already
                            // run and nothing after this line executes.
                            android.os.Process.killProcess(android.os.Process
                                    .myPid());
                        }
                    }
                });

        // The home button appears only while music is playing. It goes to the launcher and leaves
        // all processes running, so the music keeps playing.
        if (state == 1) {
            dialog.setNeutralButton(
                mcResource.getStringId("mc_forum_exit_home"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unExitApp(context);
                    }
                });
        }

        // A null listener means cancel only dismisses the dialog.
        dialog.setNegativeButton(
                mcResource.getStringId("mc_forum_exit_cancel"), null);
        dialog.create().show();

        // Returns true on every call, right after showing the dialog, so the back press is always
        // treated as handled here.
        return true;
    }
	
	/**
	 * Sends the user to the home launcher without ending anything. FLAG_ACTIVITY_NEW_TASK lets
	 * this start from a context that is not an Activity.
	 */
	private void unExitApp(Context context) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(startMain);
    }
    
    /**
     * Cancels the music notification with MusicConstant's NOTIFICATION_ID and stores play state 0,
     * so a later back press shows the plain exit texts. It then kills the process found under the
     * music process name plus this package name.
     */
    private void killMusicProcess(Context context) {
    	// cancel notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        
        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.newInstance(context);
        sharedPreferencesDB.setMusicPlayState(0);
        android.os.Process.killProcess(AppUtil.getPid(context,"com.brasanix.autogen.music.process." + AppUtil.getPackageName(context)));
    }
	
    private Intent getGalleryIntent(Context context, SearchModel searchModel) {
		//create intent
		Intent intent = new Intent(context, GalleryDetailActivity.class);
		
		GalleryModel galleryModel = new GalleryModel();
		galleryModel.setBoardId(searchModel.getBoardId());
		galleryModel.setTopicId(searchModel.getTopicId());
		// The image address is the base URL joined directly to the picture path, for example "x/"
		// and "y.jpg" give "x/y.jpg". No separator is added.
		galleryModel.setUrl(searchModel.getBaseUrl() + searchModel.getPicPath());
		galleryModel.setRatio(searchModel.getRatio());
		galleryModel.setTitle(searchModel.getTitle());
		data.add(galleryModel);
		// Because the list was reset in onSearchItemClick, the gallery screen receives exactly
		// this one model.
		intent.putExtra("galleryModels", data);
		
		return intent;
	}
	
	private Intent getInfoIntent(Context context, SearchModel searchModel) {
		//create intent
		Intent intent = new Intent(context, InfoDetailActivity.class);
		
		InfoTopicModel infoModel = new InfoTopicModel();
		// The single item is flagged as current so the detail screen opens on it.
		infoModel.setCurrItem(true);
		infoModel.setBoardId(searchModel.getBoardId());
		infoModel.setTopicId(searchModel.getTopicId());
		infoModel.setTitle(searchModel.getTitle());
		infoModel.setSourceType(searchModel.getSourceType());
		data.add(infoModel);
		
		intent.putExtra("infoToDetail", data);
		// INFO_SEARCH_ID is sent as the list fragment position for the info detail screen.
		intent.putExtra("listFragmentPosition", AutogenFinalConstant.INFO_SEARCH_ID);
		
		return intent;
	}
	
	private Intent getMusicIntent(Context context, SearchModel searchModel) {
		//create intent
		Intent intent = new Intent(context, MusicDetailActivity.class);
		
		MusicModel musicModel = new MusicModel();
		musicModel.setBoardId(searchModel.getBoardId());
		musicModel.setTopicId(searchModel.getTopicId());
		musicModel.setSong(searchModel.getTitle());
		musicModel.setSinger(searchModel.getSinger());
		musicModel.setImageUrl(searchModel.getBaseUrl() + searchModel.getPicPath());
		
			data.add(musicModel);
		
		Bundle bundle = new Bundle();
		// The music screen gets both the one-item list and the chosen model itself, under separate
		// keys.
		bundle.putSerializable("media_music_list", data);
		bundle.putSerializable("media_music", musicModel);
		intent.putExtras(bundle);
		
		return intent;
	}
	
	private Intent getVideoIntent(Context context, SearchModel searchModel) {
		//create intent
		Intent intent = new Intent(context, VideoDetailActivity.class);
		
		VideoModel videoModel = new VideoModel();
		videoModel.setCurrItem(true);
		videoModel.setBoardId(searchModel.getBoardId());
		// The search topic id is stored as the video id.
		videoModel.setVideoId(searchModel.getTopicId());
		videoModel.setVideoName(searchModel.getTitle());
			data.add(videoModel);
		
		intent.putExtra("videoToDetail", data);
		intent.putExtra("videoFragmentPosition", AutogenFinalConstant.VIDEO_SEARCH_ID);
		// Passes a true "searchToVideo" flag with the video extras.
		intent.putExtra("searchToVideo", true);
		
		return intent;
	}

}
