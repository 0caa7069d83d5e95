package com.pelmevex.life.ui.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.activity.adapter.CategoryMenuAdapter;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.pelmevex.life.ui.activity.delegate.CategoryDelegate;
import com.pelmevex.life.ui.video.activity.delegate.VideoDetailActivityDelegate;
import com.pelmevex.life.ui.video.activity.delegate.VideoListActivityDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the video boards in the category menu (a tap on the board name opens it), and the
 * chosen board's videos paged through VideoService, with pull to refresh, more from the footer,
 * and the position on each board kept in the cache. A tap opens VideoDetailActivity on the video,
 * with the board's index as the list position; when the detail reaches the last video, the next
 * page loads and goes to the detail.
 */
public class VideoListActivity extends BaseHomeFragmentActivity implements AutogenFinalConstant,
		AutogenIntentConstant, CacheDelegate, CategoryDelegate, VideoListActivityDelegate {

	private static final String TAG = "VideoListActivity";

	private VideoService videoService;
	private TextView categoryText;
	private ListView categoryListView;
	private PullToRefreshListView mPullRefreshListView;
	private VideoListAdapter adapter;
	private CategoryMenuAdapter categoryAdapter;

	private List<BoardModel> boardList = new ArrayList<BoardModel>();
	private ArrayList<VideoModel> videoList = new ArrayList<VideoModel>();
	private List<String> loaderImageUrls = new ArrayList<String>();
	/** The index of the board shown, -1 before the boards are loaded. */
	private int listPosition = -1;

	@Override
	protected void initData() {
		videoService = new VideoServiceImpl(getApplicationContext());
		VideoDetailActivity.setVideoListActivityDelegate(this);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("video_list_activity"));
		categoryText = (TextView) findViewById(mcResource.getViewId("video_list_category_text"));
		categoryListView = (ListView) findViewById(mcResource.getViewId("category_listview"));
		mPullRefreshListView = (PullToRefreshListView) findViewById(mcResource.getViewId("pull_refresh_list"));
		adapter = new VideoListAdapter(inflater);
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
			videoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
		}
	}

	@Override
	protected void clearAllBitmap() {
		AsyncTaskLoaderImage.getInstance(this, TAG).recycleBitmaps(loaderImageUrls);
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
			videoService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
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
		videoService.initCacheDB(boardList.get(listPosition).getBoardId(), pageSize, false);
		loadData(LOAD_ID);
	}

	@Override
	public void onRefreshEvent() {
		videoService.initCacheDB(boardList.get(listPosition).getBoardId(), pageSize, true);
		loadData(REFRESH_ID);
	}

	@Override
	public void onMoreEvent() {
		loadData(MORE_ID);
	}

	/** The detail reached the last video of this list: the next page loads and goes to it. */
	@Override
	public void loadMoreData(int listPosition) {
		if (listPosition == this.listPosition) {
			onMoreEvent();
		}
	}

	@Override
	public void cleanAllViews() {
		videoList.clear();
		adapter.notifyDataSetChanged();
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
			ForumModel forumModel = videoService.getVideoBoardByNet(VIDEO_BAIKE_TYPE);
			ForumModel localModel = StringUtil.isEmpty(forumModel.getErrorCode()) ? null
					: videoService.getVideoBoardByLocal();
			return localModel == null ? forumModel : localModel;
		}

		@Override
		protected void onPostExecute(ForumModel forumModel) {
			if (!StringUtil.isEmpty(forumModel.getErrorCode())) {
				warnError(forumModel.getErrorCode());
				return;
			}
			for (BoardCategoryModel category : forumModel.getBoardCategoryList()) {
				boardList.addAll(category.getBoardList());
			}
			if (!boardList.isEmpty()) {
				changeBoardIdEvent(0);
			}
		}
	}

	/** reqId: REFRESH_ID, MORE_ID or LOAD_ID (the first load of a board). */
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<VideoModel>> {

		private int reqId;

		@Override
		protected List<VideoModel> doInBackground(Integer... params) {
			reqId = params[0];
			return videoService.getVideoList();
		}

		@Override
		protected void onPostExecute(List<VideoModel> result) {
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
				videoList.clear();
			}
			videoList.addAll(result);
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onBottomRefreshComplete(videoList.size() >= result.get(0).getTotalNum() ? 3 : 0);
			if (reqId == LOAD_ID && videoService.getCacheDB() > 0) {
				mPullRefreshListView.setSelection(videoService.getCacheDB());
			}
			VideoDetailActivityDelegate detail = VideoDetailActivity.getVideoDetailActivityDelegate();
			if (reqId == MORE_ID && detail != null) {
				detail.loadMoreData(new ArrayList<VideoModel>(videoList));
			}
		}
	}

	/** The video rows: screenshot, name and counters; a tap opens the detail. */
	private class VideoListAdapter extends BaseAutogenAdapter {

		VideoListAdapter(LayoutInflater inflater) {
			super(VideoListActivity.this, inflater);
		}

		@Override
		public int getCount() {
			return videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return videoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(mcResource.getLayoutId("video_list_activity_fragment_item"), null);
			}
			VideoModel video = videoList.get(position);
			setText(convertView, "video_title", video.getVideoName());
			setText(convertView, "video_list_activity_fragment_play_num_text", getNum(video.getPlayNum()));
			setText(convertView, "video_list_activity_fragment_share_num_text", getNum(video.getShareNum()));
			setText(convertView, "video_list_activity_fragment_favor_num_text", getNum(video.getFavorsNum()));
			setText(convertView, "video_list_activity_fragment_comment_num_text", getNum(video.getReplyNum()));
			final ImageView img = (ImageView) convertView.findViewById(mcResource.getViewId("video_img"));
			img.setImageBitmap(null);
			img.setTag(video.getScreenShot());
			if (!StringUtil.isEmpty(video.getScreenShot())) {
				loaderImageUrls.add(video.getScreenShot());
				AsyncTaskLoaderImage.getInstance(context, TAG).loadAsync(video.getScreenShot(),
						new AsyncTaskLoaderImage.BitmapImageCallback() {

							@Override
							public void onImageLoaded(final Bitmap bitmap, final String url) {
								myHandler.post(new Runnable() {

									@Override
									public void run() {
										if (bitmap != null && !bitmap.isRecycled() && url.equals(img.getTag())) {
											img.setImageBitmap(bitmap);
										}
									}
								});
							}
						});
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openDetail(position);
				}
			});
			return convertView;
		}

		private void setText(View row, String id, String text) {
			((TextView) row.findViewById(mcResource.getViewId(id))).setText(text);
		}

		private void openDetail(int position) {
			// A copy, so that the list may grow while the detail shows.
			ArrayList<VideoModel> detailList = new ArrayList<VideoModel>(videoList);
			for (int i = 0; i < detailList.size(); i++) {
				detailList.get(i).setCurrItem(i == position);
			}
			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra(VIDEO_TO_DETAIL, detailList);
			intent.putExtra(VIDEO_TO_DETAIL_POSITION, listPosition);
			intent.putExtra(SEARCH_VIDEO_TO_DETAIL, false);
			context.startActivity(intent);
		}
	}
}
