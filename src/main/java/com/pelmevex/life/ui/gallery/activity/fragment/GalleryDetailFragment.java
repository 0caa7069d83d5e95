/*
 * Shows one picture of the detail pager with its description and a paged comment list. When the
 * views are built, the picture starts loading through the image loader under a key made from the
 * topic id. The list's own pull refresh then starts both the details fetch and page 1 of the
 * comments, and a pull at the bottom fetches the next page. Loaded details fill the header and are
 * also posted to the activity's handler as message 0. A comment written in CommentActivity comes
 * back as a result that triggers the same pull refresh.
 */
package com.pelmevex.life.ui.gallery.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.GalleryConstant;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.gallery.activity.adaper.CommentAdapter;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserHomeFragmentActivity;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One picture of the detail pager: the picture, its description, author and date, and its
 * comments newest first, paged (a pull reloads them). The details, once loaded, go to the
 * activity through the handler. Comments are written in CommentActivity.
 */
public class GalleryDetailFragment extends BaseFragment implements CommentAdapter.ReplyDelegate,
		AutogenIntentConstant {

	private static final int REQUEST_COMMENT = 1;

	/**
	 * Key for the image loader, built from the topic id, so loadImage and cleanBitmapByUrl use
	 * this page's own key.
	 */
	private String tag;
	private Handler handler;
	private GalleryModel galleryModel;
	private GalleryService galleryService;
	private PullToRefreshListView commentsList;
	private View loadingBox;
	private ImageView previewImg;
	private TextView describeText;
	private Button sendCommentBtn;
	private CommentAdapter commentAdapter;
	private List<ReplyModel> replyModels = new ArrayList<ReplyModel>();

	/** For the pager restoring a page; the page is then rebuilt by the pager's adapter. */
	public GalleryDetailFragment() {
	}

	/**
	 * initData and initViews read galleryModel, and ImageInfoAsyncTask sends to handler, so a page
	 * has to be built through this constructor.
	 */
	public GalleryDetailFragment(Handler handler, GalleryModel galleryModel, boolean isPostActivity) {
		this.handler = handler;
		this.galleryModel = galleryModel;
	}

	@Override
	protected void initData() {
		galleryService = new GalleryServiceImpl(activity.getApplicationContext());
		// pageSize and page come from BaseFragment and drive the comment paging below.
		pageSize = DEFAULT_PAGE_SIZE;
		tag = "GalleryDetailFragment" + galleryModel.getTopicId();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(mcResource.getLayoutId("gallery_detail_fragment"), container, false);
		commentsList = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_gallery_comments_list"));
		loadingBox = view.findViewById(mcResource.getViewId("mc_gallery_loading_container"));
		View header = inflater.inflate(mcResource.getLayoutId("gallery_detail_fragment_header"), commentsList, false);
		previewImg = (ImageView) header.findViewById(mcResource.getViewId("mc_gallery_preview_img"));
		describeText = (TextView) header.findViewById(mcResource.getViewId("describe_text"));
		sendCommentBtn = (Button) header.findViewById(mcResource.getViewId("send_comment_btn"));
		// The header scrolls with the comments and cannot be selected as a list item.
		commentsList.addHeaderView(header, null, false);
		commentAdapter = new CommentAdapter(activity, galleryModel.getTopicId(), replyModels, galleryModel,
				mHandler, inflater, this);
		commentsList.setAdapter(commentAdapter);
		// The picture starts loading while the views are built, before any refresh.
		loadImage();
		return view;
	}

	@Override
	protected void initWidgetActions() {
		sendCommentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReplyClick(galleryModel.getBoardId(), galleryModel.getTopicId(), -1);
			}
		});
		commentsList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reloads the details as well as the comments, so fresh counters reach the
				// activity again.
				ImageInfoAsyncTask infoTask = new ImageInfoAsyncTask();
				addAsyncTask(infoTask);
				infoTask.execute();
				// Page 1 replaces the whole list when it arrives.
				loadComments(1);
			}
		});
		commentsList.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// page only advances when a page arrives, so bottom pulls made before then ask for
				// the same next page.
				loadComments(page + 1);
			}
		});
		// Starts the first load through the same path as a user's pull.
		commentsList.onRefresh();
	}

	private void loadImage() {
		// The URL is requested at the 480×800 size and registered with the base fragment before
		// loading.
		String url = AsyncTaskLoaderImage.formatUrl(galleryModel.getUrl(), GalleryConstant.RESOLUTION_480X800);
		addLoaderImageUrl(url);
		AsyncTaskLoaderImage.getInstance(activity, tag).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
			public void onImageLoaded(final Bitmap bitmap, String url) {
				mHandler.post(new Runnable() {
					public void run() {
						// The bitmap may have been recycled by the time the post runs, so it is
						// checked first.
						if (bitmap != null && !bitmap.isRecycled()) {
							previewImg.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private void loadComments(int page) {
		CommentsAsyncTask task = new CommentsAsyncTask(page);
		addAsyncTask(task);
		task.execute();
	}

	private class ImageInfoAsyncTask extends AsyncTask<Void, Void, ImageInfoModel> {
		@Override
		protected ImageInfoModel doInBackground(Void... params) {
			return galleryService.getSingleImageInfo(galleryModel.getBoardId(), galleryModel.getTopicId());
		}

		@Override
		protected void onPostExecute(ImageInfoModel imageInfoModel) {
			// The loading view hides whatever the result.
			loadingBox.setVisibility(View.GONE);
			if (imageInfoModel == null) {
				warnMessageById("mc_forum_gallery_detail_get_img_info_error");
			} else if (!StringUtil.isEmpty(imageInfoModel.getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, imageInfoModel.getErrorCode()));
			} else {
				// The header text is the description, a line break, the author line from the
				// string resource, two spaces, and the formatted post time.
				describeText.setText(imageInfoModel.getDescription() + "\n"
						+ MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_gallery_detail_author"),
								imageInfoModel.getSourceName(), activity)
						+ "  " + DateUtil.getFormatTime(imageInfoModel.getPostsTime()));
				// Only successful details reach the activity, as message 0 with the model as obj.
				handler.obtainMessage(0, imageInfoModel).sendToTarget();
			}
		}
	}

	private class CommentsAsyncTask extends AsyncTask<Void, Void, List<ReplyModel>> {
		private int loadPage;

		CommentsAsyncTask(int loadPage) {
			this.loadPage = loadPage;
		}

		@Override
		protected List<ReplyModel> doInBackground(Void... params) {
			return galleryService.getPostsByDesc(galleryModel.getBoardId(), galleryModel.getTopicId(), loadPage,
					pageSize);
		}

		@Override
		protected void onPostExecute(List<ReplyModel> result) {
			commentsList.onRefreshComplete();
			// An error code travels in the first item; an error leaves the list and page as they
			// were.
			if (!result.isEmpty() && !StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
				commentsList.onBottomRefreshComplete(0);
				return;
			}
			// page records the last page that loaded, and the bottom pull builds on it.
			page = loadPage;
			if (loadPage == 1) {
				// Page 1 replaces the list; later pages append to it.
				replyModels.clear();
			}
			replyModels.addAll(result);
			commentAdapter.notifyDataSetChanged();
			// The first item's hasNext picks the bottom state: 0 when more pages exist, 3 when
			// there are none or the page came back empty.
			commentsList.onBottomRefreshComplete(!result.isEmpty() && result.get(0).isHasNext() ? 0 : 3);
		}
	}

	@Override
	public void onReplyClick(long boardId, long topicId, long replyPostId) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID, boardId);
		intent.putExtra(DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID, topicId);
		intent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_REPLY_POSTS_ID, replyPostId);
		startActivityForResult(intent, REQUEST_COMMENT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the comment screen's own result code triggers a reload, through the same pull
		// refresh path.
		if (requestCode == REQUEST_COMMENT && resultCode == DETAIL_RESULT_COMMENT_DATA) {
			commentsList.onRefresh();
		}
	}

	/** The commenter's home page, once the user is logged in. */
	@Override
	public void onUserClick(long userId) {
		HashMap<String, Serializable> param = new HashMap<String, Serializable>();
		param.put("userId", userId);
		// The home page opens here only when the interceptor returns true.
		if (LoginInterceptor.doInterceptorByDialog(activity, mcResource, UserHomeFragmentActivity.class, param)) {
			Intent intent = new Intent(activity, UserHomeFragmentActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The comment rows' bitmaps are released when this page's view goes away.
		commentAdapter.recyleAllBitmap();
	}

	@Override
	protected List<String> getImageUrls(int start, int end) {
		return null;
	}

	@Override
	protected void cleanBitmapByUrl(List<String> loaderImagUrls) {
		// Uses this page's own loader key, the same one loadImage used.
		AsyncTaskLoaderImage.getInstance(activity, tag).recycleBitmaps(loaderImagUrls);
	}
}
