package com.pelmevex.life.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.adapter.CategoryMenuAdapter;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.pelmevex.life.ui.activity.delegate.CategoryDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the list tabs of a module's boards (info, music, videos): the boards in the category
 * menu (a tap on the board name opens it), and the chosen board's items paged through the module's
 * service, with pull to refresh, more from the footer, and the position on each board kept in the
 * cache. The subclass sets its views with initListViews and reaches its service through the hooks.
 */
public abstract class BaseCategoryListActivity<T extends BaseModel> extends BaseHomeFragmentActivity
		implements AutogenFinalConstant, CacheDelegate, CategoryDelegate {

	protected final String TAG = getClass().getSimpleName();
	protected TextView categoryText;
	protected ListView categoryListView;
	protected PullToRefreshListView mPullRefreshListView;
	protected BaseAdapter adapter;
	protected CategoryMenuAdapter categoryAdapter;

	protected List<BoardModel> boardList = new ArrayList<BoardModel>();
	protected Map<Long, Long> boardCategoryIds = new HashMap<Long, Long>();
	protected ArrayList<T> list = new ArrayList<T>();
	protected List<String> loaderImageUrls = new ArrayList<String>();
	/** The index of the board shown, -1 before the boards are loaded. */
	protected int listPosition = -1;

	protected abstract ForumModel getBoardByNet();

	protected abstract ForumModel getBoardByLocal();

	protected abstract void initCacheDB(long boardId, long boardCategoryId, boolean refresh);

	protected abstract List<T> getList();

	protected abstract void saveCacheDB(int position);

	protected abstract int getCacheDB();

	/** A page more came; the list holds it. */
	protected void onMoreLoaded() {
	}

	/** Sets the layout, whose board name view is categoryTextId, with adapter for the rows. */
	protected void initListViews(String layout, String categoryTextId, BaseAdapter adapter) {
		setContentView(mcResource.getLayoutId(layout));
		categoryText = (TextView) findViewById(mcResource.getViewId(categoryTextId));
		categoryListView = (ListView) findViewById(mcResource.getViewId("category_listview"));
		mPullRefreshListView = (PullToRefreshListView) findViewById(mcResource.getViewId("pull_refresh_list"));
		this.adapter = adapter;
		mPullRefreshListView.setAdapter(adapter);
		categoryAdapter = new CategoryMenuAdapter(this, boardList, this);
		categoryListView.setAdapter(categoryAdapter);
	}

	@Override
	protected void initWidgetActions() {
		categoryText.setOnClickListener(new View.OnClickListener() {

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
		// A pull by the user refreshes from the network; a refresh from code is the first load of a
		// board, which may come from the cache; the footer loads more.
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
			saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
	}

	@Override
	protected void clearAllBitmap() {
		AsyncTaskLoaderImage.getInstance(this, TAG).recycleBitmaps(loaderImageUrls);
	}

	/** Records an image a row loads, recycled with the screen. */
	public void addLoaderImageUrl(String imageUrl) {
		loaderImageUrls.add(imageUrl);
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
			saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
		listPosition = position;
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

	@Override
	public void cleanAllViews() {
		list.clear();
		adapter.notifyDataSetChanged();
	}

	private void initCacheDB(boolean refresh) {
		long boardId = boardList.get(listPosition).getBoardId();
		initCacheDB(boardId, boardCategoryIds.get(boardId), refresh);
	}

	private void loadData(int reqId) {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(reqId);
	}

	private void warnError(String errorCode) {
		warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), errorCode));
	}

	private class LoadBoardAsyncTask extends AsyncTask<Void, Void, ForumModel> {

		@Override
		protected ForumModel doInBackground(Void... params) {
			// The stored boards serve when the network fails.
			ForumModel forumModel = getBoardByNet();
			ForumModel localModel = StringUtil.isEmpty(forumModel.getErrorCode()) ? null : getBoardByLocal();
			return localModel == null ? forumModel : localModel;
		}

		@Override
		protected void onPostExecute(ForumModel forumModel) {
			if (!StringUtil.isEmpty(forumModel.getErrorCode())) {
				warnError(forumModel.getErrorCode());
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
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<T>> {

		private int reqId;

		@Override
		protected List<T> doInBackground(Integer... params) {
			reqId = params[0];
			return getList();
		}

		@Override
		protected void onPostExecute(List<T> result) {
			mPullRefreshListView.onRefreshComplete();
			if (result == null || result.isEmpty()) {
				mPullRefreshListView.onBottomRefreshComplete(reqId == MORE_ID ? 3 : 2);
				return;
			}
			if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnError(result.get(0).getErrorCode());
				mPullRefreshListView.onBottomRefreshComplete(0);
				return;
			}
			if (reqId != MORE_ID) {
				list.clear();
			}
			list.addAll(result);
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onBottomRefreshComplete(list.size() >= result.get(0).getTotalNum() ? 3 : 0);
			if (reqId == LOAD_ID && getCacheDB() > 0) {
				mPullRefreshListView.setSelection(getCacheDB());
			}
			if (reqId == MORE_ID) {
				onMoreLoaded();
			}
		}
	}
}
