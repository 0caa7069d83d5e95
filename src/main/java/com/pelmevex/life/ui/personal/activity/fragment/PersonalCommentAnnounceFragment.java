/*
 * Lists the announcements the user commented on, one page of PAGE_SIZE at a time from
 * PersonalService. The base class builds rows through this holder, and a tap shows the
 * announcement.
 */
package com.pelmevex.life.ui.personal.activity.fragment;

import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.life.ui.announce.activity.fragment.adapter.AnnounceListFragmentAdapter;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.AnnounceCommentFragmentAdapterHolder;

import java.util.List;

/**
 * The announcements the user commented on, a tap shows the announcement.
 */
public class PersonalCommentAnnounceFragment extends BasePersonalListFragment<AnnounceListModel> {

	@Override
	protected List<AnnounceListModel> getItems(int page) {
		// userId must be set through setUserId before the first load.
		return personalService.getAnnounceCommentList(userId, page, PAGE_SIZE);
	}

	@Override
	protected AnnounceCommentFragmentAdapterHolder createHolder() {
		return new AnnounceCommentFragmentAdapterHolder();
	}

	@Override
	protected String getTitle(AnnounceListModel announce) {
		return announce.getSubject();
	}

	@Override
	protected void openDetail(int position) {
		// The position arrives already shifted past the list's header views.
		AnnounceListFragmentAdapter.showAnnounce(activity, items.get(position));
	}
}
