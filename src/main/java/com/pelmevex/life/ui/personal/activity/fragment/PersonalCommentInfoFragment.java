/*
 * Lists the news the user commented on, page by page, within the info module. A tap opens it in
 * the info detail.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.InfoCommentFragmentAdapterHolder;

import java.util.List;

/**
 * The news the user commented on, a tap opens it in the info detail.
 */
public class PersonalCommentInfoFragment extends BasePersonalListFragment<InfoTopicModel> {

	@Override
	protected List<InfoTopicModel> getItems(int page) {
		// INFO_BAIKE_TYPE selects the info module's comments.
		return personalService.getCommentList(userId, page, PAGE_SIZE, INFO_BAIKE_TYPE);
	}

	@Override
	protected InfoCommentFragmentAdapterHolder createHolder() {
		return new InfoCommentFragmentAdapterHolder();
	}

	@Override
	protected String getTitle(InfoTopicModel info) {
		return info.getTitle();
	}

	@Override
	protected void openDetail(int position) {
		// INFO_COMMENT_ID tells the detail which list it was opened from.
		openInfoDetail(INFO_COMMENT_ID, position);
	}
}
