/*
 * Constants for music playback: notification flags and id, broadcast and extra keys, action
 * strings, service commands, UI states, play modes and download progress keys.
 */
package com.pelmevex.life.constant;

public interface MusicConstant {
	/**
	 * Notification flags are 0 for none and 1 for shown, and NOTIFICATION_ID is the id under which
	 * the playback notification is posted.
	 */
	public static final int NOHAVE_NOTIFICATION = 0;
	public static final int HAVE_NOTIFICATION = 1;
	public static final int NOTIFICATION_ID = 10001;
	
	/**
	 * Key strings for player, lyric, duration, time and progress updates that a sender and its
	 * receiver must spell the same way.
	 */
	public static final String MEDIA_RECEIVER_MEDIAPLAYER = "media_receiver_mediaplayer";
	public static final String MEDIA_RECEIVER_LRC = "media_receiver_lrc";
	public static final String MEDIA_RECEIVER_LOADLRC = "media_receiver_loadlrc";
	public static final String MEDIA_RECEIVER_DURATIONTIME = "media_receiver_durationtime";
	public static final String MEDIA_RECEIVER_CURRENTTIME = "media_receiver_currenttime";
	public static final String MEDIA_RECEIVER_PROGRESS = "media_receiver_progress";
	public static final String MEDIA_RECEIVER_PROGRESSMAX = "media_receiver_progressmax";
	public static final String MEDIA_RECEIVER_SECONDARYPROGRESS = "media_receiver_secondaryprogress";
	/**
	 * Dotted action strings for the list, detail and home screens, written in the form of intent
	 * actions.
	 */
	public static final String MEDIA_RECEIVER_INTENT_LIST = "com.pelmevex.life.media.list";
	public static final String MEDIA_RECEIVER_INTENT_DETAIL = "com.pelmevex.life.media.detail";
	public static final String MEDIA_RECEIVER_INTENT_HOME = "com.pelmevex.life.home.notification";
	
	/**
	 * Extra keys for the playlist, current track, index, fragment position, favorite state, seek
	 * target, state and the two mode settings.
	 */
	public static final String MEDIA_MUSIC_LIST = "media_music_list";
	public static final String MEDIA_MUSIC = "media_music";
	public static final String MEDIA_INDEX = "media_index";
	public static final String MEDIA_FRAGMENT_POSITION = "media_fragment_position";
	public static final String MEDIA_FRAGMENT_ISFAVOR = "media_fragment_isfavor";
	public static final String MEDIA_SEEKTO = "media_seekto";
	public static final String MEDIA_STATE = "media_state";
	public static final String MEDIA_MODE1 = "media_mode1";
	public static final String MEDIA_MODE2 = "media_mode2";
	
	
	//MEDIA_STATE
	public static final int SERVICE_MEDIA_PLAY = 1;
	/**
	 * Commands numbered 1 to 8, covering play, pause, previous, next, seek, replay, favorite and
	 * stop.
	 */
	public static final int SERVICE_MEDIA_PAUSE = 2;
	public static final int SERVICE_MEDIA_PREV = 3;
	public static final int SERVICE_MEDIA_NEXT  = 4;
	public static final int SERVICE_MEDIA_SEEKTO = 5;
	public static final int SERVICE_MEDIA_REPLAY = 6;
	public static final int SERVICE_MEDIA_FAVOR = 7;
	public static final int SERVICE_MEDIA_STOP = 8;
	
	/**
	 * UI states numbered 1 to 6, from reset through new play, play, pause and playing to fail.
	 */
	public static final int MEDIA_UI_RESET = 1;
	public static final int MEDIA_UI_NEWPLAY = 2;
	public static final int MEDIA_UI_PLAY = 3;
	public static final int MEDIA_UI_PAUSE = 4;
	public static final int MEDIA_UI_PLAYING= 5;
	public static final int MEDIA_UI_FAIL= 6;
	
	//MEDIA_PLAY_MODE_SYSTEM
	public static final int MEDIA_MODE_LOOP_OFF = 1;
	/**
	 * Loop modes take the values 1 to 3.
	 */
	public static final int MEDIA_MODE_LOOP_ALL = 2;
	public static final int MEDIA_MODE_LOOP_ONE = 3;
	/**
	 * Random and sequence reuse the values 2 and 1, the same as LOOP_ALL and LOOP_OFF, so a mode
	 * number alone does not say which group it belongs to; the key that carries it decides.
	 */
	public static final int MEDIA_MODE_RANDOM = 2;
	public static final int MEDIA_MODE_SEQUENCE = 1;
	
	/**
	 * Keys for the download status, speed and percent complete of a track download.
	 */
	public static final String MUSIC_DOWNLOAD_STATUS = "status";
	public static final String MUSIC_DOWNLOAD_SPEED = "speed";
	public static final String MUSIC_DOWNLOAD_PERCENT = "percent";
	
}
