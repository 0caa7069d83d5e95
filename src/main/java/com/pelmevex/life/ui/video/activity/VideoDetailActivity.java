/*
 * Pages through a list of videos handed over in the intent. The list, its origin id and a search
 * flag come from extras; the page to open first is the first item flagged as current. When the
 * user reaches the last page, the request for more goes back to the origin: a personal fragment
 * for the comment and favorite ids, otherwise the list activity. That origin answers through the
 * static videoDetailActivityDelegate by passing a larger list to loadMoreData. All three delegates
 * are static, so they are shared by every instance and set by other screens.
 */
package com.pelmevex.life.ui.video.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.personal.activity.delegate.VideoPersonalFragmentDelegate;
import com.pelmevex.life.ui.video.activity.adapter.VideoDetailActivityAdapter;
import com.pelmevex.life.ui.video.activity.delegate.VideoDetailActivityDelegate;
import com.pelmevex.life.ui.video.activity.delegate.VideoListActivityDelegate;
import com.pelmevex.life.ui.video.activity.fragment.VideoDetailFragment;

import java.util.ArrayList;

public class VideoDetailActivity extends BaseFragmentActivity implements
		AutogenIntentConstant, VideoDetailActivityDelegate, AutogenFinalConstant {

	private ViewPager videoViewPager;
	private TextView titleText;
	private ImageButton backBtn;

	/**
	 * This is read from the intent and later replaced wholesale by loadMoreData.
	 */
	private ArrayList<VideoModel> videoList;
	private VideoDetailActivityAdapter videoDetailActivityAdapter;
	/**
	 * Identifies the screen that opened this one. checkLoadData uses it to choose which delegate
	 * to ask for more.
	 */
	private int listPosition;
	private int detailPosition;
	private boolean isSearch = false;

	private static VideoListActivityDelegate videoListActivityDelegate;
	private static VideoPersonalFragmentDelegate videoPersonalFragmentDelegate;
	/** The detail open, which the list or personal fragment hands its grown list to. */
	private static VideoDetailActivityDelegate videoDetailActivityDelegate;

	@Override
	protected void initData() {
		// The extra must be present, since getCurrItem reads its size on the next lines.
		videoList = (ArrayList<VideoModel>) intent
				.getSerializableExtra("videoToDetail");
		// Defaults to 0.
		listPosition = intent.getIntExtra("videoFragmentPosition", 0);
		isSearch = intent.getBooleanExtra("searchToVideo", false);
		// This must run after videoList is assigned, because it scans that list.
		detailPosition = getCurrItem();
		videoDetailActivityAdapter = new VideoDetailActivityAdapter(
				getSupportFragmentManager(), videoList, detailPosition,
				isSearch);
		videoDetailActivityDelegate = this;
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("video_detail_activity"));
		videoViewPager = (ViewPager) findViewById(mcResource
				.getViewId("video_detail_pager"));
		titleText = (TextView) findViewById(mcResource
				.getViewId("video_detail_title_text"));
		backBtn = (ImageButton) findViewById(mcResource
				.getViewId("video_detail_back_btn"));

		titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
		videoViewPager.setAdapter(videoDetailActivityAdapter);
		videoViewPager.setCurrentItem(detailPosition);
		// This shows the opening item's name. Later pages update the title in onPageSelected.
		titleText.setText(videoList.get(detailPosition).getVideoName());
	}

	@Override
	protected void initWidgetActions() {
		videoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				titleText
						.setText(videoList.get(position).getVideoName());
				// Landing on a page may trigger loading when it is the last one.
				checkLoadData(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode. The result goes to the page showing, whose
		// comment it was.
		switch (resultCode) {
		case DETAIL_RESULT_COMMENT_DATA:
			((VideoDetailFragment) videoDetailActivityAdapter.getItem(videoViewPager.getCurrentItem()))
					.onCommentPostExecute();
			break;
		}

	}

	/**
	 * Returns the index of the first item whose isCurrItem is true, stopping there. For example,
	 * flags [false, true, true] give 1. If no item is flagged or the list is empty, it returns 0.
	 */
	private int getCurrItem() {
		int currItem = 0;
		int linkSize = videoList.size();
		for (int i = 0; i < linkSize; i++) {
			if (videoList.get(i).isCurrItem()) {
				currItem = i;
				break;
			}
		}
		return currItem;
	}

	@Override
	protected void clearAllBitmap() {

	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points here. A detail screen opened
		// later keeps its own registration when an older one is destroyed.
		if (videoDetailActivityDelegate == this) {
			videoDetailActivityDelegate = null;
		}
		super.onDestroy();
	}

	/**
	 * Swaps in the whole new list rather than appending, then refreshes the pager. The call is
	 * ignored once the activity is finishing. The current page index is kept, so the new list
	 * should keep earlier items at the same positions.
	 */
	@Override
	public void loadMoreData(ArrayList<VideoModel> videoList) {
		if (!isFinishing()) {
			this.videoList = videoList;
			videoDetailActivityAdapter.setVideoList(videoList);
			videoDetailActivityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * This fires only on the last index. For example, with 10 videos, position 9 gives 9 >= 9 and
	 * asks for more, while position 8 does nothing. It asks again each time the last page is
	 * selected.
	 */
	private void checkLoadData(int currItem) {
		if (currItem >= videoList.size() - 1) {
			switch (listPosition) {
			// Comment and favorite origins route to the personal fragment, whose loadMore takes no
			// position. Every other id goes to the list activity along with listPosition.
			case VIDEO_COMMENT_ID:
			case VIDEO_FAVOR_ID:
				// A null delegate means nothing has registered, so no load happens.
				if (videoPersonalFragmentDelegate != null) {
					videoPersonalFragmentDelegate.loadMore();
				}
				break;
			default:
				if (videoListActivityDelegate != null) {
					videoListActivityDelegate.loadMoreData(listPosition);
				}
				break;
			}
		}
	}

	/**
	 * Other screens set these static delegates before opening this activity, so a page here can
	 * reach them.
	 */
	public static VideoListActivityDelegate getVideoListActivityDelegate() {
		return videoListActivityDelegate;
	}

	public static void setVideoListActivityDelegate(
			VideoListActivityDelegate videoListActivityDelegate) {
		VideoDetailActivity.videoListActivityDelegate = videoListActivityDelegate;
	}

	public static VideoDetailActivityDelegate getVideoDetailActivityDelegate() {
		return videoDetailActivityDelegate;
	}

	public static VideoPersonalFragmentDelegate getVideoPersonalFragmentDelegate() {
		return videoPersonalFragmentDelegate;
	}

	public static void setVideoPersonalFragmentDelegate(
			VideoPersonalFragmentDelegate videoPersonalFragmentDelegate) {
		VideoDetailActivity.videoPersonalFragmentDelegate = videoPersonalFragmentDelegate;
	}

}
