/*
 * Loads the recommended topics one page at a time on a background task and appends them to
 * infoList. infoList is the same list the adapter shows, and it is passed to InfoDetailActivity
 * after each good load. A pull reloads from page 1, while the footer and onBottomClick ask for the
 * page held in page. Only onPostExecute moves page forward, and it also sets the footer state from
 * what came back. initData must run before any load, since the task uses infoService and pageSize.
 */
package com.pelmevex.life.ui.info.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.info.activity.adapter.InfoListFragmentAdapter;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended info, page by page through InfoService.getInfoRecommendByNet: pull to refresh,
 * more from the footer or onBottomClick. A tap opens the detail with the list position given
 * (INFO_RECOMMENTED_ID), which asks for more here through the activity.
 */
public class RecommendFragment extends BaseFragment {

	private long boardId = INFO_RECOMMENTED_BOARD_ID;
	/**
	 * The no-argument constructor keeps these defaults; the other constructor replaces both.
	 */
	private int listPosition = INFO_RECOMMENTED_ID;
	private InfoService infoService;
	private PullToRefreshListView mPullRefreshListView;
	private InfoListFragmentAdapter adapter;
	private ArrayList<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();

	/** As Android recreates it: the recommendations. */
	public RecommendFragment() {
	}

	/**
	 * boardModel must not be null, since its board id is read here.
	 */
	public RecommendFragment(Context context, BoardModel boardModel, int listPosition) {
		this.boardId = boardModel.getBoardId();
		this.listPosition = listPosition;
	}

	@Override
	protected void initData() {
		infoService = new InfoServiceImpl(activity.getApplicationContext());
		pageSize = DEFAULT_PAGE_SIZE;
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPullRefreshListView = (PullToRefreshListView) inflater.inflate(
				mcResource.getLayoutId("info_list_activity_fragment"), container, false);
		adapter = new InfoListFragmentAdapter(activity, inflater, infoList, listPosition);
		mPullRefreshListView.setAdapter(adapter);
		return mPullRefreshListView;
	}

	@Override
	protected void initWidgetActions() {
		mPullRefreshListView.setOnScrollListener(listOnScrollListener);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the loaded page clear infoList before adding, so a
				// pull replaces the rows instead of appending to them.
				page = 1;
				loadData();
			}
		});
		mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				loadData();
			}
		});
		mPullRefreshListView.onRefresh();
	}

	/** Loads the next page. */
	public void onBottomClick() {
		loadData();
	}

	private void loadData() {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		// The page is passed in and kept by the task, so the result is handled as the page it
		// asked for even if page changes before it returns.
		loadDataAsyncTask.execute(page);
	}

	@Override
	protected List<String> getImageUrls(int start, int end) {
		return adapter.getImageUrls(start, end);
	}

	@Override
	protected void cleanBitmapByUrl(List<String> loaderImagUrls) {
		adapter.recycleBitmaps(loaderImagUrls);
	}

	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {
		private int loadPage;

		@Override
		protected List<InfoTopicModel> doInBackground(Integer... params) {
			loadPage = params[0];
			return infoService.getInfoRecommendByNet(ALL_BOARD_ID, boardId, loadPage, pageSize, INFO_BAIKE_TYPE);
		}

		@Override
		protected void onPostExecute(List<InfoTopicModel> result) {
			mPullRefreshListView.onRefreshComplete();
			// An empty result warns only on page 1; the footer gets state 2 for an empty first
			// page and 3 for an empty later page.
			if (result.isEmpty()) {
				if (loadPage == 1) {
					warnMessageById("mc_forum_no_recommend_list");
				}
				mPullRefreshListView.onBottomRefreshComplete(loadPage == 1 ? 2 : 3);
			} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
				mPullRefreshListView.onBottomRefreshComplete(0);
			} else {
				if (loadPage == 1) {
					infoList.clear();
				}
				infoList.addAll(result);
				page = loadPage + 1;
				adapter.notifyDataSetChanged();
				// Example with a total of 45 and pages of 20: the list holds 20, then 40, then 45
				// rows, giving states 0, 0 and then 3.
				mPullRefreshListView.onBottomRefreshComplete(infoList.size() >= result.get(0).getTotalNum() ? 3 : 0);
				InfoDetailActivity.loadMoreData(listPosition, infoList);
			}
		}
	}
}
