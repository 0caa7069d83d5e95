/*
 * Lists the songs the user commented on, fetched from the music comment board page by page. A tap
 * opens the song in the music detail.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.MusicCommentFragmentAdapterHolder;

import java.util.List;

/**
 * The songs the user commented on; a tap opens the song in the music detail.
 */
public class PersonalCommentMusicFragment extends BasePersonalListFragment<MusicModel> {

	@Override
	protected List<MusicModel> getItems(int page) {
		// Board and module constants pick the music comment list.
		return personalService.getMusicCommentList(userId, MUSIC_COMMENT_BOARD_ID, page, PAGE_SIZE,
				MUSIC_BAIKE_TYPE);
	}

	@Override
	protected MusicCommentFragmentAdapterHolder createHolder() {
		return new MusicCommentFragmentAdapterHolder();
	}

	@Override
	protected String getTitle(MusicModel music) {
		return music.getSong();
	}

	@Override
	protected void openDetail(int position) {
		// MUSIC_COMMENT_ID goes along with the whole list as the fragment position.
		openMusicDetail(MUSIC_COMMENT_ID, position);
	}
}
