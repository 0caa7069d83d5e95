package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.music.model.MusicModel;

import java.util.List;

/**
 * The songs the user commented on; a tap opens the song in the music detail.
 */
public class PersonalCommentMusicFragment extends BasePersonalListFragment<MusicModel> {

	@Override
	protected List<MusicModel> getItems(int page) {
		return personalService.getMusicCommentList(userId, MUSIC_COMMENT_BOARD_ID, page, PAGE_SIZE,
				MUSIC_BAIKE_TYPE);
	}

	@Override
	protected String getTitle(MusicModel music) {
		return music.getSong();
	}

	@Override
	protected void openDetail(int position) {
		openMusicDetail(MUSIC_COMMENT_ID, position);
	}
}
