/*
 * Keeps one instance per process, built on the application context, that starts song downloads and
 * tracks them by topic id in downloading. downloadMusic checks for an SD card, a running download
 * of the same song and a finished earlier one, then records the song, marks it and starts a task.
 * The task sets the stored status to in progress, downloads the file while updating that song's
 * notification, and stores the size on success and the final status either way. onPostExecute
 * clears the mark, which isExit reads.
 */
package com.pelmevex.life.ui.music.activity.service.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.api.util.HttpClientUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads songs into the SD card's music folder, in the app's process, with a notification each,
 * and records each download (status and size) through the music service. While any runs, the app
 * may only go to the background.
 */
public class MusicDownloadHelper implements MusicFinalConstant {

	/**
	 * Appended to the SD card path; the file is named after the song and its topic id, so a song
	 * Rain with topic 42 becomes Rain_42.mp3 in this folder.
	 */
	private static final String MUSIC_DOWNLOAD_DIR = MCLibIOUtil.FS + "brasanix" + MCLibIOUtil.FS + "music" + MCLibIOUtil.FS;
	private static final String NOTIFICATION_TAG = "music_download";

	private static MusicDownloadHelper musicDownloadHelper;

	private final Context context;
	private final MCResource mcResource;
	private final MusicService musicService;
	/** The topic ids of the songs downloading. */
	private final Set<Long> downloading = new HashSet<Long>();

	private MusicDownloadHelper(Context context) {
		this.context = context;
		mcResource = MCResource.getInstance(context);
		musicService = new MusicServiceImpl(context);
	}

	public static synchronized MusicDownloadHelper getInstance(Context context) {
		if (musicDownloadHelper == null) {
			// The application context is kept rather than the caller's, so the instance held in
			// the static field does not hold on to a screen.
			musicDownloadHelper = new MusicDownloadHelper(context.getApplicationContext());
		}
		return musicDownloadHelper;
	}

	/** False while a song downloads. */
	public boolean isExit() {
		return downloading.isEmpty();
	}

	/** Goes to the home screen, the app's screens left as they are. */
	public void homeExit() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(home);
	}

	/** Starts the song's download, unless there is no SD card or it is downloading or downloaded. */
	public void downloadMusic(MusicModel music) {
		if (!MCLibIOUtil.getExternalStorageState()) {
			warn("mc_forum_music_download_sd_error");
			return;
		}
		// A second request for a song already downloading is refused until its task finishes and
		// removes the id.
		if (downloading.contains(music.getTopicId())) {
			warn("mc_forum_music_download_ing_error");
			return;
		}
		File file = new File(MCLibIOUtil.getSDCardPath() + MUSIC_DOWNLOAD_DIR + music.getSong() + "_"
				+ music.getTopicId() + ".mp3");
		MusicDownModel record = musicService.getMusicDownModel(music.getTopicId());
		// A song is downloaded again when it has no record, its record is not a success, or its
		// file no longer exists.
		if (record != null && record.getStatus() == MUSIC_DOWN_SUCC && file.exists()) {
			warn("mc_forum_music_download_exist_error");
			return;
		}
		musicService.saveMusicDownModel(music);
		// The id is marked before the task starts, so a repeat call made while it runs is refused.
		downloading.add(music.getTopicId());
		warn("mc_forum_music_download_wait");
		new DownloadTask(music, file).execute();
	}

	private void warn(String name) {
		Toast.makeText(context, mcResource.getStringId(name), Toast.LENGTH_SHORT).show();
	}

	private void showNotification(MusicModel music, String text, int percent, boolean ongoing) {
		// Each song has its own notification under this tag, keyed by the topic id cast to int, so
		// a later call for the same song replaces the earlier one.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(mcResource.getStringId("mc_forum_music_download_title"), music.getSong()))
				.setContentText(text).setProgress(100, percent, false).setOngoing(ongoing).getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_TAG,
				(int) music.getTopicId(), notification);
	}

	private class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

		private final MusicModel music;
		private final File file;
		/**
		 * Starts at -1 so the first progress value, even 0, is shown.
		 */
		private int shown = -1;

		DownloadTask(MusicModel music, File file) {
			this.music = music;
			this.file = file;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			musicService.updateMusicDownModelByStatus(music.getTopicId(), MUSIC_DOWN_ING);
			boolean done = HttpClientUtil.downloadFile(music.getMusicUrl(), file, new HttpClientUtil.ProgressListener() {

				@Override
				public void onProgress(int read, int total) {
					// The 100L keeps read times 100 from overflowing: 30,000,000 of 60,000,000
					// bytes gives 50, where an int product would wrap; a total of 0 or less shows
					// 0.
					publishProgress(total > 0 ? (int) (read * 100L / total) : 0);
				}
			});
			// The size is stored only when the download finished; the status becomes success or
			// failure either way.
			if (done) {
				musicService.updateMusicDownModelBySize(music.getTopicId(), file.length());
			}
			musicService.updateMusicDownModelByStatus(music.getTopicId(), done ? MUSIC_DOWN_SUCC : MUSIC_DOWN_FAIL);
			return done;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only a change of percent posts a notification, so a download posts at most 101
			// progress notifications.
			if (values[0] != shown) {
				shown = values[0];
				showNotification(music, context.getString(mcResource.getStringId("mc_forum_music_download_progress"), shown),
						shown, true);
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			// Clearing the mark lets the song be requested again and lets isExit return true once
			// no other download remains.
			downloading.remove(music.getTopicId());
			showNotification(music, context.getString(mcResource.getStringId(done ? "mc_forum_music_download_succ"
					: "mc_forum_music_download_fail")), done ? 100 : 0, false);
		}
	}
}
