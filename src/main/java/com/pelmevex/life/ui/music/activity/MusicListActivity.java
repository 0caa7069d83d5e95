package com.pelmevex.life.ui.music.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.BaseCategoryListActivity;
import com.pelmevex.life.ui.music.activity.adapter.MusicListAdapter;
import com.pelmevex.life.ui.music.activity.delegate.MusicDetailDelegate;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.AppUtil;

import java.util.List;

/**
 * The music tab: the music boards and a board's songs (see BaseCategoryListActivity) in
 * MusicListAdapter. The list broadcast (MEDIA_RECEIVER_INTENT_LIST) marks the song the player
 * plays, and carries the favourite changed in a song's detail or menu to its row.
 */
public class MusicListActivity extends BaseCategoryListActivity<MusicModel> implements MusicConstant,
		MusicDetailDelegate {

	private MusicService musicService;
	private MusicReceiver musicReceiver;

	@Override
	protected void initData() {
		musicService = new MusicServiceImpl(getApplicationContext());
		musicReceiver = new MusicReceiver();
		registerReceiver(musicReceiver, new IntentFilter(AppUtil.getPackageName(getApplicationContext())
				+ MEDIA_RECEIVER_INTENT_LIST));
	}

	@Override
	protected void initViews() {
		MusicListAdapter musicListAdapter = new MusicListAdapter(this, inflater, TAG);
		musicListAdapter.setMusicList(list);
		initListViews("music_list_activity", "music_list_category_text", musicListAdapter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(musicReceiver);
		super.onDestroy();
	}

	@Override
	protected ForumModel getBoardByNet() {
		return musicService.getMusicBoardByNet(MUSIC_BAIKE_TYPE);
	}

	@Override
	protected ForumModel getBoardByLocal() {
		return musicService.getMusicBoardByLocal();
	}

	@Override
	protected void initCacheDB(long boardId, long boardCategoryId, boolean refresh) {
		musicService.initCacheDB(boardId, pageSize, boardCategoryId, refresh);
	}

	@Override
	protected List<MusicModel> getList() {
		return musicService.getMusicList();
	}

	@Override
	protected void saveCacheDB(int position) {
		musicService.saveCacheDB(position);
	}

	@Override
	protected int getCacheDB() {
		return musicService.getCacheDB();
	}

	/**
	 * From the player (with its state): the song playing, marked. Else a song's favourite changed:
	 * the row at "media_fragment_position" takes it, or with no position every row of the song.
	 */
	private class MusicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MusicModel music = (MusicModel) intent.getSerializableExtra(MEDIA_MUSIC);
			int position = intent.getIntExtra(MEDIA_FRAGMENT_POSITION, -1);
			boolean fromPlayer = intent.hasExtra(MEDIA_RECEIVER_MEDIAPLAYER);
			for (int i = 0; music != null && i < list.size(); i++) {
				MusicModel row = list.get(i);
				boolean same = row.getTopicId() == music.getTopicId();
				if (fromPlayer) {
					row.setCurrItem(same);
				} else if (same && (position < 0 || position == i)) {
					row.setFavor(music.isFavor());
					row.setFavorNum(music.getFavorNum());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
