package com.pelmevex.life.ui.music.activity.os.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.music.activity.support.LrcContent;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The music player, in its own process (see the manifest). It plays the list it is given with
 * Android's MediaPlayer and takes the commands of MusicConstant through startService: "media_state"
 * (none means no playback command) and the loop and order modes whenever "media_mode1" or
 * "media_mode2" is present. It broadcasts to the detail screen (package name +
 * MEDIA_RECEIVER_INTENT_DETAIL) the player's state, times, buffering, the song and its lyric lines,
 * and to the list (MEDIA_RECEIVER_INTENT_LIST) the song playing and a favourite changed. While a song plays, the
 * notification NOTIFICATION_ID shows and SharedPreferencesDB's music play state is 1.
 */
public class MusicService extends Service implements MusicConstant, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

	private static final int PROGRESS_INTERVAL = 1000;
	private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

	private MediaPlayer mediaPlayer;
	private ArrayList<MusicModel> musicList = new ArrayList<MusicModel>();
	/** The song playing or about to play, null before the first. */
	private MusicModel music;
	private ArrayList<LrcContent> lrcList = new ArrayList<LrcContent>();
	private boolean prepared;
	private int loopMode;
	private int orderMode;
	private Handler handler;
	private final Random random = new Random();

	private final Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			if (prepared && mediaPlayer.isPlaying()) {
				sendBroadcast(detailIntent());
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		// The screens write the modes in their own process, so the stored copy is read afresh.
		SharedPreferencesDB preferences = SharedPreferencesDB.newInstance(this);
		loopMode = preferences.getMusicPlayerModel(MEDIA_MODE1);
		orderMode = preferences.getMusicPlayerModel(MEDIA_MODE2);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		loopMode = intent.getIntExtra(MEDIA_MODE1, loopMode);
		orderMode = intent.getIntExtra(MEDIA_MODE2, orderMode);
		MusicModel sent = (MusicModel) intent.getSerializableExtra(MEDIA_MUSIC);
		switch (intent.getIntExtra(MEDIA_STATE, 0)) {
		case SERVICE_MEDIA_PLAY:
			play(intent, sent);
			break;
		case SERVICE_MEDIA_PAUSE:
			pause();
			break;
		case SERVICE_MEDIA_PREV:
			playAt(step(-1));
			break;
		case SERVICE_MEDIA_NEXT:
			playAt(step(1));
			break;
		case SERVICE_MEDIA_SEEKTO:
			seekTo(intent.getIntExtra(MEDIA_SEEKTO, 0));
			break;
		case SERVICE_MEDIA_REPLAY:
			// Here "media_seekto" is the seek bar's percentage.
			if (isCurrent(sent) && prepared) {
				seekTo(mediaPlayer.getDuration() * intent.getIntExtra(MEDIA_SEEKTO, 0) / 100);
				start();
			} else {
				play(intent, sent);
			}
			break;
		case SERVICE_MEDIA_FAVOR:
			favor(sent);
			break;
		case SERVICE_MEDIA_STOP:
			stopSelf();
			break;
		}
		return START_NOT_STICKY;
	}

	/** Plays sent from the list sent with it (or the list given before); the song playing goes on. */
	@SuppressWarnings("unchecked")
	private void play(Intent intent, MusicModel sent) {
		ArrayList<MusicModel> list = (ArrayList<MusicModel>) intent.getSerializableExtra(MEDIA_MUSIC_LIST);
		if (list != null) {
			musicList = list;
		}
		if (!isCurrent(sent)) {
			playAt(indexOf(sent));
		} else if (prepared && !mediaPlayer.isPlaying()) {
			start();
		} else if (prepared) {
			// A screen opened on the song playing learns its state, song and lyric.
			Intent state = detailIntent();
			state.putExtra(MEDIA_RECEIVER_MEDIAPLAYER, MEDIA_UI_PLAY);
			state.putExtra(MEDIA_MUSIC, music);
			state.putExtra(MEDIA_RECEIVER_LRC, new ArrayList<LrcContent>(lrcList));
			sendBroadcast(state);
		}
	}

	private void playAt(int index) {
		if (index < 0 || index >= musicList.size()) {
			return;
		}
		music = musicList.get(index);
		prepared = false;
		lrcList = new ArrayList<LrcContent>();
		handler.removeCallbacks(progressRunnable);
		Intent state = detailIntent();
		state.putExtra(MEDIA_RECEIVER_MEDIAPLAYER, MEDIA_UI_NEWPLAY);
		state.putExtra(MEDIA_MUSIC, music);
		sendBroadcast(state);
		Intent list = new Intent(AppUtil.getPackageName(this) + MEDIA_RECEIVER_INTENT_LIST);
		list.putExtra(MEDIA_MUSIC, music);
		list.putExtra(MEDIA_RECEIVER_MEDIAPLAYER, MEDIA_UI_NEWPLAY);
		sendBroadcast(list);
		new LoadLrcTask(music).execute();
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(music.getMusicUrl());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void start() {
		mediaPlayer.start();
		SharedPreferencesDB.getInstance(this).setMusicPlayState(1);
		showNotification();
		sendState(MEDIA_UI_PLAY);
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(progressRunnable, PROGRESS_INTERVAL);
	}

	private void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		stopped(MEDIA_UI_PAUSE);
	}

	/** The player no longer plays: state 0, no notification, the screens told state. */
	private void stopped(int state) {
		handler.removeCallbacks(progressRunnable);
		SharedPreferencesDB.getInstance(this).setMusicPlayState(0);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		sendState(state);
	}

	private void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
			sendBroadcast(detailIntent());
		}
	}

	private void favor(MusicModel sent) {
		for (MusicModel song : musicList) {
			if (song.getTopicId() == sent.getTopicId()) {
				song.setFavor(sent.isFavor());
				song.setFavorNum(sent.getFavorNum());
			}
		}
		Intent list = new Intent(AppUtil.getPackageName(this) + MEDIA_RECEIVER_INTENT_LIST);
		list.putExtra(MEDIA_MUSIC, sent);
		sendBroadcast(list);
		if (isCurrent(sent)) {
			Intent intent = detailIntent();
			intent.putExtra(MEDIA_MUSIC, music);
			sendBroadcast(intent);
		}
	}

	/** The index of the next (1) or previous (-1) song in the order mode, -1 for none. */
	private int step(int direction) {
		if (musicList.isEmpty()) {
			return -1;
		}
		if (orderMode == MEDIA_MODE_RANDOM) {
			return random.nextInt(musicList.size());
		}
		return (Math.max(indexOf(music), 0) + direction + musicList.size()) % musicList.size();
	}

	private int indexOf(MusicModel song) {
		for (int i = 0; song != null && i < musicList.size(); i++) {
			if (musicList.get(i).getTopicId() == song.getTopicId()) {
				return i;
			}
		}
		return -1;
	}

	private boolean isCurrent(MusicModel song) {
		return music != null && song != null && song.getTopicId() == music.getTopicId();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		sendState(MEDIA_UI_PLAYING);
		start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (loopMode == MEDIA_MODE_LOOP_ONE) {
			mp.seekTo(0);
			start();
		} else if (loopMode == MEDIA_MODE_LOOP_ALL || orderMode == MEDIA_MODE_RANDOM
				|| indexOf(music) < musicList.size() - 1) {
			playAt(step(1));
		} else {
			stopped(MEDIA_UI_RESET);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		stopped(MEDIA_UI_FAIL);
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Intent intent = detailIntent();
		intent.putExtra(MEDIA_RECEIVER_SECONDARYPROGRESS, percent);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		stopped(MEDIA_UI_RESET);
		mediaPlayer.release();
		super.onDestroy();
	}

	private void sendState(int state) {
		Intent intent = detailIntent();
		intent.putExtra(MEDIA_RECEIVER_MEDIAPLAYER, state);
		sendBroadcast(intent);
	}

	/** A broadcast to the detail with the times, when the song is prepared. */
	private Intent detailIntent() {
		Intent intent = new Intent(AppUtil.getPackageName(this) + MEDIA_RECEIVER_INTENT_DETAIL);
		if (prepared) {
			intent.putExtra(MEDIA_RECEIVER_PROGRESS, mediaPlayer.getCurrentPosition());
			intent.putExtra(MEDIA_RECEIVER_PROGRESSMAX, mediaPlayer.getDuration());
		}
		return intent;
	}

	/** The ongoing notification of the song playing; a tap opens its detail. */
	private void showNotification() {
		Intent detail = new Intent(this, MusicDetailActivity.class);
		detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		detail.putExtra(MEDIA_MUSIC, music);
		detail.putExtra(MEDIA_MUSIC_LIST, musicList);
		detail.putExtra(MEDIA_FRAGMENT_POSITION, indexOf(music));
		detail.putExtra(MEDIA_RECEIVER_MEDIAPLAYER, MEDIA_UI_PLAY);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(MCResource.getInstance(this).getDrawableId("mc_forum_music_playing"))
				.setContentTitle(music.getSong()).setContentText(music.getSinger()).setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, detail,
						PendingIntent.FLAG_UPDATE_CURRENT)).getNotification();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}

	/** Lines "[mm:ss.xx]text" (a line may carry several times), in time order. */
	private static ArrayList<LrcContent> parseLrc(String text) {
		ArrayList<LrcContent> lines = new ArrayList<LrcContent>();
		for (String line : text.split("\n")) {
			Matcher matcher = LRC_TIME.matcher(line);
			ArrayList<Integer> times = new ArrayList<Integer>();
			int end = 0;
			while (matcher.find() && matcher.start() == end) {
				times.add((int) (Integer.parseInt(matcher.group(1)) * 60000 + Double.parseDouble(matcher.group(2)) * 1000));
				end = matcher.end();
			}
			for (int time : times) {
				LrcContent content = new LrcContent();
				content.setTime(time);
				content.setContent(line.substring(end).trim());
				lines.add(content);
			}
		}
		Collections.sort(lines, new Comparator<LrcContent>() {

			@Override
			public int compare(LrcContent a, LrcContent b) {
				return a.getTime() - b.getTime();
			}
		});
		return lines;
	}

	/** Loads and parses the song's lyric; none when it has no lyric or the load fails. */
	private class LoadLrcTask extends AsyncTask<Void, Void, ArrayList<LrcContent>> {

		private final MusicModel song;

		LoadLrcTask(MusicModel song) {
			this.song = song;
		}

		@Override
		protected ArrayList<LrcContent> doInBackground(Void... params) {
			if (StringUtil.isEmpty(song.getLrcUrl())) {
				return new ArrayList<LrcContent>();
			}
			try {
				Scanner scanner = new Scanner(new URL(song.getLrcUrl()).openStream(), "UTF-8").useDelimiter("\\A");
				String text = scanner.hasNext() ? scanner.next() : "";
				scanner.close();
				return parseLrc(text);
			} catch (Exception e) {
				return new ArrayList<LrcContent>();
			}
		}

		@Override
		protected void onPostExecute(ArrayList<LrcContent> lines) {
			if (song == music) {
				lrcList = lines;
				Intent intent = detailIntent();
				intent.putExtra(MEDIA_RECEIVER_LRC, new ArrayList<LrcContent>(lrcList));
				sendBroadcast(intent);
			}
		}
	}
}
