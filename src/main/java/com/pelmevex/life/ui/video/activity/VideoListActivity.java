/*
 * Shows the video boards and a board's videos through BaseCategoryListActivity, with data and the
 * page cache coming from VideoService. initData registers this activity statically as the detail's
 * list delegate. A tapped row opens VideoDetailActivity on a copy of the list, tagged with this
 * board's list position. When the detail asks for more with a matching position, onMoreEvent loads
 * the next page, and onMoreLoaded hands the grown list back to the detail.
 */
package com.pelmevex.life.ui.video.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseCategoryListActivity;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.video.activity.delegate.VideoDetailActivityDelegate;
import com.pelmevex.life.ui.video.activity.delegate.VideoListActivityDelegate;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the video boards and a board's videos (see BaseCategoryListActivity). A tap opens
 * VideoDetailActivity on the video, with the board's index as the list position; when the detail
 * reaches the last video, the next page loads and goes to the detail.
 */
public class VideoListActivity extends BaseCategoryListActivity<VideoModel> implements AutogenIntentConstant,
		VideoListActivityDelegate {

	private VideoService videoService;

	@Override
	protected void initData() {
		videoService = new VideoServiceImpl(getApplicationContext());
		// Static registration, so the detail can call back without holding an intent.
		VideoDetailActivity.setVideoListActivityDelegate(this);
	}

	@Override
	protected void initViews() {
		initListViews("video_list_activity", "video_list_category_text", new VideoListAdapter(inflater));
	}

	@Override
	protected ForumModel getBoardByNet() {
		return videoService.getVideoBoardByNet(VIDEO_BAIKE_TYPE);
	}

	@Override
	protected ForumModel getBoardByLocal() {
		return videoService.getVideoBoardByLocal();
	}

	@Override
	protected void initCacheDB(long boardId, long boardCategoryId, boolean refresh) {
		// The service caches by board, page size and refresh flag.
		videoService.initCacheDB(boardId, pageSize, refresh);
	}

	@Override
	protected List<VideoModel> getList() {
		return videoService.getVideoList();
	}

	@Override
	protected void saveCacheDB(int position) {
		// Stores the list position the base class restores through getCacheDB.
		videoService.saveCacheDB(position);
	}

	@Override
	protected int getCacheDB() {
		return videoService.getCacheDB();
	}

	/** The detail reached the last video of this list: the next page loads and goes to it. */
	@Override
	public void loadMoreData(int listPosition) {
		// Loads only when the detail was opened from the board showing now. A detail opened at
		// position 2 loads more only while listPosition is still 2.
		if (listPosition == this.listPosition) {
			onMoreEvent();
		}
	}

	@Override
	protected void onMoreLoaded() {
		// Has no effect when no detail is registered.
		VideoDetailActivityDelegate detail = VideoDetailActivity.getVideoDetailActivityDelegate();
		if (detail != null) {
			// A copy, so later growth of list does not change what the detail holds.
			detail.loadMoreData(new ArrayList<VideoModel>(list));
		}
	}

	/** The video rows: screenshot, name and counters; a tap opens the detail. */
	private class VideoListAdapter extends BaseAutogenAdapter {

		VideoListAdapter(LayoutInflater inflater) {
			super(VideoListActivity.this, inflater);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows; every field is rebound below.
			if (convertView == null) {
				convertView = inflater.inflate(mcResource.getLayoutId("video_list_activity_fragment_item"), null);
			}
			VideoModel video = list.get(position);
			setText(convertView, "video_title", video.getVideoName());
			setText(convertView, "video_list_activity_fragment_play_num_text", getNum(video.getPlayNum()));
			setText(convertView, "video_list_activity_fragment_share_num_text", getNum(video.getShareNum()));
			setText(convertView, "video_list_activity_fragment_favor_num_text", getNum(video.getFavorsNum()));
			setText(convertView, "video_list_activity_fragment_comment_num_text", getNum(video.getReplyNum()));
			// Only non-empty screenshot URLs are queued for the image loader.
			if (!StringUtil.isEmpty(video.getScreenShot())) {
				addLoaderImageUrl(video.getScreenShot());
			}
			loadImage((ImageView) convertView.findViewById(mcResource.getViewId("video_img")), video.getScreenShot(), TAG);
			// The listener is replaced on each bind, since a recycled row may show a different
			// position.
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
			ArrayList<VideoModel> detailList = new ArrayList<VideoModel>(list);
			// The copy is shallow, so these flags also change the items in list itself.
			for (int i = 0; i < detailList.size(); i++) {
				detailList.get(i).setCurrItem(i == position);
			}
			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra(VIDEO_TO_DETAIL, detailList);
			// The detail returns this position in loadMoreData to ask for more.
			intent.putExtra(VIDEO_TO_DETAIL_POSITION, listPosition);
			// False marks the list as not coming from a search.
			intent.putExtra(SEARCH_VIDEO_TO_DETAIL, false);
			context.startActivity(intent);
		}
	}
}
