package com.pelmevex.life.ui.music.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.activity.adapter.CategoryMenuAdapter;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.pelmevex.life.ui.activity.delegate.CategoryDelegate;
import com.pelmevex.life.ui.music.activity.adapter.MusicListAdapter;
import com.pelmevex.life.ui.music.activity.delegate.MusicDetailDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music tab: the music boards in the category menu (a tap on the board name opens it), and the
 * chosen board's songs paged through MusicService in MusicListAdapter, with pull to refresh, more
 * from the footer, and the position on each board kept in the cache. The list broadcast
 * (MEDIA_RECEIVER_INTENT_LIST) marks the song the player plays, and carries the favourite changed
 * in a song's detail or menu to its row.
 */
public class MusicListActivity extends BaseHomeFragmentActivity implements AutogenFinalConstant, MusicConstant,
		CacheDelegate, CategoryDelegate, MusicDetailDelegate {

	private static final String TAG = "MusicListActivity";

	private MusicService musicService;
	private TextView categoryText;
	private ListView categoryListView;
	private PullToRefreshListView mPullRefreshListView;
	private MusicListAdapter adapter;
	private CategoryMenuAdapter categoryAdapter;
	private MusicReceiver musicReceiver;

	private List<BoardModel> boardList = new ArrayList<BoardModel>();
	private Map<Long, Long> boardCategoryIds = new HashMap<Long, Long>();
	private ArrayList<MusicModel> musicList = new ArrayList<MusicModel>();
	private List<String> loaderImageUrls = new ArrayList<String>();
	/** The index of the board shown, -1 before the boards are loaded. */
	private int listPosition = -1;

	@Override
	protected void initData() {
		musicService = new MusicServiceImpl(getApplicationContext());
		musicReceiver = new MusicReceiver();
		registerReceiver(musicReceiver, new IntentFilter(AppUtil.getPackageName(getApplicationContext())
				+ MEDIA_RECEIVER_INTENT_LIST));
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("music_list_activity"));
		categoryText = (TextView) findViewById(mcResource.getViewId("music_list_category_text"));
		categoryListView = (ListView) findViewById(mcResource.getViewId("category_listview"));
		mPullRefreshListView = (PullToRefreshListView) findViewById(mcResource.getViewId("pull_refresh_list"));
		adapter = new MusicListAdapter(this, inflater, TAG);
		adapter.setMusicList(musicList);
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
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (mPullRefreshListView.isHand()) {
					onRefreshEvent();
				} else {
					onInitEvent();
				}
			}
		});
		mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				onMoreEvent();
			}
		});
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
			musicService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(musicReceiver);
		super.onDestroy();
	}

	@Override
	protected void clearAllBitmap() {
		AsyncTaskLoaderImage.getInstance(this, TAG).recycleBitmaps(loaderImageUrls);
	}

	/** Records the cover a row loads, recycled with the screen. */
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
		if (listPosition >= 0) {
			musicService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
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
		musicList.clear();
		adapter.notifyDataSetChanged();
	}

	private void initCacheDB(boolean refresh) {
		long boardId = boardList.get(listPosition).getBoardId();
		musicService.initCacheDB(boardId, pageSize, boardCategoryIds.get(boardId), refresh);
	}

	private void loadData(int reqId) {
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(reqId);
	}

	private void warnError(String errorCode) {
		warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), errorCode));
	}

	/**
	 * From the player (with its state): the song playing, marked. Else a song's favourite changed:
	 * the row at "media_fragment_position" takes it, or with no position every row of the song.
	 */
	private class MusicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MusicModel music = (MusicModel) intent.getSerializableExtra(MEDIA_MUSIC);
			int position = intent.getIntExtra(MEDIA_FRAGMENT_POSITION, -1);
			boolean fromPlayer = intent.hasExtra(MEDIA_RECEIVER_MEDIAPLAYER);
			for (int i = 0; music != null && i < musicList.size(); i++) {
				MusicModel row = musicList.get(i);
				boolean same = row.getTopicId() == music.getTopicId();
				if (fromPlayer) {
					row.setCurrItem(same);
				} else if (same && (position < 0 || position == i)) {
					row.setFavor(music.isFavor());
					row.setFavorNum(music.getFavorNum());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private class LoadBoardAsyncTask extends AsyncTask<Void, Void, ForumModel> {

		@Override
		protected ForumModel doInBackground(Void... params) {
			// The stored boards serve when the network fails.
			ForumModel forumModel = musicService.getMusicBoardByNet(MUSIC_BAIKE_TYPE);
			ForumModel localModel = StringUtil.isEmpty(forumModel.getErrorCode()) ? null
					: musicService.getMusicBoardByLocal();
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
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<MusicModel>> {

		private int reqId;

		@Override
		protected List<MusicModel> doInBackground(Integer... params) {
			reqId = params[0];
			return musicService.getMusicList();
		}

		@Override
		protected void onPostExecute(List<MusicModel> result) {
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
				musicList.clear();
			}
			musicList.addAll(result);
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onBottomRefreshComplete(musicList.size() >= result.get(0).getTotalNum() ? 3 : 0);
			if (reqId == LOAD_ID && musicService.getCacheDB() > 0) {
				mPullRefreshListView.setSelection(musicService.getCacheDB());
			}
		}
	}
}
