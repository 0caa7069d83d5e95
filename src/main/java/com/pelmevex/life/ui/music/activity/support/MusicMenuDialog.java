/*
 * Shows the action menu for the listener's current song and carries out the tapped action. The
 * constructor inflates the layout by resource name and routes all six buttons to onClick.
 * showListMenu and showDetailMenu set which of the play, pause and divider views are visible, then
 * both call showMenu, which labels the favourite button and shows the dialog. The listener must be
 * set before either show call or any tap, since both dereference it. Favouriting runs in
 * FavorTask, which toggles the song and reports back through updateFavor.
 */
package com.pelmevex.life.ui.music.activity.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.helper.MCAutogenShareHelper;
import com.pelmevex.life.ui.music.activity.MusicCommentsActivity;
import com.pelmevex.life.ui.music.activity.service.helper.MusicDownloadHelper;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

/**
 * The menu of a song (the listener's current music): play or pause (in a list row only; pause when
 * the row's song is playing), favourite or remove it from the favourites, share, its comments
 * (where it is replied to) and download.
 */
public class MusicMenuDialog extends Dialog implements View.OnClickListener, MusicConstant {

	/**
	 * The host supplies the song the menu acts on and handles play, pause and favourite changes.
	 * getCurrentMusic is read when the menu shows and again on each tap, so it should return the
	 * same song in between.
	 */
	public interface OnMusicMenuItemListener {

		public void onPlay(MusicModel music);

		public void onPause(MusicModel music);

		public void updateFavor(MusicModel music);

		public MusicModel getCurrentMusic();
	}

	/**
	 * Resolves layout, view and string ids by their names.
	 */
	private final MCResource mcResource;
	private final Button playBtn, pauseBtn, favorBtn, shareBtn, replyBtn, downloadBtn;
	private final View playLine;
	/**
	 * Set this before any show call or click; no null check guards its use.
	 */
	private OnMusicMenuItemListener onMusicMenuItemListener;

	public MusicMenuDialog(Context context, int theme) {
		super(context, theme);
		mcResource = MCResource.getInstance(context);
		setContentView(mcResource.getLayoutId("music_menu"));
		playBtn = (Button) findViewById(mcResource.getViewId("music_play"));
		pauseBtn = (Button) findViewById(mcResource.getViewId("music_pause"));
		favorBtn = (Button) findViewById(mcResource.getViewId("music_favor"));
		shareBtn = (Button) findViewById(mcResource.getViewId("music_share"));
		replyBtn = (Button) findViewById(mcResource.getViewId("music_reply"));
		downloadBtn = (Button) findViewById(mcResource.getViewId("music_download"));
		playLine = findViewById(mcResource.getViewId("music_play_line"));
		// All six buttons share this listener; onClick tells them apart by identity.
		for (View button : new View[] { playBtn, pauseBtn, favorBtn, shareBtn, replyBtn, downloadBtn }) {
			button.setOnClickListener(this);
		}
	}

	public void setOnMusicMenuItemListener(OnMusicMenuItemListener onMusicMenuItemListener) {
		this.onMusicMenuItemListener = onMusicMenuItemListener;
	}

	/**
	 * Pause replaces play only when the row's song is the current item and the stored play state
	 * is 1; with isCurrentItem false, play shows whatever the state.
	 */
	public void showListMenu(boolean isCurrentItem) {
		// The player writes its state in its own process, so it is read afresh.
		boolean playing = isCurrentItem && SharedPreferencesDB.newInstance(getContext()).getMusicPlayState() == 1;
		playBtn.setVisibility(playing ? View.GONE : View.VISIBLE);
		pauseBtn.setVisibility(playing ? View.VISIBLE : View.GONE);
		playLine.setVisibility(View.VISIBLE);
		showMenu();
	}

	/**
	 * Leaves only favourite, share, comments and download.
	 */
	public void showDetailMenu() {
		playBtn.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.GONE);
		playLine.setVisibility(View.GONE);
		showMenu();
	}

	/**
	 * Reads isFavor on every show, so the label reflects a toggle made by an earlier FavorTask; a
	 * favourite gets the removal text.
	 */
	private void showMenu() {
		favorBtn.setText(mcResource.getStringId(onMusicMenuItemListener.getCurrentMusic().isFavor()
				? "mc_forum_music_menu_favor_no" : "mc_forum_music_menu_favor"));
		show();
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the menu whichever branch runs.
		dismiss();
		MusicModel music = onMusicMenuItemListener.getCurrentMusic();
		if (v == playBtn) {
			onMusicMenuItemListener.onPlay(music);
		} else if (v == pauseBtn) {
			onMusicMenuItemListener.onPause(music);
		} else if (v == favorBtn) {
			// The task keeps this object and applies its change to the same instance.
			new FavorTask(music).execute();
		} else if (v == shareBtn) {
			// The share text is a format string filled with song and singer; the music URL goes as
			// the link.
			MCAutogenShareHelper.share(getContext().getString(mcResource.getStringId("mc_forum_music_share_content"),
					music.getSong(), music.getSinger()), music.getMusicUrl(), getContext());
		} else if (v == replyBtn) {
			Intent intent = new Intent(getContext(), MusicCommentsActivity.class);
			intent.putExtra(MEDIA_MUSIC, music);
			getContext().startActivity(intent);
		} else if (v == downloadBtn) {
			MusicDownloadHelper.getInstance(getContext()).downloadMusic(music);
		}
	}

	/** Adds the song to the favourites, or removes it; on success the listener gets it changed. */
	private class FavorTask extends AsyncTask<Void, Void, String> {

		private final MusicModel music;

		FavorTask(MusicModel music) {
			this.music = music;
		}

		@Override
		protected String doInBackground(Void... params) {
			MusicServiceImpl musicService = new MusicServiceImpl(getContext());
			// Chooses delete or add from isFavor when the task runs, using the song's board and
			// topic ids.
			return music.isFavor() ? musicService.delFavoriteTopic(music.getBoardId(), music.getTopicId())
					: musicService.addFavoriteTopic(music.getBoardId(), music.getTopicId());
		}

		@Override
		protected void onPostExecute(String errorCode) {
			// An error code leaves the song unchanged, shows the converted message, and skips the
			// listener.
			if (!StringUtil.isEmpty(errorCode)) {
				Toast.makeText(getContext(), MCForumErrorUtil.convertErrorCode(getContext(), errorCode),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The flag flips before the count, so the sign follows the new state: favorNum 5 with
			// isFavor false becomes true and 6.
			music.setFavor(!music.isFavor());
			music.setFavorNum(music.getFavorNum() + (music.isFavor() ? 1 : -1));
			Toast.makeText(getContext(), mcResource.getStringId(music.isFavor() ? "mc_forum_add_favorit_succ"
					: "mc_forum_cancel_favorit_succ"), Toast.LENGTH_SHORT).show();
			// The listener gets the changed object to refresh its own views.
			onMusicMenuItemListener.updateFavor(music);
		}
	}
}
