/*
 * Shows one video's details and acts on them, with each action going through the VideoService on
 * an AsyncTask and coming back onto the views. initData reads the VideoModel from the arguments.
 * initViews binds the views and then either fills them at once or, for a search, first reloads the
 * model from the server. updateViews is the one place that copies videoModel into the views, and
 * each task that changes the model ends by calling it. The tasks share videoModel: DetailTask
 * replaces it, while PlayTask and FavorTask raise its counters locally.
 */
package com.pelmevex.life.ui.video.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.activity.helper.MCAutogenShareHelper;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * One video of the detail pager: its screenshot, description and counters. Play counts the play
 * on the server, then opens the video in Android's viewer; favourite adds it to the user's
 * favourites; share; comment opens CommentActivity for a result, which the activity hands to
 * onCommentPostExecute. From a search, the video's details are loaded first.
 */
public class VideoDetailFragment extends BaseFragment implements AutogenIntentConstant {

	/**
	 * These are argument keys. VIDEO_MODEL holds the Serializable VideoModel read in initData, and
	 * IS_SEARCH decides in initViews whether details are reloaded before anything is shown.
	 */
	public static final String VIDEO_MODEL = "videoModel";
	public static final String IS_SEARCH = "isSearch";

	private VideoService videoService;
	private VideoModel videoModel;
	private ImageView playImg;
	private Button playBtn, favorBtn, shareBtn, commentBtn;
	private TextView descText, playText, favorText, shareText, commentText;

	@Override
	protected void initData() {
		videoService = new VideoServiceImpl(activity);
		// The model from the arguments is only a starting copy; DetailTask may later replace this
		// field with one loaded from the server.
		videoModel = (VideoModel) getArguments().getSerializable(VIDEO_MODEL);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(mcResource.getLayoutId("video_detail_activity_fragment"), container, false);
		playImg = (ImageView) view.findViewById(mcResource.getViewId("video_detail_play_img"));
		playBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_play_btn"));
		playText = (TextView) view.findViewById(mcResource.getViewId("video_detail_play_text"));
		descText = (TextView) view.findViewById(mcResource.getViewId("video_detail_desc_text"));
		favorBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_favor_btn"));
		favorText = (TextView) view.findViewById(mcResource.getViewId("video_detail_favor_text"));
		shareBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_share_btn"));
		shareText = (TextView) view.findViewById(mcResource.getViewId("video_detail_share_text"));
		commentBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_comment_btn"));
		commentText = (TextView) view.findViewById(mcResource.getViewId("video_detail_comment_text"));
		// Every view is bound above before this point because both branches end in updateViews,
		// which writes to them. With IS_SEARCH set, the views stay unfilled until DetailTask
		// returns.
		if (getArguments().getBoolean(IS_SEARCH)) {
			onCommentPostExecute();
		} else {
			updateViews();
		}
		return view;
	}

	@Override
	protected void initWidgetActions() {
		playBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counting the play and opening the viewer both happen in PlayTask, and the viewer
				// opens only when the server reports no error.
				addAsyncTask(new PlayTask().execute());
			}
		});
		favorBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addAsyncTask(new FavorTask().execute());
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share text is a format string that takes the video name as its argument; the
				// link shared is the video URL.
				MCAutogenShareHelper.share(getString(mcResource.getStringId("mc_forum_video_share_text"),
						videoModel.getVideoName()), videoModel.getVideoUrl(), activity);
			}
		});
		commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID, videoModel.getBoardId());
				intent.putExtra(DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID, videoModel.getVideoId());
				// The activity starts CommentActivity, not the fragment, so the result with
				// request code 0 arrives in the activity's onActivityResult.
				activity.startActivityForResult(intent, 0);
			}
		});
	}

	/** A comment was posted: the video's details are loaded again, with the new count. */
	public void onCommentPostExecute() {
		addAsyncTask(new DetailTask().execute());
	}

	private void updateViews() {
		descText.setText(videoModel.getDesc());
		// The play count goes through a format string, while the other counters are shown as bare
		// numbers, with + "" turning each int into text.
		playText.setText(getString(mcResource.getStringId("mc_forum_video_playcount_title"), videoModel.getPlayNum()));
		favorText.setText(videoModel.getFavorsNum() + "");
		shareText.setText(videoModel.getShareNum() + "");
		commentText.setText(videoModel.getReplyNum() + "");
		// Without a screenshot URL nothing is loaded, and playImg keeps what it already shows.
		if (!StringUtil.isEmpty(videoModel.getScreenShot())) {
			// The URL is registered with the base class before loading. The loader is keyed by
			// toString(), the same key cleanBitmapByUrl uses.
			addLoaderImageUrl(videoModel.getScreenShot());
			AsyncTaskLoaderImage.getInstance(activity, toString()).loadAsync(videoModel.getScreenShot(),
					new AsyncTaskLoaderImage.BitmapImageCallback() {

						@Override
						public void onImageLoaded(final Bitmap bitmap, String url) {
							// The callback may arrive off the main thread, so the bitmap is set
							// through mHandler. The check skips a missing or recycled bitmap and a
							// fragment that was detached while loading.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									if (bitmap != null && !bitmap.isRecycled() && isAdded()) {
										playImg.setImageBitmap(bitmap);
									}
								}
							});
						}
					});
		}
	}

	@Override
	protected List<String> getImageUrls(int start, int end) {
		// The start and end range is ignored, and the whole loaderImagUrls list is returned.
		return loaderImagUrls;
	}

	@Override
	protected void cleanBitmapByUrl(List<String> loaderImagUrls) {
		// This uses the same loader key as updateViews, so the bitmaps recycled are the ones this
		// fragment loaded.
		AsyncTaskLoaderImage.getInstance(activity, toString()).recycleBitmaps(loaderImagUrls);
	}

	/** Shows the error of an error code; false when there is none. */
	private boolean warnError(String errorCode) {
		if (StringUtil.isEmpty(errorCode)) {
			return false;
		}
		warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, errorCode));
		return true;
	}

	private class DetailTask extends AsyncTask<Void, Void, VideoModel> {

		@Override
		protected VideoModel doInBackground(Void... params) {
			return videoService.getVideoDetail(videoModel.getVideoId());
		}

		@Override
		protected void onPostExecute(VideoModel result) {
			// A null result is reported as a deleted video. Otherwise an error code wins over the
			// data, and it is shown even if the fragment is no longer added.
			if (result == null) {
				warnMessageById("mc_forum_video_detail_deleted");
			} else if (!warnError(result.getErrorCode()) && isAdded()) {
				// The pager's currItem flag lives on the old model, so it is carried over before
				// the swap.
				result.setCurrItem(videoModel.isCurrItem());
				videoModel = result;
				updateViews();
			}
		}
	}

	private class PlayTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return videoService.playVideo(videoModel.getVideoId());
		}

		@Override
		protected void onPostExecute(String errorCode) {
			if (!warnError(errorCode) && isAdded()) {
				// The count is raised locally by one instead of being reloaded, so 41 becomes 42,
				// and it is shown before the viewer starts.
				videoModel.setPlayNum(videoModel.getPlayNum() + 1);
				updateViews();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(videoModel.getVideoUrl()), "video/*");
				startActivity(intent);
			}
		}
	}

	private class FavorTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return videoService.addFavoriteTopic(videoModel.getBoardId(), videoModel.getVideoId());
		}

		@Override
		protected void onPostExecute(String errorCode) {
			if (!warnError(errorCode) && isAdded()) {
				// The video is marked as a favourite and its count goes up by one locally, only
				// once the server returned no error code.
				videoModel.setIsFavor(HAVE_FAVOR);
				videoModel.setFavorsNum(videoModel.getFavorsNum() + 1);
				warnMessageById("mc_forum_add_favorit_succ");
				updateViews();
			}
		}
	}
}
