package com.pelmevex.life.ui.personal.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.PersonalService;
import com.pelmevex.android.service.impl.PersonalServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.brasanix.base.android.ui.activity.fragment.BaseListFragment;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.forum.android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the personal tabs: one user's favourites or comments of one module, through
 * PersonalService a page at a time, paged as the forum's lists are. The modules' tabs look alike
 * and share one list layout; a favourite's row shows its time under the title, a comment's row
 * only the title. A tap opens the item.
 */
public abstract class BasePersonalListFragment<T extends BaseModel> extends BaseListFragment<T>
		implements AutogenFinalConstant {

	protected long userId;
	protected PersonalService personalService;

	/** The user whose lists are shown. */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	protected abstract String getTitle(T item);

	/** The time a favourite's row shows (0 when unknown); a comment's row shows none: -1. */
	protected long getTime(T item) {
		return -1;
	}

	protected abstract void openDetail(int position);

	@Override
	protected void initData() {
		personalService = new PersonalServiceImpl(activity);
	}

	@Override
	protected String getLayoutName() {
		return "personal_base_info_activity_fragment";
	}

	@Override
	protected BaseAdapter createAdapter(final List<T> items) {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getRow(position, convertView);
			}
		};
	}

	private View getRow(final int position, View row) {
		T item = items.get(position);
		boolean favor = getTime(item) >= 0;
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(mcResource.getLayoutId(favor
					? "personal_favor_info_activity_fragment_item"
					: "personal_comment_info_activity_fragment_item"), null);
		}
		((TextView) row.findViewById(mcResource.getViewId(favor ? "user_my_favor_item_title"
				: "user_my_reply_item_title"))).setText(getTitle(item));
		if (favor) {
			((TextView) row.findViewById(mcResource.getViewId("user_my_favor_item_time")))
					.setText(getTime(item) > 0
							? MCDateUtil.convertTime(activity, getTime(item), mcResource) : "");
		}
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDetail(position);
			}
		});
		return row;
	}

	/** The app's lists carry their total on the first item of a page, not a next-page flag. */
	@Override
	protected void showItems(List<T> result, int toPage) {
		super.showItems(result, toPage);
		if (!items.isEmpty()) {
			listView.onBottomRefreshComplete(result.isEmpty()
					|| items.size() >= result.get(0).getTotalNum() ? 3 : 0);
		}
	}

	/**
	 * Opens the info detail on the tapped row, paging through this list, with the list's position
	 * (INFO_FAVOR_ID or INFO_COMMENT_ID).
	 */
	protected void openInfoDetail(int listPosition, int position) {
		ArrayList<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
		for (int i = 0; i < items.size(); i++) {
			InfoTopicModel info = (InfoTopicModel) items.get(i);
			info.setCurrItem(i == position);
			infoList.add(info);
		}
		Intent intent = new Intent(activity, InfoDetailActivity.class);
		intent.putExtra(AutogenIntentConstant.INFO_TO_DETAIL, infoList);
		intent.putExtra(AutogenIntentConstant.INFO_TO_DETAIL_POSITION, listPosition);
		startActivity(intent);
	}
}
