/*
 * Lists the user's favourite announcements, page by page, with each start date as the row time and
 * a delete action. A tap shows the announcement.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.life.ui.announce.activity.fragment.adapter.AnnounceListFragmentAdapter;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.AnnounceFavorFragmentAdapterHolder;

import java.util.List;

/**
 * The user's favourite announcements, a tap shows the announcement.
 */
public class PersonalFavorAnnounceFragment extends BasePersonalListFragment<AnnounceListModel> {

	@Override
	protected List<AnnounceListModel> getItems(int page) {
		return personalService.getAnnounceFavorList(userId, page, PAGE_SIZE);
	}

	@Override
	protected AnnounceFavorFragmentAdapterHolder createHolder() {
		return new AnnounceFavorFragmentAdapterHolder();
	}

	@Override
	protected String delFavorite(AnnounceListModel announce) {
		// Runs off the UI thread from the base class's task. An empty code means the server
		// removed it, and the row is then dropped.
		return personalService.delFavorite(ANNOUNCE_BAIKE_TYPE, announce.getBoardId(), announce.getAnnounceId());
	}

	@Override
	protected String getTitle(AnnounceListModel announce) {
		return announce.getSubject();
	}

	@Override
	protected long getTime(AnnounceListModel announce) {
		// A value of 0 or less leaves the time text empty.
		return announce.getStartDate();
	}

	@Override
	protected void openDetail(int position) {
		// The position arrives already corrected for header views.
		AnnounceListFragmentAdapter.showAnnounce(activity, items.get(position));
	}
}
