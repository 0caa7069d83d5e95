/*
 * Lists the user's favourite news, page by page, with creation dates as row times and a delete
 * action. A tap opens the info detail.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.InfoFavorFragmentAdapterHolder;

import java.util.List;

/**
 * The user's favourite news, a tap opens it in the info detail.
 */
public class PersonalFavorInfoFragment extends BasePersonalListFragment<InfoTopicModel> {

	@Override
	protected List<InfoTopicModel> getItems(int page) {
		return personalService.getFavorList(userId, page, PAGE_SIZE, INFO_BAIKE_TYPE);
	}

	@Override
	protected InfoFavorFragmentAdapterHolder createHolder() {
		return new InfoFavorFragmentAdapterHolder();
	}

	@Override
	protected String delFavorite(InfoTopicModel info) {
		// Removes by board and topic id in the info module. An empty result drops the row.
		return personalService.delFavorite(INFO_BAIKE_TYPE, info.getBoardId(), info.getTopicId());
	}

	@Override
	protected String getTitle(InfoTopicModel info) {
		return info.getTitle();
	}

	@Override
	protected long getTime(InfoTopicModel info) {
		// Shown through MCDateUtil when above 0.
		return info.getCreateDate();
	}

	@Override
	protected void openDetail(int position) {
		openInfoDetail(INFO_FAVOR_ID, position);
	}
}
