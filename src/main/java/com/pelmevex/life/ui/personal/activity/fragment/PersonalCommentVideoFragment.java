/*
 * Lists the videos the user commented on, page by page. A tap opens the video detail, and the
 * detail pages this list on through loadMore. Implementing VideoPersonalFragmentDelegate is
 * required, because openVideoDetail casts this fragment to it.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.ui.personal.activity.delegate.VideoPersonalFragmentDelegate;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.VideoCommentFragmentAdapterHolder;

import java.util.List;

/**
 * The videos the user commented on; a tap opens the video detail, which pages on through
 * loadMore.
 */
public class PersonalCommentVideoFragment extends BasePersonalListFragment<VideoModel> implements
		VideoPersonalFragmentDelegate {

	@Override
	protected List<VideoModel> getItems(int page) {
		// Comment board and module constants select the video comments.
		return personalService.getVideoCommentList(userId, VIDEO_COMMENT_BOARD_ID, page, PAGE_SIZE,
				VIDEO_BAIKE_TYPE);
	}

	@Override
	protected VideoCommentFragmentAdapterHolder createHolder() {
		return new VideoCommentFragmentAdapterHolder();
	}

	@Override
	protected String getTitle(VideoModel video) {
		return video.getVideoName();
	}

	@Override
	protected void openDetail(int position) {
		// Registers this fragment as the detail's delegate before starting it.
		openVideoDetail(VIDEO_COMMENT_ID, position);
	}
}
