/*
 * Shows a list of info topics one per ViewPager page, fetching each page's post when the pager
 * instantiates it and filling the title and the reply and favourite counts for the page on screen.
 * Page views and loaded posts are kept in SparseArrays keyed by pager position, so an async result
 * either lands on its own page or is dropped once that page has been destroyed. Static delegates
 * and a static reference to the live instance close a loop: reaching the last page calls a
 * delegate's loadMoreData, and the list later calls the static loadMoreData, which swaps in the
 * longer list and refreshes the adapter.
 */
package com.pelmevex.life.ui.info.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.activity.helper.MCAutogenShareHelper;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.recommend.activity.delegate.RecommendActivityDelegate;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;

/**
 * The articles of a list in a pager, starting at the one flagged isCurrItem: text, images and
 * weibo content, with reply, favourite and share. On the last page it asks the list for more, by
 * the list's position: -1 the recommendations, 0 and up a board of the info tab; the list hands
 * the longer list back through loadMoreData.
 */
public class InfoDetailActivity extends BaseFragmentActivity implements AutogenIntentConstant,
		AutogenFinalConstant {

	/**
	 * Static, so it is set by the recommendations list and outlives any single detail instance; it
	 * is used only when listPosition is INFO_RECOMMENTED_ID.
	 */
	private static RecommendActivityDelegate recommendActivityDelegate;
	/**
	 * Set by InfoListActivity and used when listPosition is 0 or above.
	 */
	private static RecommendActivityDelegate infoListActivityDelegate;
	/** The detail on screen, to which a list hands more items. */
	private static InfoDetailActivity infoDetailActivity;

	private ViewPager infoPager;
	private TextView titleText;
	private ImageButton backBtn;
	private Button commentBtn;
	private Button favorBtn;
	private Button shareBtn;
	private TextView commentText;
	private TextView favorText;

	private InfoService infoService;
	private ArrayList<InfoTopicModel> infoList;
	/**
	 * Read from the intent with a default of 0. It picks which delegate is asked for more, and it
	 * must match the position passed to the static loadMoreData before a longer list is accepted.
	 */
	private int listPosition;
	private InfoDetailAdapter infoDetailAdapter;
	/**
	 * Holds only the pages the pager currently has; destroyItem removes them, which is how late
	 * results are recognised and dropped.
	 */
	private SparseArray<View> pageViews = new SparseArray<View>();
	/**
	 * Filled only by successful loads and never cleared when a page is destroyed; a null entry
	 * blanks the counts and disables the favourite button.
	 */
	private SparseArray<InfoPostModel> posts = new SparseArray<InfoPostModel>();
	/**
	 * Every image URL requested here, including repeats after a reload, so that clearAllBitmap can
	 * recycle them all.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	@SuppressWarnings("unchecked")
	protected void initData() {
		infoService = new InfoServiceImpl(getApplicationContext());
		infoList = (ArrayList<InfoTopicModel>) intent.getSerializableExtra(INFO_TO_DETAIL);
		listPosition = intent.getIntExtra(INFO_TO_DETAIL_POSITION, 0);
		// Published so that a list can reach this screen; onDestroy clears it only while it still
		// points here.
		infoDetailActivity = this;
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("info_detail_activity"));
		infoPager = (ViewPager) findViewById(mcResource.getViewId("info_detail_pager"));
		titleText = (TextView) findViewById(mcResource.getViewId("info_detail_title_text"));
		backBtn = (ImageButton) findViewById(mcResource.getViewId("info_detail_back_btn"));
		commentBtn = (Button) findViewById(mcResource.getViewId("info_detail_comment_btn"));
		favorBtn = (Button) findViewById(mcResource.getViewId("info_detail_favor_btn"));
		shareBtn = (Button) findViewById(mcResource.getViewId("info_detail_share_btn"));
		commentText = (TextView) findViewById(mcResource.getViewId("info_detail_comment_text"));
		favorText = (TextView) findViewById(mcResource.getViewId("info_detail_favor_text"));
		infoDetailAdapter = new InfoDetailAdapter();
		infoPager.setAdapter(infoDetailAdapter);
		int currItem = 0;
		// Stops at the first flagged topic, or at the last index if none is flagged. For example,
		// with five topics and the third flagged, currItem is 2; with none flagged, it is 4.
		while (currItem < infoList.size() - 1 && !infoList.get(currItem).isCurrItem()) {
			currItem++;
		}
		infoPager.setCurrentItem(currItem);
		// Called directly so the title and counts are filled for the start page; the page-change
		// listener is attached separately, in initWidgetActions.
		onPageChanged(currItem);
	}

	@Override
	protected void initWidgetActions() {
		infoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				onPageChanged(position);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoTopicModel infoTopic = infoList.get(infoPager.getCurrentItem());
				Intent commentIntent = new Intent(InfoDetailActivity.this, CommentActivity.class);
				commentIntent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID, infoTopic.getBoardId());
				commentIntent.putExtra(DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID, infoTopic.getTopicId());
				// Request code 0; onActivityResult checks only the result code.
				startActivityForResult(commentIntent, 0);
			}
		});
		favorBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favouriting waits until the post is loaded, because FavorAsyncTask updates that
				// loaded post's count.
				if (posts.get(infoPager.getCurrentItem()) != null) {
					new FavorAsyncTask(infoPager.getCurrentItem()).execute();
				}
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoTopicModel infoTopic = infoList.get(infoPager.getCurrentItem());
				MCAutogenShareHelper.shareInfo(infoTopic.getTitle(), infoTopic.getLink(), InfoDetailActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply was posted: the page reloads and shows it in its count.
		if (resultCode == DETAIL_RESULT_COMMENT_DATA) {
			// Reloads the current page; onPostExecute clears the content box first, so the content
			// is rebuilt rather than duplicated.
			new LoadPostAsyncTask(infoPager.getCurrentItem()).execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer detail may already have replaced the static reference; clearing only when it is
		// still this keeps that newer registration.
		if (infoDetailActivity == this) {
			infoDetailActivity = null;
		}
	}

	@Override
	protected void clearAllBitmap() {
		// Uses the same toString key as addImage, so it releases exactly the bitmaps this instance
		// requested.
		AsyncTaskLoaderImage.getInstance(this, toString()).recycleBitmaps(imageUrls);
	}

	private void onPageChanged(int position) {
		titleText.setText(infoList.get(position).getTitle());
		updateBottomBar(position);
		// Every visit to the last page asks again, and the request goes only to the delegate that
		// matches listPosition.
		if (position >= infoList.size() - 1) {
			if (listPosition == INFO_RECOMMENTED_ID && recommendActivityDelegate != null) {
				recommendActivityDelegate.loadMoreData(position);
			} else if (listPosition >= 0 && infoListActivityDelegate != null) {
				infoListActivityDelegate.loadMoreData(position);
			}
		}
	}

	private void updateBottomBar(int position) {
		InfoPostModel post = posts.get(position);
		// Counts stay blank until the page's post has loaded.
		commentText.setText(post == null ? "" : post.getReplies() + "");
		favorText.setText(post == null ? "" : post.getFavorNum() + "");
	}

	public static void setRecommendActivityDelegate(RecommendActivityDelegate recommendActivityDelegate) {
		InfoDetailActivity.recommendActivityDelegate = recommendActivityDelegate;
	}

	public static void setInfoListActivityDelegate(RecommendActivityDelegate infoListActivityDelegate) {
		InfoDetailActivity.infoListActivityDelegate = infoListActivityDelegate;
	}

	/** The list at listPosition has grown: the detail showing that list pages on into it. */
	public static void loadMoreData(int listPosition, ArrayList<InfoTopicModel> infoList) {
		InfoDetailActivity detail = infoDetailActivity;
		// Accepted only by a live detail opened on the same list. For example, more topics for
		// board 2 reach only a detail whose listPosition is 2.
		if (detail != null && !detail.isFinishing() && detail.listPosition == listPosition) {
			// Copied, so later changes to the caller's list do not alter the page count until the
			// next call; the isCurrItem flags are not read again.
			detail.infoList = new ArrayList<InfoTopicModel>(infoList);
			detail.infoDetailAdapter.notifyDataSetChanged();
		}
	}

	private class InfoDetailAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each instantiation starts a new fetch, so swiping back to a destroyed page loads its
			// post again.
			View page = getLayoutInflater().inflate(mcResource.getLayoutId("info_detail_activity_fragment"), container, false);
			container.addView(page);
			// Registered before the task starts, so onPostExecute can find the page.
			pageViews.put(position, page);
			new LoadPostAsyncTask(position).execute();
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// After removal, a fetch still running for this position finds no page and discards
			// its result.
			pageViews.remove(position);
		}
	}

	private class LoadPostAsyncTask extends AsyncTask<Void, Void, InfoPostModel> {
		private final int position;
		private final InfoTopicModel infoTopic;

		LoadPostAsyncTask(int position) {
			this.position = position;
			// The topic is captured here, on the main thread, so a list swap during the fetch does
			// not change which topic loads.
			this.infoTopic = infoList.get(position);
		}

		@Override
		protected InfoPostModel doInBackground(Void... params) {
			return infoService.getInfoPostList(infoTopic.getBoardId(), infoTopic.getTopicId());
		}

		@Override
		protected void onPostExecute(InfoPostModel post) {
			View page = pageViews.get(position);
			// A destroyed page drops the result entirely, and the post is not stored in posts.
			if (page == null) {
				return;
			}
			TextView loadingText = (TextView) page.findViewById(mcResource.getViewId("info_detail_loading_text"));
			// On error the loading text shows the message and stays visible; the post is not
			// stored, so the favourite button remains inactive for this page.
			if (!StringUtil.isEmpty(post.getErrorCode())) {
				loadingText.setText(MCForumErrorUtil.convertErrorCode(getApplicationContext(), post.getErrorCode()));
				return;
			}
			loadingText.setVisibility(View.GONE);
			((TextView) page.findViewById(mcResource.getViewId("info_detail_source_name_text"))).setText(
					MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_info_detail_source"),
							post.getSourceName(), InfoDetailActivity.this));
			((TextView) page.findViewById(mcResource.getViewId("info_detail_create_time_text"))).setText(
					MCDateUtil.convertTime(InfoDetailActivity.this, post.getCreateDate(), mcResource));
			LinearLayout contentBox = (LinearLayout) page.findViewById(mcResource.getViewId("info_detail_content_box"));
			// Cleared first, so a reload after a reply replaces the content instead of appending
			// to it.
			contentBox.removeAllViews();
			for (InfoContentModel content : post.getContentList()) {
				addContent(contentBox, content);
			}
			posts.put(position, post);
			// Only the page on screen refreshes the bar; any other page's counts are shown by
			// onPageChanged when it is selected.
			if (position == infoPager.getCurrentItem()) {
				updateBottomBar(position);
			}
		}
	}

	/** A text or image block; a weibo as its author and text, its picture and the weibo it forwards. */
	private void addContent(LinearLayout contentBox, InfoContentModel content) {
		// Image blocks add only their picture; any other type becomes text, and weibo text is
		// prefixed with its author.
		if (content.getType() == DETAIL_INFO_IMG) {
			addImage(contentBox, content.getInfor());
			return;
		}
		TextView text = (TextView) getLayoutInflater().inflate(
				mcResource.getLayoutId("info_detail_activity_fragment_text"), contentBox, false);
		text.setText(content.getType() == DETAIL_INFO_WEIBO ? content.getUserName() + ": " + content.getInfor()
				: content.getInfor());
		contentBox.addView(text);
		if (content.getType() == DETAIL_INFO_WEIBO) {
			addImage(contentBox, content.getBmiddlePic());
			// A forwarded weibo goes through the same path recursively, so a chain of forwards is
			// appended in order below the original.
			if (content.getRetweeted() != null) {
				addContent(contentBox, content.getRetweeted());
			}
		}
	}

	private void addImage(LinearLayout contentBox, String url) {
		// Blocks with no picture URL add nothing.
		if (StringUtil.isEmpty(url)) {
			return;
		}
		final ImageView image = (ImageView) getLayoutInflater().inflate(
				mcResource.getLayoutId("info_detail_activity_fragment_img"), contentBox, false);
		contentBox.addView(image);
		imageUrls.add(url);
		AsyncTaskLoaderImage.getInstance(this, toString()).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {

			@Override
			public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Also skipped once the activity is finishing or the bitmap has been
						// recycled.
						if (bitmap != null && !bitmap.isRecycled() && !isFinishing()) {
							image.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private class FavorAsyncTask extends AsyncTask<Void, Void, String> {
		private final int position;

		FavorAsyncTask(int position) {
			this.position = position;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Reads infoList at run time, after any swap made by loadMoreData.
			InfoTopicModel infoTopic = infoList.get(position);
			return infoService.addFavoriteTopic(infoTopic.getBoardId(), infoTopic.getTopicId());
		}

		@Override
		protected void onPostExecute(String errorCode) {
			if (!StringUtil.isEmpty(errorCode)) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), errorCode));
				return;
			}
			// The click handler checked that this post was loaded. The count is raised locally
			// instead of being fetched again, for example from 7 to 8.
			InfoPostModel post = posts.get(position);
			post.setFavors(true);
			post.setFavorNum(post.getFavorNum() + 1);
			// Refreshes the page now on screen, which may differ from position if the user has
			// swiped since tapping.
			updateBottomBar(infoPager.getCurrentItem());
			warnMessageById("mc_forum_add_favorit_succ");
		}
	}
}
