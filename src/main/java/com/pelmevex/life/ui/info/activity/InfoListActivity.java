package com.pelmevex.life.ui.info.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.activity.adapter.CategoryMenuAdapter;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.pelmevex.life.ui.activity.delegate.CategoryDelegate;
import com.pelmevex.life.ui.info.activity.adapter.InfoListFragmentAdapter;
import com.pelmevex.life.ui.recommend.activity.delegate.RecommendActivityDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The info tab: the info boards in the category menu, and the chosen board's info paged through
 * InfoService, with pull to refresh, more from the footer, and the position on each board kept in
 * the cache. The list position handed to the detail is the board's index.
 */
public class InfoListActivity extends BaseHomeFragmentActivity implements AutogenFinalConstant,
		CacheDelegate, CategoryDelegate, RecommendActivityDelegate {

	private InfoService infoService;
	private TextView categoryText;
	private Button categoryBtn;
	private ListView categoryListView;
	private PullToRefreshListView mPullRefreshListView;
	private InfoListFragmentAdapter adapter;
	private CategoryMenuAdapter categoryAdapter;

	private List<BoardModel> boardList = new ArrayList<BoardModel>();
	private Map<Long, Long> boardCategoryIds = new HashMap<Long, Long>();
	private ArrayList<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
	/** The index of the board shown, -1 before the boards are loaded. */
	private int listPosition = -1;

	@Override
	protected void initData() {
		infoService = new InfoServiceImpl(getApplicationContext());
		InfoDetailActivity.setInfoListActivityDelegate(this);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("info_list_activity"));
		categoryText = (TextView) findViewById(mcResource.getViewId("info_list_category_text"));
		categoryBtn = (Button) findViewById(mcResource.getViewId("info_list_category_btn"));
		categoryListView = (ListView) findViewById(mcResource.getViewId("category_listview"));
		mPullRefreshListView = (PullToRefreshListView) findViewById(mcResource.getViewId("pull_refresh_list"));
		adapter = new InfoListFragmentAdapter(this, inflater, infoList, listPosition);
		mPullRefreshListView.setAdapter(adapter);
		categoryAdapter = new CategoryMenuAdapter(this, boardList, this);
		categoryListView.setAdapter(categoryAdapter);
	}

	@Override
	protected void initWidgetActions() {
		categoryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickcategoryBtnEvent();
			}
		});
		mPullRefreshListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchcategoryBtnEvent(event);
			}
		});
		setCacheDelegate(mPullRefreshListView, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadBoardAsyncTask loadBoardAsyncTask = new LoadBoardAsyncTask();
		addAsyncTask(loadBoardAsyncTask);
		loadBoardAsyncTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (listPosition >= 0) {
			infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
	}

	@Override
	protected void clearAllBitmap() {
		adapter.recycleBitmaps(adapter.getImageUrls(0, infoList.size()));
	}

	@Override
	public void onClickcategoryBtnEvent() {
		categoryListView.setVisibility(categoryListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** A touch on the list while the menu is open only closes the menu. */
	@Override
	public boolean onTouchcategoryBtnEvent(MotionEvent onTouchEvent) {
		if (categoryListView.getVisibility() == View.VISIBLE) {
			categoryListView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public void changeCategoryItem(BoardModel bordForumModel) {
		categoryListView.setVisibility(View.GONE);
		int position = boardList.indexOf(bordForumModel);
		if (position != listPosition) {
			changeBoardIdEvent(position);
		}
	}

	@Override
	public void changeBoardIdEvent(int position) {
		// The position on the board left is kept first.
		if (listPosition >= 0) {
			infoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
		listPosition = position;
		adapter.setListPosition(listPosition);
		for (int i = 0; i < boardList.size(); i++) {
			boardList.get(i).setSelected(i == listPosition);
		}
		categoryAdapter.notifyDataSetChanged();
		categoryText.setText(boardList.get(listPosition).getBoardName());
		cleanAllViews();
		mPullRefreshListView.onRefresh();
	}

	@Override
	public void onInitEvent() {
		initCacheDB(false);
		loadData(LOAD_ID);
	}

	@Override
	public void onRefreshEvent() {
		initCacheDB(true);
		loadData(REFRESH_ID);
	}

	@Override
	public void onMoreEvent() {
		loadData(MORE_ID);
	}

	/** The detail reached its last page: load the board's next page, which goes back to it. */
	@Override
	public void loadMoreData(int currPosition) {
		onMoreEvent();
	}

	@Override
	public void cleanAllViews() {
		infoList.clear();
		adapter.notifyDataSetChanged();
	}

	private void initCacheDB(boolean refresh) {
		long boardId = boardList.get(listPosition).getBoardId();
		infoService.initCacheDB(boardId, pageSize, boardCategoryIds.get(boardId), refresh);
	}

	private void loadData(int reqId) {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(reqId);
	}

	private class LoadBoardAsyncTask extends AsyncTask<Void, Void, ForumModel> {

		@Override
		protected ForumModel doInBackground(Void... params) {
			// The stored boards serve when the network fails.
			ForumModel forumModel = infoService.getInfoBoardByNet(INFO_BAIKE_TYPE);
			ForumModel localModel = StringUtil.isEmpty(forumModel.getErrorCode()) ? null
					: infoService.getInfoBoardByLocal();
			return localModel == null ? forumModel : localModel;
		}

		@Override
		protected void onPostExecute(ForumModel forumModel) {
			if (!StringUtil.isEmpty(forumModel.getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), forumModel.getErrorCode()));
				return;
			}
			for (BoardCategoryModel category : forumModel.getBoardCategoryList()) {
				for (BoardModel board : category.getBoardList()) {
					boardList.add(board);
					boardCategoryIds.put(board.getBoardId(), category.getBoardCategoryId());
				}
			}
			if (!boardList.isEmpty()) {
				changeBoardIdEvent(0);
			}
		}
	}

	/** reqId: REFRESH_ID, MORE_ID or LOAD_ID (the first load of a board). */
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<InfoTopicModel>> {
		private int reqId;

		@Override
		protected List<InfoTopicModel> doInBackground(Integer... params) {
			reqId = params[0];
			return infoService.getInfoTopicList();
		}

		@Override
		protected void onPostExecute(List<InfoTopicModel> result) {
			mPullRefreshListView.onRefreshComplete();
			if (result == null || result.isEmpty()) {
				mPullRefreshListView.onBottomRefreshComplete(reqId == MORE_ID ? 3 : 2);
			} else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), result.get(0).getErrorCode()));
				mPullRefreshListView.onBottomRefreshComplete(0);
			} else {
				if (reqId != MORE_ID) {
					infoList.clear();
				}
				infoList.addAll(result);
				adapter.notifyDataSetChanged();
				mPullRefreshListView.onBottomRefreshComplete(infoList.size() >= result.get(0).getTotalNum() ? 3 : 0);
				if (reqId == LOAD_ID && infoService.getCacheDB() > 0) {
					mPullRefreshListView.setSelection(infoService.getCacheDB());
				}
				if (reqId == MORE_ID) {
					InfoDetailActivity.loadMoreData(listPosition, infoList);
				}
			}
		}
	}
}
