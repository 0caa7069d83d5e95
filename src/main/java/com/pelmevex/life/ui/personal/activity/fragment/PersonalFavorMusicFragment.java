/*
 * Lists the user's favourite songs from the music favourite board, page by page. Each row can be
 * deleted, and a tap opens the music detail.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.MusicFavorFragmentAdapterHolder;

import java.util.List;

/**
 * The user's favourite songs; a tap opens the song in the music detail.
 */
public class PersonalFavorMusicFragment extends BasePersonalListFragment<MusicModel> {

	@Override
	protected List<MusicModel> getItems(int page) {
		// Board and module constants pick the music favourites.
		return personalService.getMusicFavorList(userId, MUSIC_FAVOR_BOARD_ID, page, PAGE_SIZE,
				MUSIC_BAIKE_TYPE);
	}

	@Override
	protected MusicFavorFragmentAdapterHolder createHolder() {
		return new MusicFavorFragmentAdapterHolder();
	}

	@Override
	protected String delFavorite(MusicModel music) {
		// Removes by board and topic id. The returned code decides whether the row goes.
		return personalService.delFavorite(MUSIC_BAIKE_TYPE, music.getBoardId(), music.getTopicId());
	}

	@Override
	protected String getTitle(MusicModel music) {
		return music.getSong();
	}

	@Override
	protected void openDetail(int position) {
		openMusicDetail(MUSIC_FAVOR_ID, position);
	}
}
