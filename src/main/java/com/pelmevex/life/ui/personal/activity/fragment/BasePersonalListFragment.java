package com.pelmevex.life.ui.personal.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.PersonalService;
import com.pelmevex.android.service.impl.PersonalServiceImpl;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the personal tabs: one user's favourites or comments of one module, through
 * PersonalService a page at a time. The first page loads when the tab shows, a pull loads it
 * again, the footer adds the next one, and a tap opens the item. The modules' tabs look alike and
 * share one list layout; a favourite's row shows its time under the title, a comment's row only
 * the title.
 */
public abstract class BasePersonalListFragment<T extends BaseModel> extends BaseFragment {

	protected long userId;
	protected PersonalService personalService;
	protected ArrayList<T> items = new ArrayList<T>();
	private PullToRefreshListView listView;
	private BaseAdapter adapter;

	/** The user whose lists are shown. */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/** The given page; its first item carries the total, or only an error code. */
	protected abstract List<T> loadPage(int page);

	protected abstract String getTitle(T item);

	/** The time a favourite's row shows (0 when unknown); a comment's row shows none: -1. */
	protected long getTime(T item) {
		return -1;
	}

	protected abstract void openDetail(int position);

	@Override
	protected void initData() {
		personalService = new PersonalServiceImpl(activity);
		pageSize = DEFAULT_PAGE_SIZE;
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = (PullToRefreshListView) inflater.inflate(
				mcResource.getLayoutId("personal_base_info_activity_fragment"), null);
		adapter = new BaseAdapter() {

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
			public View getView(final int position, View convertView, ViewGroup parent) {
				return getRow(position, convertView);
			}
		};
		listView.setAdapter(adapter);
		return listView;
	}

	private View getRow(final int position, View row) {
		T item = items.get(position);
		boolean favor = getTime(item) >= 0;
		if (row == null) {
			row = inflater.inflate(mcResource.getLayoutId(favor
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

	@Override
	protected void initWidgetActions() {
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				load(1);
			}
		});
		listView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				load(page + 1);
			}
		});
		listView.onRefresh();
	}

	/** Loads the given page: the first replaces the rows, a later one is added to them. */
	protected void load(final int loadPage) {
		AsyncTask<Void, Void, List<T>> task = new AsyncTask<Void, Void, List<T>>() {

			@Override
			protected List<T> doInBackground(Void... params) {
				return loadPage(loadPage);
			}

			@Override
			protected void onPostExecute(List<T> result) {
				onLoaded(loadPage, result);
			}
		};
		addAsyncTask(task);
		task.execute();
	}

	protected void onLoaded(int loadPage, List<T> result) {
		listView.onRefreshComplete();
		if (!result.isEmpty() && !StringUtil.isEmpty(result.get(0).getErrorCode())) {
			warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0)
					.getErrorCode()));
			listView.onBottomRefreshComplete(0);
			return;
		}
		if (loadPage == 1) {
			items.clear();
		}
		items.addAll(result);
		page = loadPage;
		adapter.notifyDataSetChanged();
		if (items.isEmpty()) {
			listView.onBottomRefreshComplete(2);
		} else {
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

	@Override
	protected List<String> getImageUrls(int start, int end) {
		return null;
	}

	@Override
	protected void cleanBitmapByUrl(List<String> loaderImagUrls) {
	}
}
