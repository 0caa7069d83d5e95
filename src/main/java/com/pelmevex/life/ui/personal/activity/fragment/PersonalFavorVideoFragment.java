/*
 * Lists the user's favourite videos, page by page, with publish dates and a delete action. A tap
 * opens the video detail, which pages on through loadMore. The delegate interface is required by
 * the base class's cast.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.ui.personal.activity.delegate.VideoPersonalFragmentDelegate;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.VideoFavorFragmentAdapterHolder;

import java.util.List;

/**
 * The user's favourite videos; a tap opens the video detail, which pages on through loadMore.
 */
public class PersonalFavorVideoFragment extends BasePersonalListFragment<VideoModel> implements
		VideoPersonalFragmentDelegate {

	@Override
	protected List<VideoModel> getItems(int page) {
		return personalService.getVideoFavorList(userId, VIDEO_FAVOR_BOARD_ID, page, PAGE_SIZE,
				VIDEO_BAIKE_TYPE);
	}

	@Override
	protected VideoFavorFragmentAdapterHolder createHolder() {
		return new VideoFavorFragmentAdapterHolder();
	}

	@Override
	protected String delFavorite(VideoModel video) {
		// Removes by board and video id. An empty code removes the row.
		return personalService.delFavorite(VIDEO_BAIKE_TYPE, video.getBoardId(), video.getVideoId());
	}

	@Override
	protected String getTitle(VideoModel video) {
		return video.getVideoName();
	}

	@Override
	protected long getTime(VideoModel video) {
		// A value of 0 or less shows no time.
		return video.getPublishDate();
	}

	@Override
	protected void openDetail(int position) {
		// Makes this fragment the detail's delegate for further pages.
		openVideoDetail(VIDEO_FAVOR_ID, position);
	}
}
