package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.music.model.MusicModel;

import java.util.List;

/**
 * The user's favourite songs; a tap opens the song in the music detail.
 */
public class PersonalFavorMusicFragment extends BasePersonalListFragment<MusicModel> {

	@Override
	protected List<MusicModel> getItems(int page) {
		return personalService.getMusicFavorList(userId, MUSIC_FAVOR_BOARD_ID, page, PAGE_SIZE,
				MUSIC_BAIKE_TYPE);
	}

	@Override
	protected String getTitle(MusicModel music) {
		return music.getSong();
	}

	/** A song has no date: the row's time stays empty. */
	@Override
	protected long getTime(MusicModel music) {
		return 0;
	}

	@Override
	protected void openDetail(int position) {
		openMusicDetail(MUSIC_FAVOR_ID, position);
	}
}
